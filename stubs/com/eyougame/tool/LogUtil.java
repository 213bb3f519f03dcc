// Stand-in for the publisher's SDK (not served by any registry): its log, under one tag.
package com.eyougame.tool;

import android.util.Log;

public class LogUtil {

    public static final String TAG = "EyouSDK";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
