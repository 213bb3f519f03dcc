// Stand-in for the publisher's SDK (not served by any registry): the permission dialog's answer.
package com.eyougame.gp.listener;

public interface OnPermissionListener {

    void onSuccess();

    void onFail();
}
