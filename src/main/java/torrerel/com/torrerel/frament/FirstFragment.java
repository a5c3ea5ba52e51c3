/*
 * Drives the home screen: a banner of four local images, a scrolling marquee of notice titles, two
 * lists filled from HTTP requests, a grid of shortcut features chosen by role or by a saved
 * choice, and a header whose colors flip once the page scrolls past the banner and top bar.
 * onCreateView reads the login flag, role id and password through SPUtils, wires the views and
 * starts the notice request; onActivityCreated then fills the banner and starts the bidding and
 * labor list requests. Each response is parsed with Gson inside its OkHttp callback, and the view
 * updates are handed to ThreadUtils.runOnMainThread. The shortcut grid comes either from a JSON
 * list saved under "islist" in the "deng.db" preferences or from per-role defaults. When the page
 * is hidden the marquee stops; when it is shown again the shortcuts are rebound for a logged-in
 * user and the marquee restarts a second later through the handler.
 */
package torrerel.com.torrerel.frament;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.gongwen.marqueen.SimpleMF;
import com.gongwen.marqueen.SimpleMarqueeView;
import com.gongwen.marqueen.util.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import torrerel.com.torrerel.MainActivity;
import torrerel.com.torrerel.R;
import torrerel.com.torrerel.activity.ChongPwdActivity;
import torrerel.com.torrerel.activity.FeiJianActivity;
import torrerel.com.torrerel.activity.GongGaoActivity;
import torrerel.com.torrerel.activity.LaoWuActivity;
import torrerel.com.torrerel.activity.LoginActivity;
import torrerel.com.torrerel.activity.ShangchengActivity;
import torrerel.com.torrerel.activity.XiangMuActivity;
import torrerel.com.torrerel.adapter.Chang3Adapter;
import torrerel.com.torrerel.adapter.LaoWuAdapter;
import torrerel.com.torrerel.adapter.ZhaoToubiaoAdapter;
import torrerel.com.torrerel.bean.BannerBean;
import torrerel.com.torrerel.bean.GonggaoBean;
import torrerel.com.torrerel.bean.XiangMuB;
import torrerel.com.torrerel.bean.XiangmuBean;
import torrerel.com.torrerel.bean.ZtbBean;
import torrerel.com.torrerel.utils.MyToast;
import torrerel.com.torrerel.utils.OkHttp3Util;
import torrerel.com.torrerel.utils.SPUtils;
import torrerel.com.torrerel.utils.ThreadUtils;
import torrerel.com.torrerel.view.ObservableScrollView2;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Acts as the banner's delegate, as the single click listener for the header and entry views, and
 * as the scroll listener that recolors the header.
 */
public class FirstFragment extends Fragment implements BGABanner.Delegate, View.OnClickListener, ObservableScrollView2.ScrollViewListener {

