package torrerel.com.torrerel.frament;

import com.allenliu.versionchecklib.v2.callback.ForceUpdateListener;

final class GengXinFragmentForceUpdateListener implements ForceUpdateListener {
    private final Object fragment;

    private final void callFragment() {
        ((GengXinFragment) this.fragment)._lambda$_torrerel_com_torrerel_frament_GengXinFragment_4781();
    }

    public GengXinFragmentForceUpdateListener(Object fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onShouldForceUpdate() {
        callFragment();
    }
}
