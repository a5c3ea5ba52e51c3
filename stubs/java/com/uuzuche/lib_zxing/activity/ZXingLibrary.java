/* Stand-in for ZXingLibrary (com.uuzuche.lib_zxing): set-up of the scanner's display. The stand-in
   scanner reads a stored frame and has no camera preview to size, so there is nothing to set up. */
package com.uuzuche.lib_zxing.activity;

import android.content.Context;

public class ZXingLibrary {
    public static void initDisplayOpinion(Context context) {
    }
}