    private RelativeLayout gonggao, xiangqingxiangmuxinxi;
    private RelativeLayout xiangqinglaowuxinxi;
    private TextView namelogin, nametop, namesao;
    private ImageView saodetu, wodetu, gengduo;
    private LinearLayout saoyisao, gong, gonnengjiemian;
    private LinearLayout laowuxinxi, xiangmuxinxi, shangchengxinxi, feijian, wodedian, dd, zhanshima;
    private BGABanner banner_guide_foreground, banner_guide_foreground2;
    private ObservableScrollView2 mScrollView, sco;
    private ArrayList<String> imgesUrl;
    private XRecyclerView rvlist, rvlist2;
    private int CAMERA_OK = 10;
    /**
     * Measured heights of the banner and the top bar, written by the layout listeners in
     * initListener and summed in onScrollChanged; both stay 0 until the first layout pass.
     */
    private int mImageHeight, mImageHeight2;
    private RelativeLayout yitiao, yitiao2;
    private SharedPreferences sp;
    /**
     * Read once in onCreateView, so logging in elsewhere does not change it while this view lives.
     */
    private boolean islogin;
    /**
     * Preferences holding the saved shortcut list ("islist", JSON) and the "is" flag consulted
     * before role defaults are built.
     */
    private SharedPreferences spchangyong;
    private String pwd;
    /**
     * Adapters are kept so a later response or rebind can reuse them instead of rebuilding;
     * adapter3 backs the shortcut grid.
     */
    private ZhaoToubiaoAdapter adapter;
    private LaoWuAdapter adapter2;
    private Chang3Adapter adapter3;
    /**
     * Role id string from SPUtils, defaulting to "0", which matches none of the role branches
     * below.
     */
    private String roleid;
    public static int REQUEST_CODE = 100;
    private SimpleMarqueeView simpleMarqueeView;
    /**
     * Notice titles filled inside the network callback and then handed to the marquee factory on
     * the main thread; it is cleared before each refill so a repeated response does not add
     * duplicates.
     */
    List<String> lss = new ArrayList<>();
    private RecyclerView gonneng;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Hides the activity's shared view tou while this page is shown.
        MainActivity.tou.setVisibility(View.GONE);
        View view = inflater.inflate(R.layout.first, container, false);
        rvlist = view.findViewById(R.id.rvlist);
        yitiao = view.findViewById(R.id.yitiao);
        yitiao2 = view.findViewById(R.id.yitiao2);
        // The login flag defaults to false, so a fresh install starts in the logged-out layout.
        islogin = (boolean) SPUtils.get(getActivity(), "denglule", false);
        sp = getActivity().getSharedPreferences("login3.db", Context.MODE_PRIVATE);

