/*
 * Builds a role-dependent function menu: after a login check it shows or hides section containers
 * and fills each visible section with a four-column grid of fixed entries. onCreateView reads the
 * stored session id, login flag and role id, binds views in initView, then picks a branch by role
 * id that calls the grid builder methods. Without a session it sends the user to LoginActivity
 * instead. changyong must run first in every branch because it creates the ChangAdapter that each
 * later LaoGuanliAdapter receives, together with the shared edit button. The edit button flips one
 * isManager flag and pushes it to the adapters that the matching role branch built, so the role
 * groups in onClick have to match the branches in onCreateView.
 */
package torrerel.com.torrerel.frament;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import torrerel.com.torrerel.MainActivity;
import torrerel.com.torrerel.R;
import torrerel.com.torrerel.activity.LoginActivity;
import torrerel.com.torrerel.activity.YuZhuceActivity;
import torrerel.com.torrerel.adapter.ChangAdapter;
import torrerel.com.torrerel.adapter.LaoGuanliAdapter;
import torrerel.com.torrerel.bean.XiangmuBean;
import torrerel.com.torrerel.utils.MyToast;
import torrerel.com.torrerel.utils.SPUtils;
import torrerel.com.torrerel.view.ObservableScrollView2;

/**
 * Acts as its own click listener, so every view registered in initView routes to the single
 * onClick switch at the end of the class.
 */
public class GongNeng2Fragment extends Fragment implements View.OnClickListener{


    /**
     * duizhang, gongchengshangwu and qita are three entry cards whose clicks all open
     * YuZhuceActivity.
     */
    private LinearLayout duizhang;
    private LinearLayout gongchengshangwu;
    private LinearLayout qita;
    /**
     * Container shown for role "12" and for any role id that matches no branch; the other branches
     * that set it hide it.
     */
    private LinearLayout meishenfen;
    /**
     * Edit toggle button; its label switches between 完成 and 编辑, and the same button is handed to
     * every adapter built in this class.
     */
    private Button bianji;
    private RecyclerView rvchang;
    private RecyclerView rvkuozhan;
    private RecyclerView rvwdxm;
    private RecyclerView rvfwslwxi;
    private RecyclerView rvduiwu;
    private RecyclerView rvlaowu;
    private LinearLayout xiangmu;
    private LinearLayout zhaomu;
    private LinearLayout duiwu;
    private LinearLayout laowu;
    private LinearLayout lwxx;
    /**
     * Points at login3.db during the session check in onCreateView; changyong reassigns it to
     * deng.db, so any later read through this field sees deng.db.
     */
    private SharedPreferences sp;
    /**
     * Login flag read from SPUtils under the key denglule; it must be true, together with a stored
     * session id, for the menu to be built.
     */
    private boolean denglule;
    private LinearLayout shuju;
    private LinearLayout xinxi;
    /**
     * Container holding the role-specific sections; the grid-building branches show it and the
     * toast branch hides it.
     */
    private LinearLayout youshenfen;
    /**
     * Role id kept as a string with default "0"; "0" matches no branch in onCreateView, so a user
     * with no stored role ends in the final else and sees meishenfen.
     */
    private String roleid;
    /**
     * Edit-mode flag, false until the first tap on bianji; this one flag drives the delete icons
     * of all adapters at once.
     */
    private boolean isManager;
    private RecyclerView rvshuju;
    private RecyclerView rvxinxi;
    private RecyclerView rvmumu;
    private RecyclerView rvdwgl;
    private RecyclerView rvtdgl;
    private RecyclerView rvtdglzy;
    private RecyclerView rvfjbg;
    private RecyclerView rvfwsztb;
    private RecyclerView rvfwsglc;
    private RecyclerView rvxmumu;
    private RecyclerView rvxiangmu;
    private RecyclerView rvzhaomu;
    private RecyclerView rvbaoxian;
    /**
     * ChangAdapter for the frequently-used grid; changyong creates it and every builder passes it
     * into its LaoGuanliAdapter, so it must exist before those builders run.
     */
    private ChangAdapter adapter;
    /**
     * One LaoGuanliAdapter per section grid; the number only tells which builder assigns it, and
     * onClick reaches them through these fields to switch delete icons.
     */
    private LaoGuanliAdapter adapter4;
    private LaoGuanliAdapter adapter10;
    private LaoGuanliAdapter adapter12;
    private LaoGuanliAdapter adapter16;
    private LaoGuanliAdapter adapter15;
    private LaoGuanliAdapter adapter14;
    private LaoGuanliAdapter adapter20;
    private LaoGuanliAdapter adapter5;
    private LaoGuanliAdapter adapter7;
    private LaoGuanliAdapter adapter6;
    private LaoGuanliAdapter adapter9;
    private LaoGuanliAdapter adapter17;
    private LaoGuanliAdapter adapter8;
    private LaoGuanliAdapter adapter2;
    private LaoGuanliAdapter adapter3;
    private LaoGuanliAdapter adapter11;
    private LaoGuanliAdapter adapter13;
    private LinearLayout xiangmumu;
    private LinearLayout kuozhan;
    private LinearLayout dwgl;
    private LinearLayout tdglfzr;
    private LinearLayout fjbg;
    private LinearLayout tdglzy;
    private LinearLayout fwszhaotoubiao;
    private LinearLayout wdxm;
    private LinearLayout fwsglc;
    private LinearLayout goumaibaoxian;
    /**
     * Container for the section list; the branches for roles "6", "5", "17" and "15" show it and
     * role "12" hides it.
     */
    private LinearLayout sssv;
    private ObservableScrollView2 sco2;
    private boolean islogin;

