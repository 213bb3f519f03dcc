// Stand-in for the publisher's SDK (not served by any registry): a guest sign-in kept in the app's
// SharedPreferences; billing that answers unpaid and grants nothing; its pages, tracking and
// server logged with their values.
package com.eyougame.gp;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.eyougame.gp.listener.OnActiveListener;
import com.eyougame.gp.listener.OnLoginListener;
import com.eyougame.gp.model.PayParam;
import com.eyougame.tool.LogUtil;

import java.util.TimeZone;
import java.util.UUID;

public class EyouSDK {

    private static EyouSDK instance;

    public static void sdkInitialize(Activity activity) {
        LogUtil.d("sdkInitialize");
        instance = new EyouSDK();
    }

    public static EyouSDK getInstance() {
        return instance;
    }

    private static SharedPreferences account(Activity activity) {
        return activity.getSharedPreferences("eyou_account", Activity.MODE_PRIVATE);
    }

    // Signs the saved guest in again while auto-login is on; otherwise makes a new guest.
    public void login(Activity activity, OnLoginListener listener) {
        SharedPreferences prefs = account(activity);
        String uid = prefs.getString("uid", null);
        if (uid == null || !prefs.getBoolean("autoLogin", false)) {
            uid = UUID.randomUUID().toString();
            prefs.edit().putString("uid", uid).putBoolean("autoLogin", true).apply();
        }
        LogUtil.d("login uid=" + uid);
        listener.onLoginSuccessful(uid);
    }

    public void setAutoLoginStauts(Activity activity, boolean on) {
        LogUtil.d("setAutoLoginStauts " + on);
        account(activity).edit().putBoolean("autoLogin", on).apply();
    }

    // The region part of the default time zone's id, e.g. "Europe" for "Europe/Paris".
    public String ContinentId(Activity activity) {
        return TimeZone.getDefault().getID().split("/")[0];
    }

    private static String order(PayParam p) {
        return "sdkuid=" + p.sdkuid + " cpOrderId=" + p.cpOrderId + " product=" + p.product + " googleSku=" + p.googleSku
                + " amount=" + p.amount + " ctext=" + p.ctext + " serverId=" + p.serverId + " roleid=" + p.roleid + " unpaid";
    }

    public void eyouPay(Activity activity, PayParam param) {
        LogUtil.d("eyouPay " + order(param));
    }

    public void eyouPrePay(Activity activity, PayParam param) {
        LogUtil.d("eyouPrePay " + order(param));
    }

    public void freePurchase(Activity activity, PayParam param) {
        LogUtil.d("freePurchase " + order(param));
    }

    public void startForGift(Activity activity, String serverId, String roleId, String sdkUid) {
        LogUtil.d("startForGift serverId=" + serverId + " roleId=" + roleId + " sdkUid=" + sdkUid);
    }

    public void cashback(Activity activity, String serverId, String serverName, String roleId, String roleName, String sdkUid, String level) {
        LogUtil.d("cashback serverId=" + serverId + " serverName=" + serverName + " roleId=" + roleId + " roleName=" + roleName
                + " sdkUid=" + sdkUid + " level=" + level);
    }

    public void morePay(Activity activity, String serverId, String roleId, String sdkUid, String extra) {
        LogUtil.d("morePay serverId=" + serverId + " roleId=" + roleId + " sdkUid=" + sdkUid + " extra=" + extra);
    }

    public void openCustomerService(String serverId, String roleId, String sdkUid) {
        LogUtil.d("openCustomerService serverId=" + serverId + " roleId=" + roleId + " sdkUid=" + sdkUid);
    }

    public void goGooglePlay(Activity activity, String packageName) {
        LogUtil.d("goGooglePlay " + packageName);
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
    }

    // Stands in for the publisher's server: every page is shown.
    public void initEyouServiceInfo(Activity activity, String serverId, String roleId, String sdkUid, OnActiveListener listener) {
        LogUtil.d("initEyouServiceInfo serverId=" + serverId + " roleId=" + roleId + " sdkUid=" + sdkUid);
        listener.onSuccess(true, true, true, true);
    }

    public void track(Activity activity, String serverId, String roleId, String sdkUid, String roleLevel, String eventName) {
        LogUtil.d("track " + eventName + " serverId=" + serverId + " roleId=" + roleId + " sdkUid=" + sdkUid + " roleLevel=" + roleLevel);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.d("onActivityResult " + requestCode + " " + resultCode + " " + data);
    }

    public void onResume() {
        LogUtil.d("onResume");
    }

    public void onDestroy() {
        LogUtil.d("onDestroy");
    }
}
