/*
 * Forwards the version-check library's cancel callback to the GengXinFragment passed to the
 * constructor, calling its cancelUpdate method each time onCancel fires.
 */
package torrerel.com.torrerel.frament;

import com.allenliu.versionchecklib.callback.OnCancelListener;

final class GengXinFragmentOnCancelListener implements OnCancelListener {
    private final GengXinFragment fragment;

    private final void callFragment() {
        this.fragment.cancelUpdate();
    }

    public GengXinFragmentOnCancelListener(GengXinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCancel() {
        callFragment();
    }
}
