package torrerel.com.torrerel.frament;

import com.allenliu.versionchecklib.callback.OnCancelListener;

final class GengXinFragmentOnCancelListener implements OnCancelListener {
    private final Object fragment;

    private final void callFragment() {
        ((GengXinFragment) this.fragment)._lambda$_torrerel_com_torrerel_frament_GengXinFragment_7085();
    }

    public GengXinFragmentOnCancelListener(Object fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCancel() {
        callFragment();
    }
}
