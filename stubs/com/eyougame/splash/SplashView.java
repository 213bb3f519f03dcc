// Stand-in for the publisher's SDK (not served by any registry): its splash, a solid colour over
// the whole window, removed after two seconds.
package com.eyougame.splash;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.eyougame.tool.LogUtil;

public class SplashView {

    public static void show(Activity activity) {
        LogUtil.d("SplashView.show");
        final View splash = new View(activity);
        splash.setBackgroundColor(Color.rgb(255, 140, 0));
        activity.addContentView(splash, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        splash.postDelayed(new Runnable() {
            @Override
            public void run() {
                ((ViewGroup) splash.getParent()).removeView(splash);
            }
        }, 2000);
    }
}
