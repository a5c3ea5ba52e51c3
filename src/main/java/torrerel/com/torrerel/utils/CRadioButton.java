/*
 * Radio button whose label is drawn in fake bold through its Paint; the one- and two-argument
 * constructors chain to the three-argument one, so every construction path reaches init.
 */
package torrerel.com.torrerel.utils;

import android.content.Context;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;

/**
 * 文字加粗的RadioButton
 */

public class CRadioButton extends AppCompatRadioButton {

    public CRadioButton(Context context) {
        this(context, null);
    }

    public CRadioButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.support.v7.appcompat.R.attr.radioButtonStyle);
    }

    public CRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        getPaint().setFakeBoldText(true);
    }
}
