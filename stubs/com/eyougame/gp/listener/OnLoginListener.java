// Stand-in for the publisher's SDK (not served by any registry): the sign-in callback.
package com.eyougame.gp.listener;

public interface OnLoginListener {

    void onLoginSuccessful(String sdkUid);

    void onLoginFailed(String message);
}
