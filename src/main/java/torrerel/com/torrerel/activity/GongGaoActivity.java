/*
 * Fetches the notice list with a GET request and shows it in an XRecyclerView through
 * GuangGAdapter. The network callback runs on a background thread and refills list2 there, then
 * posts setada and the item-click wiring to the main thread. Tapping a row opens XIgonggaoActivity
 * with that notice's title, creation time and content as extras. The fan text goes back to
 * MainActivity with login2 = "1", and pull-to-refresh and load-more end at once without fetching
 * again.
 */
package torrerel.com.torrerel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import torrerel.com.torrerel.MainActivity;
import torrerel.com.torrerel.R;
import torrerel.com.torrerel.adapter.GuangGAdapter;
import com.smart.androidutils.activity.BaseActivity;
import torrerel.com.torrerel.bean.GonggaoBean;
import torrerel.com.torrerel.utils.OkHttp3Util;
import torrerel.com.torrerel.utils.ThreadUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/*公告列表页面*/
public class GongGaoActivity extends BaseActivity {
    private TextView fan;
    private ImageView jin;
    GuangGAdapter adapter;
    /**
     * list holds the last parsed page; list2 is the list the adapter is built on, so it is
     * refilled in place rather than replaced, which keeps the adapter's reference valid.
     */
    List<GonggaoBean.DataBeanX.DataBean> list;
    List<GonggaoBean.DataBeanX.DataBean> list2 = new ArrayList<>();
    @Override
    public int getLayoutResource() {
        return R.layout.activity_gong_gao;
    }
    /**
     * A failed request does nothing; an unsuccessful status only closes the response, so the list
     * stays as it was.
     */
    private void getshuju() {
        OkHttp3Util.doGet("http://api.example/Api/Notice/NoticeList", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String json = response.body().string();
                    if (json != null) {
                        Gson gson = new Gson();
                        GonggaoBean gonggaoBean = gson.fromJson(json, GonggaoBean.class);
                        if(gonggaoBean!=null){
                            // Clearing and then inserting at index 0 of the empty list amounts to
                            // replacing the contents; this happens on the background thread before
                            // the main-thread update is posted.
                            list2.clear();
                            list = gonggaoBean.getData().getData();
                            list2.addAll(0,list);
                            Log.d("ssss",json);
                            ThreadUtils.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    setada();
                                    // Set again after every successful load, replacing the
                                    // previous listener; position is used directly as an index
                                    // into list2.
                                    adapter.setOnItemClickListener(new GuangGAdapter.OnItemClickListener() {
                                        @Override
                                        public void onClick(int position) {
                                            Intent intent = new Intent(GongGaoActivity.this,XIgonggaoActivity.class);
                                            GonggaoBean.DataBeanX.DataBean notice = list2.get(position);
                                            intent.putExtra("notice_title", notice.getNotice_title());
                                            intent.putExtra("notice_create_time", notice.getNotice_create_time());
                                            intent.putExtra("notice_content", notice.getNotice_content());
                                            startActivity(intent);
                                        }
                                    });
                                }
                            });

                        }

                    }else{
                        Log.d("wwww","网不好");
                    }
                } else {
                    response.close();
                }
            }
        });
    }
    private void initView() {
        fan = (TextView) findViewById(R.id.fan);
        jin = (ImageView) findViewById(R.id.jin);
    }
    /**
     * Message 1 ends the list's load-more indicator.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==1){
                rvguanggao.loadMoreComplete();
            }
        }
    };
    /**
     * The first call creates the adapter on list2 and attaches it; later calls only notify, since
     * the adapter already reads the refilled list2.
     */
    final void setada(){
        if (adapter == null) {
            adapter = new GuangGAdapter(GongGaoActivity.this,list2);
            rvguanggao.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }
    private XRecyclerView rvguanggao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setStatusIConColor();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gong_gao);
        initView();
        // Bound before getshuju is called, so the main-thread update that calls setada finds it
        // set.
        rvguanggao = (XRecyclerView) findViewById(R.id.rvguanggao);
        LinearLayoutManager layoutManagerr = new LinearLayoutManager(this);
        layoutManagerr.setOrientation(OrientationHelper.VERTICAL);
        rvguanggao.setLayoutManager(layoutManagerr);
        rvguanggao.setRefreshProgressStyle(22);
        rvguanggao.setLoadingMoreProgressStyle(9);
        // The request is asynchronous, so the loading listener below is in place before any
        // response is handled.
        getshuju();
        rvguanggao.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh and load-more only stop their indicators; no data is requested again.
                rvguanggao.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                rvguanggao.loadMoreComplete();
            }
        });
        fan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Instead of just finishing, back explicitly starts MainActivity with login2 = "1"
                // and then finishes this screen.
                Intent intent = new Intent(GongGaoActivity.this,MainActivity.class);
                intent.putExtra("login2","1");
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Inflates menu_main; choosing action_settings is consumed with no further effect, and other
     * items use the default handling.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
