// Stand-in for the publisher's SDK (not served by any registry): its permission dialog, a plain
// AlertDialog whose Allow and Deny buttons answer the listener.
package com.eyougame.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.eyougame.gp.listener.OnPermissionListener;
import com.eyougame.tool.LogUtil;

public class EyouPermission {

    public static EyouPermission init() {
        return new EyouPermission();
    }

    public void showPermissionDialog(Activity activity, final OnPermissionListener listener) {
        LogUtil.d("showPermissionDialog");
        new AlertDialog.Builder(activity)
                .setMessage("Allow the game the permissions it needs?")
                .setPositiveButton("Allow", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onSuccess();
                    }
                })
                .setNegativeButton("Deny", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onFail();
                    }
                })
                .show();
    }
}
