package com.ixlatia.fzrft;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;

/**
 * Hosts the Unity player: its view is the activity's content.
 */
public class UnityPlayerActivity extends Activity {

    protected UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
    }

    // True when called on the main looper's thread; Unity calls in from its own thread.
    protected boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
