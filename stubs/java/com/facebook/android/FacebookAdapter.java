/*
 * Stand-in for an outside service: the Facebook login and photo-post wrapper
 * (com.facebook.android.FacebookAdapter), which is not served anywhere reachable and needs an app id.
 * Only the members the app calls: no session is ever valid, login reports nothing, and nothing is posted.
 */
package com.facebook.android;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

public class FacebookAdapter {

    public FacebookAdapter(Context context) {
    }

    /** No saved login: every key reads as null. */
    public String get(String key) {
        return null;
    }

    public boolean isSessionValid() {
        return false;
    }

    /** A login cannot be made here, so the handler is never told of one. */
    public void login(int requestCode, Handler handler) {
    }

    public void saveLoginInformation() {
    }

    public void sendFacebookPhoto(String path) {
    }

    public void logoutFacebook() {
    }

    public void onAuthorizeCallback(int requestCode, int resultCode, Intent data) {
    }
}
