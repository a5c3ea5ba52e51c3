/* Stand-in for Callback (com.hyphenate.helpdesk): the answer to a chat SDK call. */
package com.hyphenate.helpdesk.callback;

public interface Callback {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