    @Nullable

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.function2,container,false);
        // Hides MainActivity's static tou view whenever this view is created; nothing in this
        // class shows it again.
        MainActivity.tou.setVisibility(View.GONE);
        // login3.db holds the session id that the check below requires.
        sp = getActivity().getSharedPreferences("login3.db",Context.MODE_PRIVATE);
        denglule = (boolean) SPUtils.get(getActivity(), "denglule",false);
        islogin = (boolean) SPUtils.get(getActivity(), "denglule",false);
        // Read as a String, so every branch below compares text; the number is never parsed.
        roleid = (String) SPUtils.get(getActivity(), "roleid", "0");
        // Both conditions must hold. If either fails, initView never runs, so all view and adapter
        // fields stay null and the returned view has no click listeners.
        if (sp.getString("sessionid",null) != null && denglule)
        {
            // Binding has to come before the role branch because every branch changes the
            // visibility of meishenfen, sssv or youshenfen.
            initView(view);
            Log.d("www",roleid);
            // Sections shown depend on the user's role
            if (roleid.equals("12") ){
                meishenfen.setVisibility(View.VISIBLE);
                sssv.setVisibility(View.GONE);
            }
            else if (roleid.equals("6")){
                meishenfen.setVisibility(View.GONE);
                sssv.setVisibility(View.VISIBLE);
                changyong();
                laowuguanli();
                goumaibaoxian();
                goumaibaoxian.setVisibility(View.VISIBLE);
                laowu.setVisibility(View.VISIBLE);
                youshenfen.setVisibility(View.VISIBLE);
            }
            else if (roleid.equals("10") || roleid.equals("11") ||roleid.equals("14") || roleid.equals("13") ){
                MyToast.getInstands().toastShow(getActivity(),"您还没有认证，请去微信认证身份");
                meishenfen.setVisibility(View.GONE);
                youshenfen.setVisibility(View.GONE);
            }else if (roleid.equals("5") || roleid.equals("17")){
                meishenfen.setVisibility(View.GONE);
                sssv.setVisibility(View.VISIBLE);
                changyong();
                goumaibaoxian();
                xiangmu.setVisibility(View.VISIBLE);
                goumaibaoxian.setVisibility(View.VISIBLE);
                xiangmmuguanli();
                zhaomuguanli();
                duiwuguanli();
                zhaomu.setVisibility(View.VISIBLE);
                duiwu.setVisibility(View.VISIBLE);
                youshenfen.setVisibility(View.VISIBLE);
            }else if (roleid.equals("15")){
                meishenfen.setVisibility(View.GONE);
                sssv.setVisibility(View.VISIBLE);
                youshenfen.setVisibility(View.VISIBLE);
                changyong();
                goumaibaoxian();
                goumaibaoxian.setVisibility(View.VISIBLE);
                duiwuguanlikuozhan();
                dwgl.setVisibility(View.VISIBLE);
                laowuxinxinguanli();
                xinxi.setVisibility(View.VISIBLE);
                yonghukuozhan();
                kuozhan.setVisibility(View.VISIBLE);
            }else if (roleid.equals("2")){
                youshenfen.setVisibility(View.VISIBLE);
                changyong();
                goumaibaoxian();
                fuwushangzhaotoubiao();
                tuanduiguanlikuozhan();
                tdglfzr.setVisibility(View.VISIBLE);
                fwszhaotoubiao.setVisibility(View.VISIBLE);
                goumaibaoxian.setVisibility(View.VISIBLE);
            }
            else {
                meishenfen.setVisibility(View.VISIBLE);
                youshenfen.setVisibility(View.GONE);
            }
        }else {
            // Not logged in: shows a toast asking the user to log in, opens LoginActivity and
            // still returns the inflated but unbound view.
            MyToast.getInstands().toastShow(getActivity(),"您还没有登录,请先登录");
            startActivity(new Intent(getActivity(), LoginActivity.class));
            // overridePendingTransition applies to the activity switch just started, so it has to
            // follow startActivity directly.
            getActivity().overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
        }
        return view;
    }

    /**
     * Looks up every view by id and registers this fragment as click listener on the cards, bianji
     * and the section containers; only duizhang, gongchengshangwu, qita and bianji have cases in
     * onClick, so clicks on the other views reach the default case and do nothing.
     */
    private void initView(View view) {
        duizhang = (LinearLayout) view.findViewById(R.id.duizhang);
        gongchengshangwu = (LinearLayout) view.findViewById(R.id.gongchengshangwu);
        qita = (LinearLayout) view.findViewById(R.id.qita);
        meishenfen = (LinearLayout) view.findViewById(R.id.meishenfen);
        goumaibaoxian = (LinearLayout) view.findViewById(R.id.goumaibaoxian);
        bianji = (Button) view.findViewById(R.id.bianji);
        rvchang = (RecyclerView) view.findViewById(R.id.rvchang);
        youshenfen = (LinearLayout) view.findViewById(R.id.youshenfen);
        rvxiangmu = (RecyclerView) view.findViewById(R.id.rvxiangmu);
        rvzhaomu = (RecyclerView) view.findViewById(R.id.rvzhaomu);
        rvduiwu = (RecyclerView) view.findViewById(R.id.rvduiwu);
        rvlaowu = (RecyclerView) view.findViewById(R.id.rvlaowu);
        sco2 = (ObservableScrollView2) view.findViewById(R.id.sco2);
        rvshuju = (RecyclerView) view.findViewById(R.id.rvshuju);
        rvxinxi = (RecyclerView) view.findViewById(R.id.rvxinxi);
        // rvmumu is looked up with the same id as rvxmumu further down, so both fields refer to
        // one RecyclerView.
        rvmumu = (RecyclerView) view.findViewById(R.id.rvxmumu);
        rvkuozhan = (RecyclerView) view.findViewById(R.id.rvkuozhan);
        rvdwgl = (RecyclerView) view.findViewById(R.id.rvdwgl);
        rvtdgl = (RecyclerView) view.findViewById(R.id.rvtdgl);
        rvfjbg = (RecyclerView) view.findViewById(R.id.rvfjbg);
        rvtdglzy = (RecyclerView) view.findViewById(R.id.rvtdglzy);
        rvfwsztb = (RecyclerView) view.findViewById(R.id.rvfwsztb);
        rvwdxm = (RecyclerView) view.findViewById(R.id.rvwdxm);
        rvfwslwxi = (RecyclerView) view.findViewById(R.id.rvfwslwxi);
        rvfwsglc = (RecyclerView) view.findViewById(R.id.rvfwsglc);
        rvbaoxian = (RecyclerView) view.findViewById(R.id.rvbaoxan);
        // Listeners are attached only after the views are found; meishenfen, goumaibaoxian and
        // youshenfen get no listener and are only shown or hidden.
        duizhang.setOnClickListener(this);
        gongchengshangwu.setOnClickListener(this);
        qita.setOnClickListener(this);
        bianji.setOnClickListener(this);
        xiangmu = (LinearLayout) view.findViewById(R.id.xiangmu);
        xiangmu.setOnClickListener(this);
        zhaomu = (LinearLayout) view.findViewById(R.id.zhaomu);
        zhaomu.setOnClickListener(this);
        duiwu = (LinearLayout) view.findViewById(R.id.duiwu);
        duiwu.setOnClickListener(this);
        laowu = (LinearLayout) view.findViewById(R.id.laowu);
        laowu.setOnClickListener(this);
        shuju = (LinearLayout) view.findViewById(R.id.shuju);
        shuju.setOnClickListener(this);
        xinxi = (LinearLayout) view.findViewById(R.id.xinxi);
        xinxi.setOnClickListener(this);
        rvxmumu = (RecyclerView) view.findViewById(R.id.rvxmumu);
        rvxmumu.setOnClickListener(this);
        xiangmumu = (LinearLayout) view.findViewById(R.id.xiangmumu);
        xiangmumu.setOnClickListener(this);
        kuozhan = (LinearLayout) view.findViewById(R.id.kuozhan);
        kuozhan.setOnClickListener(this);
        dwgl = (LinearLayout) view.findViewById(R.id.dwgl);
        dwgl.setOnClickListener(this);
        tdglfzr = (LinearLayout) view.findViewById(R.id.tdglfzr);
        tdglfzr.setOnClickListener(this);
        fjbg = (LinearLayout) view.findViewById(R.id.fjbg);
        fjbg.setOnClickListener(this);
        tdglzy = (LinearLayout) view.findViewById(R.id.tdglzy);
        tdglzy.setOnClickListener(this);
        fwszhaotoubiao = (LinearLayout) view.findViewById(R.id.fwszhaotoubiao);
        fwszhaotoubiao.setOnClickListener(this);
        wdxm = (LinearLayout) view.findViewById(R.id.wdxm);
        wdxm.setOnClickListener(this);
        fwsglc = (LinearLayout) view.findViewById(R.id.fwsglc);
        fwsglc.setOnClickListener(this);
        lwxx = (LinearLayout) view.findViewById(R.id.lwxx);
        lwxx.setOnClickListener(this);
        sssv = (LinearLayout) view.findViewById(R.id.sssv);
        sssv.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Only forwards to the superclass; all setup happens in onCreateView.
        super.onActivityCreated(savedInstanceState);


    }
    // Frequently used entries: the saved list if present, otherwise the role's defaults
    private void changyong() {

        // Reassigns the shared sp field from login3.db to deng.db; the session check in
        // onCreateView has already run by the time this is called.
        sp = getActivity().getSharedPreferences("deng.db", Context.MODE_PRIVATE);
        // islist holds a JSON array of XiangmuBean entries; the boolean under is decides whether
        // that saved list replaces the role's default entries.
        String s = sp.getString("islist", "");
        boolean is = sp.getBoolean("is", false);
        Log.d("aaaaa",is+"");
        if (is) {
            if (s != "") {
                // The anonymous TypeToken subclass carries the generic type List<XiangmuBean> to
                // Gson, which a plain List.class cannot express because of type erasure.
                List<XiangmuBean> list = new Gson().fromJson(s, new TypeToken<List<XiangmuBean>>() {
                }.getType());
                // Four columns per row, so a saved list of six entries fills one row and two cells
                // of the next.
                rvchang.setLayoutManager(new GridLayoutManager(getActivity(), 4));
                // Nested scrolling is off so the grid does not take part in nested scroll handling
                // with its parent views.
                rvchang.setNestedScrollingEnabled(false);
                rvchang.setVerticalScrollBarEnabled(false);
                // Offsets are in pixels and apply to every cell: 15 on the left and 8 on top, so a
                // full row of four carries 60 pixels of left gaps. addItemDecoration appends, so
                // running this method twice on the same view would stack the offsets.
                rvchang.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                        outRect.left = 15;

                        outRect.top = 8;


                    }
                });


                // The adapter gets the list and the edit button; this instance is later passed to
                // every LaoGuanliAdapter.
                adapter = new ChangAdapter(getActivity(), list, bianji);
                rvchang.setAdapter(adapter);

            }
        }
        else {
            // Without a saved list the role's default entries are built here; a role id matching
            // none of the cases below gets an empty list and an empty grid.
            List<XiangmuBean> list = new ArrayList<>();
            // Role "6" defaults to the same two entries as its labour grid in laowuguanli.
            if (roleid.equals("6")){
                XiangmuBean xiangmuBean1 = new XiangmuBean("我的队伍", R.mipmap.wodetuandui);
                XiangmuBean xiangmuBean2 = new XiangmuBean("我的二维码", R.mipmap.erweima);
                list.add(xiangmuBean1);
                list.add(xiangmuBean2);
            }else if (roleid.equals("5") || roleid.equals("17")){
                XiangmuBean xiangmuBean1 = new XiangmuBean("火热招标", R.mipmap.zhaobiao);
                XiangmuBean xiangmuBean2 = new XiangmuBean("已报项目", R.mipmap.yibao);
                XiangmuBean xiangmuBean3 = new XiangmuBean("报价项目", R.mipmap.baojia);
                XiangmuBean xiangmuBean4 = new XiangmuBean("入围项目", R.mipmap.ruwei);
                list.add(xiangmuBean1);
                list.add(xiangmuBean2);
                list.add(xiangmuBean3);
                list.add(xiangmuBean4);
            }else if (roleid.equals("15")){
                XiangmuBean xiangmuBean1 = new XiangmuBean("我的二维码", R.mipmap.erweima);
                list.add(xiangmuBean1);
            }else if (roleid.equals("2")){
                XiangmuBean xiangmuBean1 = new XiangmuBean("审核项目", R.mipmap.shenhexiangmu);
                XiangmuBean xiangmuBean2 = new XiangmuBean("允许报价", R.mipmap.baojia);
                XiangmuBean xiangmuBean3 = new XiangmuBean("招标项目", R.mipmap.shouhou);
                XiangmuBean xiangmuBean4 = new XiangmuBean("中标项目", R.mipmap.zhongbiaoshenghe);
                list.add(xiangmuBean1);
                list.add(xiangmuBean2);
                list.add(xiangmuBean3);
                list.add(xiangmuBean4);
            }
            // Same grid setup as the saved-list path, except the vertical scrollbar is left at its
            // default.
            rvchang.setLayoutManager(new GridLayoutManager(getActivity(), 4));
            rvchang.setNestedScrollingEnabled(false);
            rvchang.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

                    outRect.left = 15;
                    outRect.top = 8;
                }
            });
            adapter = new ChangAdapter(getActivity(), list, bianji);
            rvchang.setAdapter(adapter);
        }
    }

    /**
     * Labour grid for role "6" with two fixed entries; it uses a 10-pixel top offset where the
     * frequently-used grid uses 8.
     */
    private void laowuguanli() {
        List<XiangmuBean> list = new ArrayList<>();
        XiangmuBean xiangmuBean1 = new XiangmuBean("我的队伍", R.mipmap.wodetuandui);
        XiangmuBean xiangmuBean2 = new XiangmuBean("我的二维码", R.mipmap.erweima);
        list.add(xiangmuBean1);
        list.add(xiangmuBean2);
        rvlaowu.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        rvlaowu.setNestedScrollingEnabled(false);
        rvlaowu.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

                outRect.left = 15;
                outRect.top = 10;
            }
        });
        // adapter must already hold the ChangAdapter from changyong; if this builder ran first,
        // null would be passed instead.
        adapter5 = new LaoGuanliAdapter(getActivity(), list, bianji, adapter);
        rvlaowu.setAdapter(adapter5);
    }

    /**
     * Recruiting grid for roles "5" and "17" with one entry; fills adapter3.
     */
    private void zhaomuguanli() {
        List<XiangmuBean> list = new ArrayList<>();
        XiangmuBean xiangmuBean1 = new XiangmuBean("我的二维码", R.mipmap.erweima);
        list.add(xiangmuBean1);
        rvzhaomu.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        rvzhaomu.setNestedScrollingEnabled(false);
        rvzhaomu.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

                outRect.left = 15;
                outRect.top = 10;
            }
        });
        adapter3 = new LaoGuanliAdapter(getActivity(), list, bianji, adapter);
        rvzhaomu.setAdapter(adapter3);
    }

    /**
     * Team grid for roles "5" and "17", filling adapter4.
     */
    private void duiwuguanli() {
        List<XiangmuBean> list = new ArrayList<>();
        XiangmuBean xiangmuBean1 = new XiangmuBean("我的队伍", R.mipmap.duiwu);
        list.add(xiangmuBean1);
        rvduiwu.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        rvduiwu.setNestedScrollingEnabled(false);
        rvduiwu.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

                // The only grid that also sets a bottom offset: 10 top plus 10 bottom gives its
                // single cell 20 pixels of vertical spacing.
                outRect.left = 15;
                outRect.top = 10;
                outRect.bottom = 10;
            }
        });
        adapter4 = new LaoGuanliAdapter(getActivity(), list, bianji, adapter);
        rvduiwu.setAdapter(adapter4);
    }

    /**
     * Project grid for roles "5" and "17"; five entries over four columns, so the fifth wraps into
     * a second row.
     */
    private void xiangmmuguanli() {
        List<XiangmuBean> list = new ArrayList<>();
        XiangmuBean xiangmuBean1 = new XiangmuBean("火热招标", R.mipmap.zhaobiao);
        XiangmuBean xiangmuBean2 = new XiangmuBean("已报项目", R.mipmap.yibao);
        XiangmuBean xiangmuBean3 = new XiangmuBean("报价项目", R.mipmap.baojia);
        XiangmuBean xiangmuBean4 = new XiangmuBean("入围项目", R.mipmap.ruwei);
        XiangmuBean xiangmuBean5 = new XiangmuBean("中标项目", R.mipmap.zhongbiao);
        list.add(xiangmuBean1);
        list.add(xiangmuBean2);
        list.add(xiangmuBean3);
        list.add(xiangmuBean4);
        list.add(xiangmuBean5);
        rvxiangmu.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        rvxiangmu.setNestedScrollingEnabled(false);
        rvxiangmu.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

                // Offsets of 8 pixels on left, top and bottom, tighter on the left than the 15
                // used by the other grids.
                outRect.left = 8;
                outRect.top = 8;
                outRect.bottom = 8;
            }
        });
        adapter2 = new LaoGuanliAdapter(getActivity(), list, bianji, adapter);
        rvxiangmu.setAdapter(adapter2);
    }

    private void shujuguanli() {
        List<XiangmuBean> list = new ArrayList<>();
        XiangmuBean xiangmuBean1 = new XiangmuBean("数据统计", R.mipmap.shujutongji);
        list.add(xiangmuBean1);
        rvshuju.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        rvshuju.setNestedScrollingEnabled(false);
        rvshuju.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

                outRect.left = 15;
                outRect.top = 10;
            }
        });
        adapter6 = new LaoGuanliAdapter(getActivity(), list, bianji, adapter);
        rvshuju.setAdapter(adapter6);
    }

    /**
     * Info grid for role "15" with two entries; fills adapter7.
     */
    private void laowuxinxinguanli() {
        List<XiangmuBean> list = new ArrayList<>();
        XiangmuBean xiangmuBean1 = new XiangmuBean("招标项目", R.mipmap.shouhou);
        XiangmuBean xiangmuBean2 = new XiangmuBean("中标项目", R.mipmap.zhongbiaoshenghe);
        list.add(xiangmuBean1);
        list.add(xiangmuBean2);
        rvxinxi.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        rvxinxi.setNestedScrollingEnabled(false);
        rvxinxi.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

                outRect.left = 15;
                outRect.top = 10;
            }
        });
        adapter7 = new LaoGuanliAdapter(getActivity(), list, bianji, adapter);
        rvxinxi.setAdapter(adapter7);
    }

    /**
     * Team grid for role "15" with one entry; fills adapter10.
     */
    private void duiwuguanlikuozhan() {
        List<XiangmuBean> list = new ArrayList<>();
        XiangmuBean xiangmuBean1 = new XiangmuBean("劳务工人", R.mipmap.duiwu);
        list.add(xiangmuBean1);
        rvdwgl.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        rvdwgl.setNestedScrollingEnabled(false);
        rvdwgl.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

                outRect.left = 15;
                outRect.top = 10;
            }
        });
        adapter10 = new LaoGuanliAdapter(getActivity(), list, bianji, adapter);
        rvdwgl.setAdapter(adapter10);
    }

    /**
     * Extension grid for role "15" with one entry; fills adapter8.
     */
    private void yonghukuozhan() {
        List<XiangmuBean> list = new ArrayList<>();
        XiangmuBean xiangmuBean1 = new XiangmuBean("我的二维码", R.mipmap.erweima);
        list.add(xiangmuBean1);

        rvkuozhan.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        rvkuozhan.setNestedScrollingEnabled(false);
        rvkuozhan.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

                outRect.left = 15;
                outRect.top = 10;
            }
        });
        adapter8 = new LaoGuanliAdapter(getActivity(), list, bianji, adapter);
        rvkuozhan.setAdapter(adapter8);
    }

    private void tuanduiguanlizhuanyuan() {
        List<XiangmuBean> list = new ArrayList<>();
        XiangmuBean xiangmuBean1 = new XiangmuBean("团队业绩", R.mipmap.tuanduiyeji);
        list.add(xiangmuBean1);
        rvtdglzy.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        rvtdglzy.setNestedScrollingEnabled(false);
        rvtdglzy.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

                outRect.left = 15;
                outRect.top = 10;
            }
        });
        adapter13 = new LaoGuanliAdapter(getActivity(), list, bianji, adapter);
        rvtdglzy.setAdapter(adapter13);

    }

    /**
     * Team grid for role "2" with one entry; fills adapter11.
     */
    private void tuanduiguanlikuozhan() {
        List<XiangmuBean> list = new ArrayList<>();
        XiangmuBean xiangmuBean1 = new XiangmuBean("劳务工队", R.mipmap.wodetuandui);
        list.add(xiangmuBean1);
        rvtdgl.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        rvtdgl.setNestedScrollingEnabled(false);
        rvtdgl.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

                outRect.left = 15;
                outRect.top = 10;
            }
        });
        adapter11 = new LaoGuanliAdapter(getActivity(), list, bianji, adapter);
        rvtdgl.setAdapter(adapter11);

    }

    /**
     * Bidding grid for role "2" with the same four entries as that role's default frequently-used
     * list; fills adapter14.
     */
    private void fuwushangzhaotoubiao() {
        List<XiangmuBean> list = new ArrayList<>();
        XiangmuBean xiangmuBean1 = new XiangmuBean("审核项目", R.mipmap.shenhexiangmu);
        XiangmuBean xiangmuBean2 = new XiangmuBean("允许报价", R.mipmap.baojia);
        XiangmuBean xiangmuBean3 = new XiangmuBean("招标项目", R.mipmap.shouhou);
        XiangmuBean xiangmuBean4 = new XiangmuBean("中标项目", R.mipmap.zhongbiaoshenghe);
        list.add(xiangmuBean1);
        list.add(xiangmuBean2);
        list.add(xiangmuBean3);
        list.add(xiangmuBean4);
        rvfwsztb.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        rvfwsztb.setNestedScrollingEnabled(false);
        rvfwsztb.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

                outRect.left = 15;
                outRect.top = 10;
            }
        });
        adapter14 = new LaoGuanliAdapter(getActivity(), list, bianji, adapter);
        rvfwsztb.setAdapter(adapter14);
    }

    private void fuwushanglaowuxinxi() {
        List<XiangmuBean> list = new ArrayList<>();
        XiangmuBean xiangmuBean1 = new XiangmuBean("劳务队伍", R.mipmap.duiwu);
        XiangmuBean xiangmuBean2 = new XiangmuBean("劳务工人", R.mipmap.gongren);
        list.add(xiangmuBean1);
        list.add(xiangmuBean2);
        rvfwslwxi.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        rvfwslwxi.setNestedScrollingEnabled(false);
        rvfwslwxi.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

                outRect.left = 15;
                outRect.top = 10;
            }
        });
        adapter16 = new LaoGuanliAdapter(getActivity(), list, bianji, adapter);
        rvfwslwxi.setAdapter(adapter16);
    }

    private void fuwushangwodexiangmu() {
        List<XiangmuBean> list = new ArrayList<>();
        XiangmuBean xiangmuBean1 = new XiangmuBean("招标中", R.mipmap.zhaobiao);
        XiangmuBean xiangmuBean2 = new XiangmuBean("已中标", R.mipmap.zhongbiao);
        list.add(xiangmuBean1);
        list.add(xiangmuBean2);
        rvwdxm.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        rvwdxm.setNestedScrollingEnabled(false);
        rvwdxm.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

                outRect.left = 15;
                outRect.top = 10;
            }
        });
        adapter15 = new LaoGuanliAdapter(getActivity(), list, bianji, adapter);
        rvwdxm.setAdapter(adapter15);
    }

    private void feijianbaogaogongneng() {
        List<XiangmuBean> list = new ArrayList<>();
        XiangmuBean xiangmuBean1 = new XiangmuBean("飞检报告", R.mipmap.feijianbaogao);
        list.add(xiangmuBean1);
        rvfjbg.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        rvfjbg.setNestedScrollingEnabled(false);
        rvfjbg.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

                outRect.left = 15;
                outRect.top = 10;
            }
        });
        adapter12 = new LaoGuanliAdapter(getActivity(), list, bianji, adapter);
        rvfjbg.setAdapter(adapter12);
    }

    /**
     * Insurance grid with one entry. Every branch that builds grids calls it right after
     * changyong, so adapter20 exists for each of those roles and each role group in onClick
     * switches it.
     */
    private void goumaibaoxian() {
        List<XiangmuBean> list = new ArrayList<>();
        XiangmuBean xiangmuBean1 = new XiangmuBean("购买保险", R.mipmap.baoxian);
        list.add(xiangmuBean1);
        rvbaoxian.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        rvbaoxian.setNestedScrollingEnabled(false);
        rvbaoxian.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

                outRect.left = 15;
                outRect.top = 10;
            }
        });
        adapter20 = new LaoGuanliAdapter(getActivity(), list, bianji, adapter);
        rvbaoxian.setAdapter(adapter20);
    }

    private void xiangmuxinxiguanli() {
        List<XiangmuBean> list = new ArrayList<>();
        XiangmuBean xiangmuBean1 = new XiangmuBean("项目信息", R.mipmap.xiangmuxinxilan);
        list.add(xiangmuBean1);
        rvmumu.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        rvmumu.setNestedScrollingEnabled(false);
        rvmumu.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

                outRect.left = 15;
                outRect.top = 10;
            }
        });
        adapter9 = new LaoGuanliAdapter(getActivity(), list, bianji, adapter);
        rvmumu.setAdapter(adapter9);
    }

    private void xiangmuxinxiguanliguanliyuan() {
        List<XiangmuBean> list = new ArrayList<>();
        XiangmuBean xiangmuBean1 = new XiangmuBean("项目信息", R.mipmap.xiangmuxinxilan);
        list.add(xiangmuBean1);
        rvmumu.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        rvmumu.setNestedScrollingEnabled(false);
        rvmumu.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

                outRect.left = 15;
                outRect.top = 10;
            }
        });
        adapter17 = new LaoGuanliAdapter(getActivity(), list, bianji, adapter);
        rvmumu.setAdapter(adapter17);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; ids registered in initView but not listed here fall
        // through to default.
        switch (v.getId()){
            // The three entry cards open the same YuZhuceActivity with the same animation, and
            // nothing about which card was tapped is put into the Intent.
            case R.id.duizhang:
                startActivity(new Intent(getActivity(),YuZhuceActivity.class));
                getActivity().overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
                break;
            case R.id.gongchengshangwu:
                startActivity(new Intent(getActivity(),YuZhuceActivity.class));
                getActivity().overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
                break;
            case R.id.qita:
                startActivity(new Intent(getActivity(),YuZhuceActivity.class));
                getActivity().overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
                break;
            case R.id.bianji:
                // Toggle edit mode on the adapters built for this role
                isManager = !isManager;
                // First tap: false becomes true and the label reads 完成; the second tap sets it
                // back to false and 编辑.
                bianji.setText(isManager?"完成":"编辑");
                // Each group lists the adapters that the matching onCreateView branch built, for
                // role "6" adapter, adapter5 and adapter20. A grid added to a role's branch needs
                // its adapter added here to join edit mode.
                if (roleid.equals("6") || roleid.equals("10"))
                {
                    adapter.changetShowDelImage(isManager);
                    adapter5.changetShowDelImage(isManager);
                    adapter20.changetShowDelImage(isManager);
                }
                else if (roleid.equals("13") || roleid.equals("2")){
                    adapter.changetShowDelImage(isManager);
                    adapter14.changetShowDelImage(isManager);
                    adapter11.changetShowDelImage(isManager);
                    adapter20.changetShowDelImage(isManager);
                }else if (roleid.equals("11") || roleid.equals("5") || roleid.equals("17")){
                    adapter.changetShowDelImage(isManager);
                    adapter2.changetShowDelImage(isManager);
                    adapter3.changetShowDelImage(isManager);
                    adapter4.changetShowDelImage(isManager);
                    adapter20.changetShowDelImage(isManager);
                }else if (roleid.equals("14") || roleid.equals("15")){
                    adapter.changetShowDelImage(isManager);
                    adapter10.changetShowDelImage(isManager);
                    adapter7.changetShowDelImage(isManager);
                    adapter8.changetShowDelImage(isManager);
                    adapter20.changetShowDelImage(isManager);
                }

                break;
            default:
                break;

        }
    }
}
