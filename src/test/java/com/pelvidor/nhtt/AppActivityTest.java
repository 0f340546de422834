/*
 * Robolectric tests that drive AppActivity's static entry points and check what they start, log
 * and hand to the script. The stubbed SDKs turn each outside screen into an activity started for
 * result, which answer() replies to as the user would. They also turn script calls and service
 * calls into log lines, which logs() reads back after running the main looper. Graph answers come
 * from a worker thread that posts back to the main looper, so awaitScript polls for them. The
 * current AccessToken is static and is cleared before each test, and the friend tests point the
 * Graph stub at a temporary JSON file through a system property.
 */
package com.pelvidor.nhtt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.onesignal.OneSignal;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    private AppActivity activity;

    @Before
    public void start() {
        // The token is static and outlives a test; without this reset, a sign-in from one test
        // would skip the login screen in the next.
        AccessToken.setCurrentAccessToken(null);
        // setup() runs the activity from creation to resume, so the engine view, the static fields
        // and the services are in place before each test.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /** What was logged under tag, once the main looper (the GL thread here) has run. */
    private List<String> logs(String tag) {
        // Runs what was posted to the main looper, where runOnGLThread sends script calls; lines
        // still queued would otherwise be missing.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> lines = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
            lines.add(item.msg);
        return lines;
    }

    private List<String> script() {
        return logs(Cocos2dxJavascriptJavaBridge.TAG);
    }

    /** The count-th line handed to the script, waiting for the Graph answer's thread. */
    private String awaitScript(int count) throws InterruptedException {
        // At most 500 waits of 10 ms, about five seconds; each script() call also idles the looper
        // so the posted Graph callback can run, and a line still missing after that fails on get.
        for (int i = 0; i < 500 && script().size() < count; i++)
            Thread.sleep(10);
        return script().get(count - 1);
    }

    private Intent started() {
        // Takes the next activity started for result off the shadow's queue; if none was started
        // this is null and .intent throws.
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    /** The user answers a screen that the app started; the result goes through AppActivity.onActivityResult. */
    private void answer(Intent request, int resultCode, Intent data) {
        shadowOf(activity).receiveResult(request, resultCode, data);
    }

    private void answerLogin(List<String> permissions) {
        Intent request = started();
        // The login screen must ask for exactly these permissions, in this order.
        assertEquals(permissions, request.getStringArrayListExtra("permissions"));
        // The stub login turns these extras into the current token, granting the requested
        // permissions on top of any already held.
        answer(request, Activity.RESULT_OK, new Intent().putExtra("user_id", "42").putExtra("access_token", "t"));
    }

    private void signIn(String... permissions) {
        // Signs in without a login screen; a call that needs a permission missing here must start
        // one.
        AccessToken.setCurrentAccessToken(new AccessToken("t", "42", Arrays.asList(permissions)));
    }

    @Test
    public void startShowsTheEngineViewAndJoinsTheServices() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        assertSame(activity, AppActivity.activity);
        assertNotNull(AppActivity.facebookResolve);
        // One AppEventsLogger line means activation ran once during start.
        assertEquals(1, logs("AppEventsLogger").size());
    }

    @Test
    public void loginHandsIdAndTokenToTheScript() {
        AppActivity.loginFacebook();
        answerLogin(Arrays.asList("public_profile"));
        assertEquals(Arrays.asList("GateNativeBridge.onLoginFacebook('{\"id\":\"42\",\"accessToken\":\"t\"}')"),
                script());
    }

    @Test
    public void cancelledLoginHandsNothing() {
        AppActivity.loginFacebook();
        // Any result but RESULT_OK makes the stub login cancel, so no token is made.
        answer(started(), Activity.RESULT_CANCELED, null);
        assertTrue(script().isEmpty());
        assertNull(AccessToken.getCurrentAccessToken());
    }

    @Test
    public void friendListAsksForUserFriendsThenPages() throws Exception {
        File data = File.createTempFile("graph", ".json");
        // The Graph stub pages the invitable_friends edge of this file, which has three entries.
        Files.write(data.toPath(), "{\"invitable_friends\":[{\"id\":\"a\"},{\"id\":\"b\"},{\"id\":\"c\"}]}".getBytes());
        System.setProperty(GraphRequest.DATA_PROPERTY, data.getPath());
        signIn("public_profile");

        // With only public_profile held, asking for friends must first log in for user_friends
        // alone. Limit 2 from no cursor gives min(0+2, 3) = 2 entries, a and b, and since 2 < 3
        // the next cursor is "2".
        AppActivity.facebookResolve.getListFriend(2, "");
        answerLogin(Arrays.asList("user_friends"));
        assertEquals("cggt._nativeBridge.onFriendList('" + URLEncoder.encode(
                "{\"data\":[{\"id\":\"a\"},{\"id\":\"b\"}],\"paging\":{\"cursors\":{\"after\":\"2\"}}}", "UTF-8")
                + "')", awaitScript(1));

        // user_friends is now held, so no login follows; the cursor after=2 gives min(2+2, 3) = 3,
        // so the page holds only c and has no paging, as nothing remains.
        AppActivity.facebookResolve.getListFriend(2, "after=2");
        assertEquals("cggt._nativeBridge.onFriendList('" + URLEncoder.encode("{\"data\":[{\"id\":\"c\"}]}", "UTF-8")
                + "')", awaitScript(2));
    }

    /** The user signs in but turns user_friends down; no second login screen follows. */
    private void answerLoginDecliningUserFriends() {
        answer(started(), Activity.RESULT_OK, new Intent().putExtra("user_id", "42").putExtra("access_token", "t")
                .putStringArrayListExtra("declined", new ArrayList<String>(Arrays.asList("user_friends"))));
        // Declining ends the call: no further login screen is started right away.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void declinedUserFriendsIsNotAskedForAgain() {
        signIn("public_profile");
        // Each of the two friend calls opens one login screen, which
        // answerLoginDecliningUserFriends needs; after both declines the script has received
        // nothing.
        AppActivity.facebookResolve.getListFriend(0, "");
        answerLoginDecliningUserFriends();
        AppActivity.facebookResolve.getUserFriendInstallApp(0);
        answerLoginDecliningUserFriends();
        assertTrue(script().isEmpty());
    }

    @Test
    public void friendsWithTheAppComeTwentyToAPageByDefault() throws Exception {
        // Builds 21 friends, 0 to 20, one more than a page.
        StringBuilder friends = new StringBuilder("{\"friends\":[0");
        for (int i = 1; i < 21; i++)
            friends.append(",").append(i);
        File data = File.createTempFile("graph", ".json");
        Files.write(data.toPath(), friends.append("]}").toString().getBytes());
        System.setProperty(GraphRequest.DATA_PROPERTY, data.getPath());
        signIn("public_profile", "user_friends");

        // A limit of 0 must reach the Graph stub as 20: the page gets 20 entries, and since 20 <
        // 21 the next cursor is "20".
        AppActivity.facebookResolve.getUserFriendInstallApp(0);
        String line = awaitScript(1);
        String prefix = "cggt._nativeBridge.onFriendInstallApp('";
        assertTrue(line.startsWith(prefix));
        // Drops the prefix and the closing "')" before decoding the URL-encoded JSON.
        JSONObject page = new JSONObject(URLDecoder.decode(line.substring(prefix.length(), line.length() - 2), "UTF-8"));
        assertEquals(20, page.getJSONArray("data").length());
        assertEquals("20", page.getJSONObject("paging").getJSONObject("cursors").getString("after"));
    }

    @Test
    public void inviteHandsTheRecipientCount() {
        // The comma-separated ids must become a two-entry recipient list.
        AppActivity.facebookResolve.inviteFriend("11,22", "title", "message");
        Intent request = started();
        assertEquals(Arrays.asList("11", "22"), request.getStringArrayListExtra("recipients"));
        assertEquals("message", request.getStringExtra("message"));
        // The reply lists the recipients back, and the script gets their count.
        answer(request, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("recipients", request.getStringArrayListExtra("recipients")));
        assertEquals(Arrays.asList("cggt._nativeBridge.onInviteFriend('2')"), script());
    }

    @Test
    public void photoShareLogsInFirstThenSharesTheDecodedFile() throws Exception {
        File png = File.createTempFile("shot", ".png");
        // A real 3 by 2 PNG, so the share must decode the file rather than pass on its path.
        ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", png);

        AppActivity.facebookResolve.shareFacebook(png.getPath(), "http://l", "title");
        // With no token, the share must first open a login and only then the share screen.
        answerLogin(Arrays.asList("public_profile"));
        Intent share = started();
        Bitmap bitmap = share.getParcelableExtra("bitmap");
        assertEquals(3, bitmap.getWidth());
        assertEquals(2, bitmap.getHeight());
        answer(share, Activity.RESULT_OK, new Intent());
        assertEquals(Arrays.asList("cggt._nativeBridge.onShareFacebook()"), script());
    }

    @Test
    public void linkShareHandsTheLinkFields() {
        signIn("public_profile");
        // Already signed in, so the share screen opens at once.
        AppActivity.facebookResolve.shareLink("http://i/p.png", "title", "des", "http://l");
        Intent share = started();
        assertEquals("title", share.getStringExtra("title"));
        assertEquals("des", share.getStringExtra("description"));
        assertEquals(Uri.parse("http://l"), share.getParcelableExtra("url"));
        assertEquals(Uri.parse("http://i/p.png"), share.getParcelableExtra("image_url"));
        answer(share, Activity.RESULT_OK, new Intent());
        assertEquals(Arrays.asList("cggt._nativeBridge.onShareLink()"), script());
    }

    @Test
    public void appsFlyerStartsTrackingWithTheKey() {
        AppActivity.initAppsFlyer("key");
        // The stub logs the package name ahead of the key.
        assertEquals(Arrays.asList("startTracking com.pelvidor.nhtt key"), logs("AppsFlyerLib"));
    }

    @Test
    public void callNumberCallsOnlyWithCallPhone() {
        AppActivity.callNumber("0123");
        // Without CALL_PHONE, nothing is started.
        assertNull(shadowOf(activity).getNextStartedActivity());

        shadowOf(activity.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        AppActivity.callNumber("0123");
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(Uri.parse("tel:0123"), call.getData());
    }

    @Test
    public void openedNotificationLogsCustomKeyAndButton() throws Exception {
        // The first notification has customkey and no button, the second a button and no
        // customkey; exactly two log lines show that each logs only its own case.
        OneSignal.handleNotificationOpen(new JSONObject("{\"customkey\":\"v\"}"), null);
        OneSignal.handleNotificationOpen(new JSONObject("{\"other\":\"w\"}"), "b1");
        assertEquals(Arrays.asList("customkey set with value: v", "Button pressed with id: b1"),
                logs("OneSignalExample"));
    }
}
