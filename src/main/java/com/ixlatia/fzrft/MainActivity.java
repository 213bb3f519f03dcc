/*
 * Bridges a Unity game to a third-party game SDK: Unity calls the public Do* methods by name with
 * JSON strings, each method parses them, and most post the SDK call to the UI thread with
 * runOnUiThread. Results go back through UnityPlayer.UnitySendMessage to the AndroidSDKListener
 * object, with LoginCallback for login and OnCustomCallBack for the service-config result.
 * DoCustom dispatches on an integer "type" and sends type 1 to DoSendChannelData, which maps an
 * "event" code to a tracking event name. Lifecycle callbacks forward activity results, resume and
 * destroy to the SDK after the superclass runs, and onCreate sets up the window, splash and SDK
 * initialization.
 */
package com.ixlatia.fzrft;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.eyougame.gp.EyouSDK;
import com.eyougame.gp.listener.OnActiveListener;
import com.eyougame.gp.listener.OnLoginListener;
import com.eyougame.gp.model.PayParam;
import com.eyougame.splash.SplashView;
import com.eyougame.tool.LogUtil;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends UnityPlayerActivity, so the Unity player owns the view; this class adds the SDK hooks
 * and the methods Unity invokes.
 */
public class MainActivity extends UnityPlayerActivity {

    /**
     * Used only by the Log.i call on SetScreen's Jelly Bean branch; the Android P branch logs
     * under its own tag.
     */
    private static final String TAG = "EYOULOG";
    private String sdkOrder = null;
    private Map<String, Object> map = new HashMap<String, Object>();

    protected void onCreate(Bundle bundle) {
        // Android requires super.onCreate first; the window flags are then set before the splash
        // is shown, and the SDK is initialized with this activity last.
        super.onCreate(bundle);
        SetScreen();
        SplashView.show(this);
        EyouSDK.sdkInitialize(this);
    }

