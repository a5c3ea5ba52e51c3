/*
 * Shares one lazily built OkHttpClient, with 10 s connect and write timeouts and a 20 s read
 * timeout, and offers asynchronous GET and form POST. Callbacks run on OkHttp's threads, not on
 * the main thread.
 */
package torrerel.com.torrerel.utils;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 网络请求工具，异步回调在子线程
 */
public class OkHttp3Util {

    private static OkHttpClient client;

    /**
     * synchronized so that concurrent first calls still build only one client.
     */
    private static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .writeTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    public static void doGet(String url, Callback callback) {
        getClient().newCall(new Request.Builder().url(url).build()).enqueue(callback);
    }

    public static void doPost(String url, Map<String, String> params, Callback callback) {
        FormBody.Builder body = new FormBody.Builder();
        // params must be non-null and hold non-null keys and values, because each entry goes
        // straight into the form as one field.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            body.add(entry.getKey(), entry.getValue());
        }
        getClient().newCall(new Request.Builder().url(url).post(body.build()).build()).enqueue(callback);
    }
}
