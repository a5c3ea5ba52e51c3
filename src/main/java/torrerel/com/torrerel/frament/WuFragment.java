/*
 * The profile tab reuses MessageFragment's top-bar handling and swaps in its own layout and title.
 */
package torrerel.com.torrerel.frament;

import torrerel.com.torrerel.R;

/**
 * 我的页：与消息页同样的顶部栏
 */
public class WuFragment extends MessageFragment {

    @Override
    int getLayout() {
        return R.layout.wu;
    }

    @Override
    String getName() {
        return "我的";
    }
}
