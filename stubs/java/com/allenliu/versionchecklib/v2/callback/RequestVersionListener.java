/* Stand-in for RequestVersionListener (com.allenliu.versionchecklib): turns the version request's answer
   into the update to offer (null for none), or hears of the request's failure. */
package com.allenliu.versionchecklib.v2.callback;

import com.allenliu.versionchecklib.v2.builder.UIData;

public interface RequestVersionListener {
    UIData onRequestVersionSuccess(String result);

    void onRequestVersionFailure(String message);
}
