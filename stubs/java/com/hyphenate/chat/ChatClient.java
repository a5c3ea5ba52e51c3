/* Stand-in for ChatClient (com.hyphenate.chat), the customer-service chat sign-in: a plain local
   client. After init with an app key, login with a non-empty name and password signs the user in
   until logout; callbacks are answered at once. */
package com.hyphenate.chat;

import android.content.Context;
import android.text.TextUtils;

import com.hyphenate.helpdesk.callback.Callback;

public class ChatClient {
    public static final int ERROR_NOT_INITIALIZED = 1;
    public static final int ERROR_INVALID_USER = 2;

    public static class Options {
        private String appkey;
        private String tenantId;

        public Options setAppkey(String appkey) {
            this.appkey = appkey;
            return this;
        }

        public Options setTenantId(String tenantId) {
            this.tenantId = tenantId;
            return this;
        }
    }

    private static final ChatClient INSTANCE = new ChatClient();
    private Options options;
    private String user;

    public static ChatClient getInstance() {
        return INSTANCE;
    }

    /** True when the options carry an app key; the client is then ready to sign in. */
    public boolean init(Context context, Options options) {
        if (options == null || TextUtils.isEmpty(options.appkey)) {
            return false;
        }
        this.options = options;
        return true;
    }

    public boolean isLoggedInBefore() {
        return user != null;
    }

    public void login(String name, String password, Callback callback) {
        if (options == null) {
            callback.onError(ERROR_NOT_INITIALIZED, "client not initialised");
        } else if (TextUtils.isEmpty(name) || TextUtils.isEmpty(password)) {
            callback.onError(ERROR_INVALID_USER, "empty user name or password");
        } else {
            user = name;
            callback.onSuccess();
        }
    }

    public void logout(boolean unbindToken, Callback callback) {
        user = null;
        callback.onSuccess();
    }
}
