/*
 * Lazily created singleton that keeps one Toast and rewrites its text on later calls, so a new
 * message replaces the visible one instead of queueing.
 */
package torrerel.com.torrerel.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 复用同一个Toast，避免多个toast排队显示
 */
public class MyToast {

    private Toast mytoast;
    private static MyToast myToast;

    private MyToast() {
    }

    public static MyToast getInstands() {
        if (myToast == null) {
            myToast = new MyToast();
        }
        return myToast;
    }

    /**
     * 居中显示toast
     */
    public void toastShow(Context mContext, String str) {

        if (mytoast== null) {
            // Only the first call's context is used; the ""+str step shows a null str as "null".
            mytoast = Toast.makeText(mContext, ""+str, Toast.LENGTH_SHORT);
            mytoast.setGravity(Gravity.CENTER,0,0);
        } else {
            mytoast.setText(""+str);
        }
        mytoast.show();

    }
}