        spchangyong = getActivity().getSharedPreferences("deng.db", Context.MODE_PRIVATE);
        // mScrollView and sco (found in initView) are looked up by the same id, so both refer to
        // one scroll view.
        mScrollView = view.findViewById(R.id.sco);
        roleid = (String) SPUtils.get(getActivity(), "roleid", "0");
        pwd = (String) SPUtils.get(getActivity(), "pwd", "");
        // The field named banner_guide_foreground is looked up by the banner_guide_foreground2 id,
        // so it and banner_guide_foreground2 end up as the same banner view.
        banner_guide_foreground = view.findViewById(R.id.banner_guide_foreground2);
        simpleMarqueeView = view.findViewById(R.id.simpleMarqueeView);
        mScrollView.setScrollViewListener(this);
        // Must run after yitiao and the banner are found above, because it registers layout
        // listeners on both.
        initListener();
        banner_guide_foreground.setDelegate(FirstFragment.this);
        simpleMarqueeView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, Object obj, int position) {
                Intent intent = new Intent(getActivity(), GongGaoActivity.class);
                startActivity(intent);
            }
        });
        rvlist2 = view.findViewById(R.id.rvlist2);
        // Starts the notice request early; its callback only needs simpleMarqueeView, which is
        // already found above.
        getshuju();

        // initView reads islogin, roleid and pwd, so it has to come after those values are loaded
        // above.
        initView(view);
        rvlist.setPullRefreshEnabled(false);//禁用下拉刷新
        rvlist.setLoadingMoreEnabled(true);//启用上拉加载
        rvlist.setLoadingMoreProgressStyle(25);//设置上拉加载动画
        rvlist.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            /**
             * 上拉时调用，直接结束加载
             */
            @Override
            public void onLoadMore() {
                // Ends each load-more at once, so the footer spinner just disappears and no
                // further page is fetched.
                rvlist.loadMoreComplete();//加载完毕
            }
        });
        return view;
    }

    /**
     * 监听轮播图和顶部栏的高度
     */
    private void initListener() {
        // Both listeners stay registered, so the heights are refreshed on every layout pass, for
        // example when the banner gets its final size after images load.
        ViewTreeObserver vto = banner_guide_foreground.getViewTreeObserver();
        ViewTreeObserver vto2 = yitiao.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    public void onGlobalLayout() {
                        mImageHeight = banner_guide_foreground.getHeight();
                    }
                }
        );
        vto2.addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    public void onGlobalLayout() {
                        mImageHeight2 = yitiao.getHeight();
                    }
                }
        );
    }

    private void getshuju() {
        // A failed request is ignored, leaving the marquee empty with no message shown.
        OkHttp3Util.doGet("http://api.example/Api/Notice/NoticeList", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // string() reads the whole body and closes it, so it can only be called once
                    // per response.
                    String s = response.body().string();
                    if (s != null) {
                        GonggaoBean gonggaoBean = new Gson().fromJson(s, GonggaoBean.class);
                        if (gonggaoBean != null) {
                            // Titles are taken from the nested data.data list; with three notices
                            // the marquee cycles three lines.
                            List<GonggaoBean.DataBeanX.DataBean> data = gonggaoBean.getData().getData();
                            lss.clear();
                            for (int i = 0; i < data.size(); i++) {
                                lss.add(data.get(i).getNotice_title());
                            }
                            ThreadUtils.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    // the user may have left the page before the answer came
                                    if (getContext() == null) {
                                        return;
                                    }
                                    // The factory is built on the main thread with the fragment's
                                    // context and receives the shared title list.
                                    SimpleMF simpleMF = new SimpleMF<>(getContext());

                                    simpleMF.setData(lss);
                                    simpleMarqueeView.setMarqueeFactory(simpleMF);
                                    // Flipping starts as soon as data arrives; onHiddenChanged
                                    // stops it and the handler restarts it later.
                                    simpleMarqueeView.startFlipping();

                                }
                            });
                        }
                    } else {
                        Log.d("wwww", "网不好");
                    }
                } else {
                    response.close();
                }
            }
        });
    }

    /**
     * 初始化控件
     */
    private void initView(View view) {
        saoyisao = view.findViewById(R.id.saoyisao);
        nametop = view.findViewById(R.id.nametop);
        namesao = view.findViewById(R.id.saoyisaozi);
        namelogin = view.findViewById(R.id.namelogin);
        wodedian = view.findViewById(R.id.wodedian);
        zhanshima = view.findViewById(R.id.zhanshima);
        gengduo = view.findViewById(R.id.gengduo);
        wodetu = view.findViewById(R.id.wodetu);
        saodetu = view.findViewById(R.id.saodetu);
        laowuxinxi = view.findViewById(R.id.laowuxinxi);
        gong = view.findViewById(R.id.gong);
        gonnengjiemian = view.findViewById(R.id.gongnengjiemian);

        xiangmuxinxi = view.findViewById(R.id.xiangmuxinxi);
        shangchengxinxi = view.findViewById(R.id.shangchengxinxi);
        feijian = view.findViewById(R.id.feijian);
        xiangqingxiangmuxinxi = view.findViewById(R.id.xiangqingxiangmuxinxi);
        gonneng = view.findViewById(R.id.gongneng);
        // Same view as mScrollView, which already carries the scroll listener.
        sco = view.findViewById(R.id.sco);
        dd = view.findViewById(R.id.dd);

        saoyisao.setOnClickListener(this);
        wodedian.setOnClickListener(this);
        laowuxinxi.setOnClickListener(this);
        xiangmuxinxi.setOnClickListener(this);
        shangchengxinxi.setOnClickListener(this);
        feijian.setOnClickListener(this);
        gonnengjiemian.setOnClickListener(this);
        //轮播图片
        banner_guide_foreground2 = view.findViewById(R.id.banner_guide_foreground2);
        banner_guide_foreground2.setOnClickListener(this);
        gonggao = view.findViewById(R.id.gonggao);
        gonggao.setOnClickListener(this);
        //详情信息页面
        xiangqinglaowuxinxi = view.findViewById(R.id.xiangqinglaowuxinxi);
        // Both views get this fragment as click listener, and onClick branches on the view id.
        xiangqinglaowuxinxi.setOnClickListener(this);
        /**
         * 如果是登录状态
         */
        if (islogin) {
            // Logged in, the header shows its logged-in label and the zhanshima row becomes
            // visible.
            namelogin.setText("我的");
            zhanshima.setVisibility(View.VISIBLE);
            /**
             * 如果常用功能没有改变，还是默认的
             * 就显示默认的功能
             */
            String listJson = spchangyong.getString("islist", "");
            // Role defaults are only built when the saved list is empty and the "is" flag is
            // false, so a user-chosen list wins.
            boolean is = spchangyong.getBoolean("is", false);
            Log.d("jjjjj", "进来共tao" + listJson + is);
            if (listJson == "" && is == false) {
                getgongneng();
            }
        } else {
            namelogin.setText("登录");
        }
        // A saved shortcut list is bound whether or not the user is logged in, replacing any
        // defaults built just above.
        if (spchangyong.getString("islist", "") != "") {
            changyong();
        }
        /**
         * 根据角色显示劳务信息和项目信息
         */
        if (roleid.equals("5") || roleid.equals("2") || roleid.equals("15") || roleid.equals("17") || roleid.equals("13") || roleid.equals("11") || roleid.equals("14")) {
            // Role ids 5, 2, 15, 17, 13, 11 and 14 show both labor and project entries plus the
            // gong row; role 6 shows only labor and leaves gong as the layout sets it; every other
            // id, including the default "0", hides all three.
            laowuxinxi.setVisibility(View.VISIBLE);

            xiangmuxinxi.setVisibility(View.VISIBLE);
            gong.setVisibility(View.VISIBLE);
        } else if (roleid.equals("6")) {
            laowuxinxi.setVisibility(View.VISIBLE);
            xiangmuxinxi.setVisibility(View.GONE);
        } else {
            laowuxinxi.setVisibility(View.GONE);

            xiangmuxinxi.setVisibility(View.GONE);
            gong.setVisibility(View.GONE);

        }
        /**
         * 如果还没有密码就去修改密码
         */
        if (islogin && pwd.equals("")) {
            // A logged-in user with an empty stored password is sent straight to ChongPwdActivity,
            // with the same slide animation the other entries use.
            startActivity(new Intent(getActivity(), ChongPwdActivity.class));
            getActivity().overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
        }
    }

    /**
     * 根据角色加载默认的功能
     */
    private void getgongneng() {
        Log.d("jjjjj", "进来共" + roleid);
        // Builds the default shortcut list for the role; ids other than 6, 5, 17, 15 and 2 get an
        // empty list and no new layout manager.
        List<XiangmuBean> list = new ArrayList<>();
        if (roleid.equals("6")) {
            XiangmuBean bb = new XiangmuBean("我的队伍", R.mipmap.wodetuandui);
            XiangmuBean bb3 = new XiangmuBean("我的二维码", R.mipmap.erweima);
            list.add(bb);
            list.add(bb3);
            // The span equals the number of items, so the defaults fill exactly one row: 2 columns
            // for roles 6 and 15, 4 for roles 5, 17 and 2.
            gonneng.setLayoutManager(new GridLayoutManager(getActivity(), list.size()));
        } else if (roleid.equals("5") || roleid.equals("17")) {
            XiangmuBean bb = new XiangmuBean("火热招标", R.mipmap.zhaobiao);
            XiangmuBean bb2 = new XiangmuBean("已报项目", R.mipmap.yibao);
            XiangmuBean bb3 = new XiangmuBean("报价项目", R.mipmap.baojia);
            XiangmuBean bb6 = new XiangmuBean("入围项目", R.mipmap.ruwei);
            list.add(bb);
            list.add(bb2);
            list.add(bb3);
            list.add(bb6);
            gonneng.setLayoutManager(new GridLayoutManager(getActivity(), list.size()));
        } else if (roleid.equals("15")) {
            XiangmuBean bb6 = new XiangmuBean("我的二维码", R.mipmap.erweima);
            XiangmuBean bb5 = new XiangmuBean("劳务工人", R.mipmap.duiwu);
            list.add(bb6);
            list.add(bb5);
            gonneng.setLayoutManager(new GridLayoutManager(getActivity(), list.size()));
        } else if (roleid.equals("2")) {
            XiangmuBean bb5 = new XiangmuBean("审核项目", R.mipmap.shenhexiangmu);
            XiangmuBean bb6 = new XiangmuBean("允许报价", R.mipmap.baojia);
            XiangmuBean bb7 = new XiangmuBean("招标项目", R.mipmap.shouhou);
            XiangmuBean bb8 = new XiangmuBean("中标项目", R.mipmap.zhongbiaoshenghe);
            list.add(bb5);
            list.add(bb6);
            list.add(bb7);
            list.add(bb8);
            gonneng.setLayoutManager(new GridLayoutManager(getActivity(), list.size()));
        }

        // Binds the list through setada, which decides whether a new adapter is needed.
        setada(list);
    }

    private void huoqushuju() {
        // Loads the bidding list shown in rvlist; a failure leaves the list empty.
        OkHttp3Util.doGet("http://app.example/H5/Index/appHotBidding", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String s = response.body().string();
                    Log.d("lisi", s);
                    if (s != null) {
                        XiangMuB xiangMuB = new Gson().fromJson(s, XiangMuB.class);
                        if (xiangMuB != null) {
                            List<XiangMuB.DataBeanX.DataBean> list = xiangMuB.getData().getData();
                            if (list != null) {
                                ThreadUtils.runOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The fragment may already be detached when the answer
                                        // arrives, and getActivity() then returns null, so nothing
                                        // is drawn.
                                        if (getActivity() == null) {
                                            return;
                                        }
                                        LinearLayoutManager layout = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                                        rvlist.setLayoutManager(layout);
                                        rvlist.setNestedScrollingEnabled(false);//禁止recycview滑动
                                        rvlist.addItemDecoration(new RecyclerView.ItemDecoration() {
                                            @Override
                                            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                                                // Adds 12 pixels of space above each row.
                                                outRect.top = 12;
                                            }
                                        });
                                        // The adapter is created for each new list view (a view
                                        // made again gets it); otherwise it is notified.
                                        if (adapter == null || rvlist.getAdapter() != adapter) {
                                            // The click listener has an empty body, so taps on a
                                            // bidding row do nothing here.
                                            adapter = new ZhaoToubiaoAdapter(getActivity(), list);
                                            rvlist.setAdapter(adapter);
                                            adapter.setOnItemClickListener(new ZhaoToubiaoAdapter.OnItemClickListener() {
                                                @Override
                                                public void onClick(int i) {
                                                }
                                            });
                                        } else {
                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                });
                            }
                        }
                    } else {
                        Log.d("wwww", "网不好");
                    }
                } else {
                    response.close();
                }
            }
        });
    }

    /**
     * 加载数据的方法
     *
     * @param savedInstanceState
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {//根据activity的生命周期，在onActivityCreated回调方法中获取资源
        super.onActivityCreated(savedInstanceState);
        // The banner gets four prebuilt image views from local drawables, so it needs no adapter
        // or network request.
        List<View> views = new ArrayList<>();
        views.add(getPageView(R.mipmap.banyi));
        views.add(getPageView(R.mipmap.dao));
        views.add(getPageView(R.mipmap.bansan));
        views.add(getPageView(R.mipmap.daoa));

        banner_guide_foreground.setData(views);
        // Both list requests start here, after onCreateView has found rvlist and rvlist2, so their
        // callbacks can use those views.
        huoqushuju();
        laowuhuoqushuju();

    }

    private View getPageView(@DrawableRes int resId) {
        ImageView imageView = new ImageView(getActivity());
        imageView.setImageResource(resId);
        // CENTER_CROP fills the banner page and trims whatever overflows instead of leaving bars.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //处理扫描结果
        if (requestCode == 1002) {
            if (null != data) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                // A result_type of 1 carries the decoded text in result_string, which is only
                // logged here.
                if (bundle.getInt("result_type") == 1) {
                    String result = bundle.getString("result_string");
                    Log.d("wwwwwwwww", result);
                } else {
                    bundle.getInt("result_type");
                }
            }
        }
    }

    /**
     * 点击监听
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.saoyisao:
                // The scanner is started for a result so that onActivityResult receives the
                // scanned text under code 1002.
                Intent intent2 = new Intent(getActivity(), CaptureActivity.class);

                startActivityForResult(intent2, 1002);
                break;
            case R.id.wodedian:
                // Uses the login flag read at creation, so returning from LoginActivity does not
                // switch this branch until the view is rebuilt.
                if (islogin) {
                    namelogin.setText("我的");
                    MyToast.getInstands().toastShow(getActivity(), "已经登录");
                } else {
                    namelogin.setText("登录");
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    getActivity().overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
                }
                break;
            case R.id.gonggao:
                startActivity(new Intent(getActivity(), GongGaoActivity.class));
                getActivity().overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
                break;
            case R.id.gongnengjiemian:
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // Switches the main screen's tab bar, held statically in MainActivity.mb,
                        // to the tab at index 1.
                        MainActivity.mb.setCurrentTab(1);
                    }
                });

                break;
            case R.id.laowuxinxi:
                startActivity(new Intent(getActivity(), LaoWuActivity.class));
                getActivity().overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
                break;
            case R.id.xiangmuxinxi:
                startActivity(new Intent(getActivity(), XiangMuActivity.class));
                getActivity().overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
                break;
            case R.id.shangchengxinxi:
                Intent intent3 = new Intent(getActivity(), ShangchengActivity.class);
                startActivity(intent3);
                break;
            case R.id.feijian:
                Intent intent1 = new Intent(getActivity(), FeiJianActivity.class);
                startActivity(intent1);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onBannerItemClick(BGABanner banner2, View itemView, @Nullable Object model, int position) {
    }

    private void lunbo() {
        OkHttp3Util.doGet("https://www.zhaoapi.cn/ad/getAd", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String s = response.body().string();
                    if (s != null) {
                        BannerBean bb = new Gson().fromJson(s, BannerBean.class);
                        if (bb != null) {
                            List<BannerBean.DataBean> data = bb.getData();
                            Log.d("ttt", data.toString());
                            imgesUrl = new ArrayList<>();
                            for (int i = 0; i < 4; i++) {
                                Log.d("ttt", data.get(i).getIcon());
                                imgesUrl.add(data.get(i).getIcon());
                            }
                            ThreadUtils.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    banner_guide_foreground.setData(imgesUrl, null);
                                }
                            });
                        }
                    } else {
                        Log.d("www", "失败");
                    }

                } else {
                    response.close();
                }
            }
        });
        banner_guide_foreground.setAdapter(new BGABanner.Adapter<ImageView, String>() {
            @Override
            public void fillBannerItem(BGABanner banner2, ImageView itemView, String model, int position) {
                Glide.with(getContext())
                        .load(imgesUrl.get(position))
                        .into(itemView);
            }
        });
    }

    /**
     * 劳务信息
     */
    private void laowuhuoqushuju() {
        // Loads the labor list into rvlist2 the same way the bidding list is loaded, but a new
        // LaoWuAdapter is created on every response.
        OkHttp3Util.doGet("http://app.example/H5/Index/getlaborListApp", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String s = response.body().string();
                    if (s != null) {
                        ZtbBean ztbBean = new Gson().fromJson(s, ZtbBean.class);
                        if (ztbBean != null) {
                            List<ZtbBean.DataBeanX.DataBean> list2 = ztbBean.getData().getData();
                            if (list2 != null) {
                                ThreadUtils.runOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Skips the update when the fragment is detached, since
                                        // getActivity() would be null.
                                        if (getActivity() == null) {
                                            return;
                                        }
                                        LinearLayoutManager layout = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                                        rvlist2.setLayoutManager(layout);
                                        rvlist2.setNestedScrollingEnabled(false);//禁止recycview滑动
                                        rvlist2.addItemDecoration(new RecyclerView.ItemDecoration() {
                                            @Override
                                            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                                                outRect.top = 12;
                                            }
                                        });

                                        // The list from this response is handed to a fresh
                                        // adapter, replacing any earlier one.
                                        adapter2 = new LaoWuAdapter(getActivity(), list2);
                                        rvlist2.setAdapter(adapter2);
                                        adapter2.setOnItemClickListener(new LaoWuAdapter.OnItemClickListener() {
                                            @Override
                                            public void onClick(int i) {
                                            }
                                        });

                                    }
                                });
                            }

                        }
                    } else {
                        Log.d("wwww", "网不好");
                    }

                } else {
                    response.close();
                }
            }
        });
    }

    /**
     * Created on the thread that builds the fragment, so messages are handled on the main thread;
     * message 1 restarts the marquee.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                simpleMarqueeView.startFlipping();
            }
        }
    };

    @Override
    public void onScrollChanged(ObservableScrollView2 scrollView, int x, int y, int oldx, int oldy) {
        // With a 400 px banner and a 120 px top bar the limit is 520: at y = 521 the header turns
        // white on blue, at y = 520 or less it is black text over an almost transparent bar (alpha
        // 1 of 255).
        int mRealHeight = mImageHeight + mImageHeight2;//轮播图和顶部栏的总高度
        System.out.println("t" + y + ":::" + mRealHeight);
        // Until layout has measured the views both heights are 0, so any downward scroll already
        // switches to the dark header.
        if (y > mRealHeight) {
            namelogin.setTextColor(Color.parseColor("#ffffff"));
            nametop.setTextColor(Color.parseColor("#ffffff"));
            namesao.setTextColor(Color.parseColor("#ffffff"));
            saodetu.setImageResource(R.drawable.saocao);
            wodetu.setImageResource(R.drawable.touxiang);
            yitiao2.setBackgroundColor(Color.argb(255, 32, 82, 187));
        } else {
            namelogin.setTextColor(Color.parseColor("#000000"));
            nametop.setTextColor(Color.parseColor("#000000"));
            namesao.setTextColor(Color.parseColor("#000000"));
            saodetu.setImageResource(R.drawable.saohei);
            wodetu.setImageResource(R.drawable.wohei);
            yitiao2.setBackgroundColor(Color.argb(1, 0, 0, 0));
        }
    }

    private void setada(List<XiangmuBean> list) {//常用功能的adapter
        Log.d("jjjj", "能行吗");
        // The list is bound to each new shortcut grid (a view made again gets it); otherwise the
        // existing adapter is notified.
        if (adapter3 == null || gonneng.getAdapter() != adapter3) {
            adapter3 = new Chang3Adapter(getActivity(), list);
            gonneng.setAdapter(adapter3);
        }
        // Also runs right after a new adapter is created, which just redraws the same data once.
        adapter3.notifyDataSetChanged();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden == true) {
            Log.d("qqqq", "出");
            // Stops flipping while hidden so the marquee does not animate off screen.
            simpleMarqueeView.stopFlipping();
        } else {
            Log.d("qqqq", "进");
            String listJson = spchangyong.getString("islist", "");
            if (islogin) {
                // Rebinds the shortcut grid so a list edited on another screen appears when the
                // user returns.
                changyong();
            }
            // Restarts the marquee after a 1000 ms delay through the handler's message 1.
            handler.sendEmptyMessageDelayed(1, 1000);


        }
    }

    /**
     * 根据用户自己选择的常用功能来显示，一行最多4个
     */
    private void changyong() {
        List<XiangmuBean> list3;
        // The saved list is stored as a JSON array of XiangmuBean under "islist"; an empty string
        // means no saved choice.
        String listJson = spchangyong.getString("islist", "");
        if (listJson != null && !listJson.equals("")) {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic List<XiangmuBean> type so Gson
            // builds a typed list.
            list3 = gson.fromJson(listJson, new com.google.gson.reflect.TypeToken<List<XiangmuBean>>() {
            }.getType());

            // The span is capped at 4 columns: six items give 4 columns over two rows, three items
            // give one row of 3.
            if (list3.size() > 4) {
                gonneng.setLayoutManager(new GridLayoutManager(getActivity(), 4));
            } else {
                gonneng.setLayoutManager(new GridLayoutManager(getActivity(), list3.size()));
            }
            gonneng.setNestedScrollingEnabled(false);//屏蔽滑动
            // This adapter is not stored in adapter3, so a later setada call sees a different
            // adapter on the grid and builds its own.
            Chang3Adapter myAdapter1 = new Chang3Adapter(getActivity(), list3);//设置数组
            gonneng.setAdapter(myAdapter1);//绑定适配器

        } else {
            // With no saved list, the role's default shortcuts are bound again, as on creation.
            adapter3 = null;
            // adapter3 was reset just before this call, so setada always creates and binds a fresh
            // adapter for the defaults.
            getgongneng();
        }

    }




}
