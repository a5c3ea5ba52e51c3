/*
 * Dialog base that takes its theme and layout resource in the constructor, so callers get a dialog
 * whose content is already set and which ignores outside touches.
 */
package torrerel.com.torrerel.utils;

import android.app.Dialog;
import android.content.Context;

/**
 * 自定义dialog基类
 */

public class BaseDialog extends Dialog {
    private int layoutRes;//布局文件

    /**
     * 自定义布局的构造方法
     *
     * @param context
     * @param themeResId
     * @param resLayout
     */
    public BaseDialog(Context context, int themeResId , int resLayout) {
        super(context, themeResId);
        this.setContentView(resLayout);
        this.layoutRes = resLayout;
        //点击外部无法dimiss掉
        this.setCanceledOnTouchOutside(false);
    }




}
