/*
 * Posts work to a handler bound to the main looper, so code on any thread can hand UI updates over
 * to the main thread.
 */
package torrerel.com.torrerel.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 线程工具
 */
public class ThreadUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * 投递到主线程执行（总是排队，不立即执行）
     */
    public static void runOnMainThread(Runnable runnable) {
        MAIN.post(runnable);
    }
}