    //U3D指定方法，执行登录
    public void DoLogin() {
        // The log records the isMainThread() result; the login itself is posted with
        // runOnUiThread, which runs it at once when already on the UI thread and queues it
        // otherwise.
        LogUtil.d("DoLogin========isMainThread:" + isMainThread());
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                EyouSDK.getInstance().login(MainActivity.this, new OnLoginListener() {
                    @Override
                    public void onLoginSuccessful(String sdkUid) {
                        // The continent id is read after login and sent with the uid, so sdkUid
                        // "1001" with continent "2" gives the message
                        // {"uid":"1001","continentId":"2"}.
                        String continent = EyouSDK.getInstance().ContinentId(MainActivity.this);
                        LogUtil.d("sdkUid======" + sdkUid + "--------continentId===" + continent);
                        JSONObject _params = new JSONObject();
                        String res = "";
                        try {
                            _params.put("uid", sdkUid);
                            _params.put("continentId", continent);
                            res = _params.toString();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // If a put throws, res stays as initialized and Unity still receives
                        // LoginCallback.
                        UnityPlayer.UnitySendMessage("AndroidSDKListener", "LoginCallback", res);
                    }

                    @Override
                    public void onLoginFailed(String s) {
                    }
                });
            }
        });
    }

    //U3D指定方法，执行支付
    public void DoPay(final String payData) {
        LogUtil.d("DoPay========" + payData + "是否在主线程中" + isMainThread());
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Parsing runs inside the UI-thread task, so malformed payData or any missing key
                // makes getString throw, the exception is only printed, and eyouPay is never
                // called.
                try {
                    JSONObject _params = new JSONObject(payData);
                    PayParam param = new PayParam();
                    // Unity keys map to PayParam fields as sdkUid to sdkuid, orderId to cpOrderId,
                    // productName to product, productId to googleSku, price to amount, extra to
                    // ctext, and roleId to roleid; all eight keys, serverId included, are
                    // required.
                    param.sdkuid = _params.getString("sdkUid");
                    param.cpOrderId = _params.getString("orderId");
                    param.product = _params.getString("productName");
                    param.googleSku = _params.getString("productId");
                    param.amount = _params.getString("price");
                    param.ctext = _params.getString("extra");
                    param.serverId = _params.getString("serverId");
                    param.roleid = _params.getString("roleId");
                    // Nothing here reports a payment result back to Unity.
                    EyouSDK.getInstance().eyouPay(MainActivity.this, param);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded after the superclass call, whatever its requestCode or
        // resultCode.
        EyouSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The SDK is notified only after the superclass has handled resume.
        EyouSDK.getInstance().onResume();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The SDK is told of destruction after the superclass has run its own onDestroy.
        EyouSDK.getInstance().onDestroy();
    }

    @Override
    public void onBackPressed() {
        //退出游戏
        super.onBackPressed();
        finish();
    }

    //U3D指定方法，执行登出，关闭自动登录
    public void DoLogout() {
        LogUtil.d("DoLogout========");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the SDK's auto-login flag is turned off; no message goes back to Unity.
                EyouSDK.getInstance().setAutoLoginStauts(MainActivity.this, false);
            }
        });
    }

    //U3D指定方法，其余功能都从此方法入口转接，按type区分
    public void DoCustom(String json) throws JSONException {
        LogUtil.d("DoCustom" + json);
        // Parsing and reading "type" happen on the caller's thread without a catch, so invalid
        // JSON or a missing or non-numeric type throws JSONException to the caller; values other
        // than 1 to 9 match no case and do nothing.
        final JSONObject _data = new JSONObject(json);
        switch (_data.getInt("type")) {
            case 1:
                // "type" is stripped before forwarding, and unlike the other cases this one runs
                // synchronously on the caller's thread; for example
                // {"type":1,"event":"4","serverId":"s1","roleId":"r1","sdkUid":"u1","roleLevel":"10"}
                // is forwarded without type and tracked as level_up.
                _data.remove("type");
                DoSendChannelData(_data.toString());
                break;
            case 2: //福利界面
                // Cases 2 through 9 read their fields inside the posted task, so a missing key
                // there is only printed, not thrown to the caller; _data is final so these
                // Runnables can capture it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String serverId = _data.getString("serverId");
                            String sdkUid = _data.getString("sdkUid");
                            String roleId = _data.getString("roleId");
                            // The SDK takes the values in the order serverId, roleId, sdkUid, not
                            // in the order they are read.
                            EyouSDK.getInstance().startForGift(MainActivity.this, serverId, roleId, sdkUid);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

                break;
            case 3: //五星好评
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Uses this app's own package name, so no JSON field besides type is
                        // needed.
                        EyouSDK.getInstance().goGooglePlay(MainActivity.this, getPackageName());
                    }
                });
                break;
            case 4: //游戏返利
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String serverId = _data.getString("serverId");
                            String sdkUid = _data.getString("sdkUid");
                            String roleId = _data.getString("roleId");
                            String serverName = _data.getString("serverName");
                            String roleName = _data.getString("roleName");
                            String level = _data.getString("level");
                            // Six fields are passed in the order serverId, serverName, roleId,
                            // roleName, sdkUid, level; any missing key skips the call.
                            EyouSDK.getInstance().cashback(MainActivity.this, serverId, serverName, roleId, roleName, sdkUid, level);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
            case 5: //加大充值
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // All three getString calls run left to right before morePay, so a
                            // missing key stops the call before it reaches the SDK.
                            EyouSDK.getInstance().morePay(MainActivity.this, _data.getString("serverId"), _data.getString("roleId"), _data.getString("sdkUid"), "");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
            case 6: //客服
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Unlike the other cases, openCustomerService takes no activity
                            // argument.
                            EyouSDK.getInstance().openCustomerService(_data.getString("serverId"), _data.getString("roleId"), _data.getString("sdkUid"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
            case 7://数据配置
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String serverId = _data.getString("serverId");
                            String sdkUid = _data.getString("sdkUid");
                            String roleId = _data.getString("roleId");
                            // The four flags come back through the OnCustomCallBack message that
                            // other custom results share, and a "type" of "OnInitService" marks
                            // them, e.g.
                            // {"type":"OnInitService","isFbShow":true,"isMorePayShow":false,"isFbEffectShow":true,"isEvalShow":false}.
                            EyouSDK.getInstance().initEyouServiceInfo(MainActivity.this, serverId, roleId, sdkUid, new OnActiveListener() {
                                @Override
                                public void onSuccess(boolean isFbShow, boolean isMorePayShow, boolean isFbEffectShow, boolean isEvalShow) {
                                    LogUtil.d("isFBshow :" + isFbShow + "＋ isMorePayShow :" + isMorePayShow + " isFbEffectShow :" + isFbEffectShow + " isEvalShow :" + isEvalShow);
                                    JSONObject _params = new JSONObject();
                                    String callback = "";
                                    try {
                                        _params.put("type", "OnInitService");
                                        _params.put("isFbShow", isFbShow);
                                        _params.put("isMorePayShow", isMorePayShow);
                                        _params.put("isFbEffectShow", isFbEffectShow);
                                        _params.put("isEvalShow", isEvalShow);
                                        callback = _params.toString();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // As with login, a failed put leaves callback as initialized
                                    // and Unity still gets the message.
                                    UnityPlayer.UnitySendMessage("AndroidSDKListener", "OnCustomCallBack", callback);
                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
            case 8: //pre订单
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The pre-order reads only four keys; product, amount, cpOrderId and
                            // ctext keep PayParam's defaults.
                            PayParam param = new PayParam();
                            param.serverId = _data.getString("serverId");
                            param.roleid = _data.getString("roleId");
                            param.sdkuid = _data.getString("sdkUid");
                            param.googleSku = _data.getString("productId");
                            EyouSDK.getInstance().eyouPrePay(MainActivity.this, param);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
            case 9:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Reads the same eight keys as DoPay but passes the PayParam to
                            // freePurchase instead of eyouPay.
                            PayParam param = new PayParam();
                            param.serverId = _data.getString("serverId");
                            param.roleid = _data.getString("roleId");
                            param.sdkuid = _data.getString("sdkUid");
                            param.product = _data.getString("productName");
                            param.amount = _data.getString("price");
                            param.googleSku = _data.getString("productId");
                            param.cpOrderId = _data.getString("orderId");
                            param.ctext = _data.getString("extra");
                            EyouSDK.getInstance().freePurchase(MainActivity.this, param);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
        }
    }

    //U3D指定方法，由U3D发送事件相关数据
    public void DoSendChannelData(String json) {
        LogUtil.d("DoSendChannelData" + json);
        try {
            JSONObject _data = new JSONObject(json);
            // Each event code "1" to "6" calls track with the same four role fields and a fixed
            // event name, and any other code tracks nothing; role fields are read only in the
            // matching branch, so a missing one is caught below.
            String event = _data.getString("event");
            if (event.equals("1")) {
                EyouSDK.getInstance().track(this, _data.getString("serverId"), _data.getString("roleId"), _data.getString("sdkUid"), _data.getString("roleLevel"), "game_login_completed");
            } else if (event.equals("2")) {
                EyouSDK.getInstance().track(this, _data.getString("serverId"), _data.getString("roleId"), _data.getString("sdkUid"), _data.getString("roleLevel"), "role_completed");
            } else if (event.equals("3")) {
                EyouSDK.getInstance().track(this, _data.getString("serverId"), _data.getString("roleId"), _data.getString("sdkUid"), _data.getString("roleLevel"), "game_completed");
            } else if (event.equals("4")) {
                EyouSDK.getInstance().track(this, _data.getString("serverId"), _data.getString("roleId"), _data.getString("sdkUid"), _data.getString("roleLevel"), "level_up");
            } else if (event.equals("5")) {
                EyouSDK.getInstance().track(this, _data.getString("serverId"), _data.getString("roleId"), _data.getString("sdkUid"), _data.getString("roleLevel"), "gacha_first");
            } else if (event.equals("6")) {
                EyouSDK.getInstance().track(this, _data.getString("serverId"), _data.getString("roleId"), _data.getString("sdkUid"), _data.getString("roleLevel"), "gift_fist");
            }
        } catch (JSONException e) {
            // Errors are printed and not rethrown, so a bad payload forwarded by DoCustom's case 1
            // is swallowed here.
            e.printStackTrace();
        }
    }

    /**
     * Runs from onCreate before the splash is shown.
     */
    private void SetScreen() {
        Window window = getWindow();
        // These system UI flags need API 16, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            Log.i(TAG, "Build.VERSION_CODES.JELLY_BEAN");
            // 保持layout稳定，并让内容延伸到状态栏下方
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            );
        }

        // layoutInDisplayCutoutMode exists from API 28; SHORT_EDGES lets the window extend into
        // the cutout area on the short screen edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Log.i("VERSION_CODES", "Build.VERSION_CODES.P");
            // Android 9.0+ 使用刘海屏，需要设置
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            // The changed copy of the attributes takes effect only once it is written back here.
            window.setAttributes(lp);
        }
    }
}
