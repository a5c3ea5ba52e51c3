/*
 * Forwards the version-check library's force-update callback to the GengXinFragment given at
 * construction by calling its forceUpdate method, and holds no other state.
 */
package torrerel.com.torrerel.frament;

import com.allenliu.versionchecklib.v2.callback.ForceUpdateListener;

final class GengXinFragmentForceUpdateListener implements ForceUpdateListener {
    private final GengXinFragment fragment;

    private final void callFragment() {
        this.fragment.forceUpdate();
    }

    public GengXinFragmentForceUpdateListener(GengXinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onShouldForceUpdate() {
        callFragment();
    }
}
