/*
 * Tests MainActivity under Robolectric by reading what the stub SDK and UnityPlayer log. Each test
 * gets a fresh activity from start and calls the activity's Unity-facing methods directly. The log
 * helper then idles the main looper and checks the messages under the tags "EyouSDK" and "Unity".
 * ROLE, ORDER and PAID are the shared JSON fragments and the expected payment line. ShadowLog is
 * cleared before any step whose log must be checked on its own, because entries pile up across
 * calls within a test.
 */
package com.ixlatia.fzrft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.unity3d.player.UnityPlayer;

import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * A JSON fragment without braces, so tests can splice it into objects that carry other fields.
     */
    private static final String ROLE = "\"serverId\":\"s1\",\"roleId\":\"r1\",\"sdkUid\":\"u1\"";
    /**
     * Has no closing brace: callers either close it with "}" or append more fields first, as
     * customTypesReachTheirPages does.
     */
    private static final String ORDER = "{" + ROLE + ",\"orderId\":\"o1\",\"productName\":\"pn\",\"productId\":\"p1\",\"price\":\"1.99\",\"extra\":\"x\"";
    /**
     * The stub's order line for ORDER's fields, with a leading space so it follows a method name
     * such as "eyouPay". It pins the mapping orderId to cpOrderId, productName to product,
     * productId to googleSku, price to amount and extra to ctext.
     */
    private static final String PAID = " sdkuid=u1 cpOrderId=o1 product=pn googleSku=p1 amount=1.99 ctext=x serverId=s1 roleid=r1 unpaid";

    private ActivityController<MainActivity> controller;
    private MainActivity game;

    @Before
    public void start() {
        // setup runs create through resume, so onCreate's work, including sdkInitialize, is
        // already logged when a test starts.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        game = controller.get();
    }

    /**
     * Idles the main looper first, so anything the called methods posted is logged before reading.
     * Messages are joined with '\n', so a contains check can span two entries.
     */
    private static String log(String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder out = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            out.append(item.msg).append('\n');
        }
        return out.toString();
    }

    private String login() throws JSONException {
        // Cleared so that the only "Unity" message is this login's callback.
        ShadowLog.clear();
        game.DoLogin();
        String message = log("Unity");
        assertTrue(message, message.startsWith("AndroidSDKListener.LoginCallback {"));
        // Parses the JSON after the first brace; continentId must be the region part of the
        // default zone id, e.g. "Europe" for "Europe/Paris".
        JSONObject result = new JSONObject(message.substring(message.indexOf('{')));
        assertEquals(TimeZone.getDefault().getID().split("/")[0], result.getString("continentId"));
        return result.getString("uid");
    }

    @Test
    public void startShowsThePlayerFullScreenAndInitializesTheSdk() {
        assertTrue(((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0) instanceof UnityPlayer);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        // Masking with flags checks only these two bits, so other system UI flags may also be set.
        assertEquals(flags, game.getWindow().getDecorView().getSystemUiVisibility() & flags);
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES, game.getWindow().getAttributes().layoutInDisplayCutoutMode);
        assertTrue(log("EyouSDK").contains("sdkInitialize"));
    }

    @Test
    public void loginKeepsTheGuestUntilLogout() throws JSONException {
        String uid = login();
        // The saved guest is kept while auto-login is on, so a second login returns the same uid;
        // after DoLogout the next login must get another one.
        assertEquals(uid, login());
        game.DoLogout();
        assertNotEquals(uid, login());
    }

    @Test
    public void payPassesEachFieldAndSkipsMalformedData() {
        game.DoPay(ORDER + "}");
        assertTrue(log("EyouSDK").contains("eyouPay" + PAID));
        ShadowLog.clear();
        // Malformed JSON must neither throw out of DoPay nor log a payment.
        game.DoPay("not json");
        assertFalse(log("EyouSDK").contains("eyouPay"));
    }

    @Test
    public void channelEventsTrackTheirNames() throws JSONException {
        String[] names = {"game_login_completed", "role_completed", "game_completed", "level_up", "gacha_first", "gift_fist"};
        // Events 1 to 6 map in order onto names, so event n must track names[n - 1].
        for (int event = 1; event <= 6; event++) {
            game.DoSendChannelData("{" + ROLE + ",\"roleLevel\":\"7\",\"event\":\"" + event + "\"}");
            assertTrue(log("EyouSDK").contains("track " + names[event - 1] + " serverId=s1 roleId=r1 sdkUid=u1 roleLevel=7"));
        }
        ShadowLog.clear();
        // Event 7 has no name and must track nothing.
        game.DoSendChannelData("{" + ROLE + ",\"roleLevel\":\"7\",\"event\":\"7\"}");
        // Type 1 passes the object without its "type" field on to DoSendChannelData, which the
        // next assertion expects to see logged.
        game.DoCustom("{\"type\":1," + ROLE + ",\"roleLevel\":\"8\",\"event\":\"4\"}");
        String log = log("EyouSDK");
        assertTrue(log.contains("DoSendChannelData{" + ROLE + ",\"roleLevel\":\"8\",\"event\":\"4\"}"));
        // Splitting on "track " counts the entries: exactly one since the clear, from the
        // forwarded event 4, so event 7 tracked none.
        assertEquals(1, log.split("track ").length - 1);
    }

    @Test
    public void customTypesReachTheirPages() throws JSONException {
        // Holds every field that types 2 to 9 read; the loop appends each type and closes the
        // brace.
        String all = ORDER + ",\"serverName\":\"sn\",\"roleName\":\"rn\",\"level\":\"9\"";
        for (int type = 2; type <= 9; type++) {
            game.DoCustom(all + ",\"type\":" + type + "}");
        }
        String log = log("EyouSDK");
        assertTrue(log.contains("startForGift serverId=s1 roleId=r1 sdkUid=u1"));
        // One of these types opens the store page for the app's own package as a market URI.
        assertEquals("market://details?id=com.ixlatia.fzrft", shadowOf(game).getNextStartedActivity().getDataString());
        assertTrue(log.contains("cashback serverId=s1 serverName=sn roleId=r1 roleName=rn sdkUid=u1 level=9"));
        // "extra=" followed directly by a newline means morePay got an empty extra, even though
        // the object holds "extra":"x".
        assertTrue(log.contains("morePay serverId=s1 roleId=r1 sdkUid=u1 extra=\n"));
        assertTrue(log.contains("openCustomerService serverId=s1 roleId=r1 sdkUid=u1"));
        // The service-info answer becomes one OnCustomCallBack message carrying all four flags.
        // Comparing the whole "Unity" log proves it is the only Unity message across types 2 to 9.
        assertEquals("AndroidSDKListener.OnCustomCallBack {\"type\":\"OnInitService\",\"isFbShow\":true,\"isMorePayShow\":true,"
                + "\"isFbEffectShow\":true,\"isEvalShow\":true}\n", log("Unity"));
        // Prepay receives only productId, serverId, roleId and sdkUid; the other order fields
        // arrive null and print as "null".
        assertTrue(log.contains("eyouPrePay sdkuid=u1 cpOrderId=null product=null googleSku=p1 amount=null ctext=null serverId=s1 roleid=r1 unpaid"));
        assertTrue(log.contains("freePurchase" + PAID));
    }

    @Test
    public void customRejectsABadTypeAndIgnoresAnUnknownOne() throws JSONException {
        // A missing "type" or a non-integer "type" must throw JSONException out of DoCustom; fail
        // runs if neither throws.
        for (String json : new String[] {"{" + ROLE + "}", "{\"type\":\"gift\"}"}) {
            try {
                game.DoCustom(json);
                fail(json);
            } catch (JSONException expected) {
            }
        }
        ShadowLog.clear();
        // Unknown type 10 is ignored: exactly one EyouSDK entry since the clear, and no activity
        // started.
        game.DoCustom("{\"type\":10," + ROLE + "}");
        assertEquals(1, ShadowLog.getLogsForTag("EyouSDK").size());
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void lifecycleReachesTheSdkAndBackFinishes() {
        Intent request = new Intent("pick");
        game.startActivityForResult(request, 5);
        // The result must reach the SDK as "onActivityResult 5 -1 null", because RESULT_OK is -1
        // and no data is given.
        shadowOf(game).receiveResult(request, Activity.RESULT_OK, null);
        // Pausing and then resuming must log the SDK's onResume right after the forwarded result.
        controller.pause().resume();
        game.onBackPressed();
        assertTrue(game.isFinishing());
        controller.pause().stop().destroy();
        String log = log("EyouSDK");
        assertTrue(log.contains("onActivityResult 5 -1 null\nonResume\n"));
        // Destroying the activity must make onDestroy the SDK's last log entry.
        assertTrue(log.endsWith("onDestroy\n"));
    }
}
