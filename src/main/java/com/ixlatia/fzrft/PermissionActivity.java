/*
 * Shows the SDK's permission dialog on creation and, once it reports success, starts MainActivity
 * and finishes itself so it leaves the back stack; on failure nothing happens and this activity
 * stays open.
 */
package com.ixlatia.fzrft;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.eyougame.gp.listener.OnPermissionListener;
import com.eyougame.permission.EyouPermission;

public class PermissionActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EyouPermission.init().showPermissionDialog(this, new OnPermissionListener() {
            @Override
            public void onSuccess() {
                Intent intent = new Intent(PermissionActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onFail() {
            }
        });
    }
}
