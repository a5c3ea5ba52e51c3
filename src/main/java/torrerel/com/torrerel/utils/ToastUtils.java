package torrerel.com.torrerel.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast统一管理类
 * 复用同一个toast来多次Toast
 */

public class ToastUtils {
    private static  ToastUtils utils = null;
    private Toast mToast = null;
    /**
     * A lazy singleton with no locking. Every show call, text or resource id, reuses the one
     * Toast.
     */
    public static ToastUtils getInstance(){
        if(utils == null){
            utils = new ToastUtils();
        }
        return utils;
    }

    /**
     * Toast显示
     * @param context
     * @param resId
     * @param duration	Toast.{LENGTH_SHORT/LENGTH_LONG}
     */
    private void show(Context context,int resId,int duration){
        if(mToast == null){
            // The context of the first call sticks; later calls change the text and duration.
            mToast = Toast.makeText(context, resId, duration);
        }else{
            mToast.setText(resId);
            mToast.setDuration(duration);
        }
        mToast.show();
    }
    /**
     * Toast显示
     * @param context
     * @param text
     * @param duration
     */
    private void show(Context context,String text,int duration){
        if(mToast == null){
            // Shares mToast with the resource-id overload, so either overload updates the same
            // Toast.
            mToast  = Toast.makeText(context, text, duration);
        }else{
            mToast.setText(text);
            mToast.setDuration(duration);
        }
        mToast.show();
    }

    /**
     * 长Toast显示
     * @param context
     * @param resId
     */
    public void showLong(Context context,int resId){
        show(context, resId, Toast.LENGTH_LONG);
    }
    /**
     * 长Toast显示
     * @param context
     * @param text
     */
    public void showLong(Context context,String text){
        show(context, text, Toast.LENGTH_LONG);
    }
    /**
     * 短Toast显示
     * @param context
     * @param resId
     */
    public void showShort(Context context,int resId){
        show(context, resId, Toast.LENGTH_SHORT);
    }
    /**
     * 短Toast显示
     * @param context
     * @param text
     */
    public void showShort(Context context,String text){
        show(context, text, Toast.LENGTH_SHORT);
    }
}
