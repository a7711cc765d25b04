/*
 * Drives GameActivity as Unity would: it calls the bridge methods, clicks the dialogs they open,
 * and reads back what was logged. Messages for Unity are read from the "Unity" log tag and parsed
 * as JSON. SDK calls are read from the "sdkall" tag. Most tests must call initSdk first, because
 * it accepts the privacy dialog that InitSdk opens. A fresh activity is built for each test.
 */
package com.norvero.ynca;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.provider.MediaStore;
import android.widget.EditText;

import com.obmebex.sdkall.QYManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    /**
     * This is a complete order. payWithAMissingKeyIsNotMade removes "ext" from it to check that an
     * order missing a key makes no pay call.
     */
    private static final String ORDER = "{\"orderId\":\"o1\",\"roleId\":\"r1\",\"name\":\"n\",\"roleLevel\":1,\"money\":6,"
            + "\"serverId\":1,\"serverName\":\"s1\",\"itemId\":\"i1\",\"productName\":\"p\",\"balance\":\"0\",\"ext\":\"x\"}";
    /**
     * The string stops after "event": so each test adds the event number and the closing brace, as
     * in ROLE + "1}".
     */
    private static final String ROLE = "{\"id\":12,\"level\":\"5\",\"name\":\"n\",\"serverId\":3,\"serverName\":\"s3\","
            + "\"balance\":\"0\",\"power\":\"100\",\"partyName\":\"\",\"createTime\":\"1\",\"event\":";

    /**
     * JUnit creates a new test instance for each test method, so each test gets its own activity.
     */
    private final ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
    private final GameActivity game = controller.get();

    @After
    public void unpaid() {
        // Static state can carry into later tests, so the paid flag is set back to false after
        // every test.
        QYManager.setPaidForTest(false);
    }

    /** What the tag logged: for "Unity", the engine's calls and the messages that it got. */
    private static List<String> logged(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // Removing the prefix leaves the bare JSON that lastSent parses. Lines such as "pause"
            // or "resume" stay as they are.
            messages.add(item.msg.replace("UnitySendMessage SdkListener.SdkCallback ", ""));
        }
        return messages;
    }

    private static JSONObject lastSent() throws Exception {
        List<String> messages = logged("Unity");
        // This expects at least one Unity log and expects the last one to be a JSON message.
        return new JSONObject(messages.get(messages.size() - 1));
    }

    private static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Runs the work the click queued on the main looper, so the listener's effects are visible
        // before the test checks them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void initSdk() {
        game.InitSdk();
        press(DialogInterface.BUTTON_POSITIVE);
    }

    private void login(String name) {
        // The login dialog's view is expected to be the EditText that takes the user name.
        game.Login("");
        ((EditText) shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getView()).setText(name);
        press(DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void initSdkPausesUnityUntilAgreedThenSendsInitSuccess() throws Exception {
        game.InitSdk();
        // While the privacy dialog is showing, the last engine call is pause.
        assertEquals("pause", logged("Unity").get(logged("Unity").size() - 1));
        press(DialogInterface.BUTTON_POSITIVE);

        List<String> unity = logged("Unity");
        // resume is second from the end because the InitSuccess message follows it.
        assertEquals("resume", unity.get(unity.size() - 2));
        assertEquals("InitSuccess", lastSent().getString("type"));
    }

    @Test
    public void declinedPrivacyEndsTheGame() {
        game.InitSdk();
        press(DialogInterface.BUTTON_NEGATIVE);

        assertTrue(game.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertEquals("pause", logged("Unity").get(logged("Unity").size() - 1));
    }

    @Test
    public void loginSendsTheUserAndAFailedOneNothing() throws Exception {
        initSdk();
        game.Login("");
        // A cancelled login and a login with an empty name must both send nothing, so InitSuccess
        // is still the last message.
        press(DialogInterface.BUTTON_NEGATIVE);
        login("");
        assertEquals("InitSuccess", lastSent().getString("type"));

        login("player1");
        JSONObject user = lastSent();
        assertEquals("LoginSuccess", user.getString("type"));
        assertEquals("player1", user.getString("uid"));
        assertEquals("500005", user.getString("sdkid"));
        assertEquals(32, user.getString("sign").length());
        assertTrue(user.getLong("appid") > 0);
    }

    @Test
    public void logoutSendsLogout() throws Exception {
        initSdk();
        login("player1");
        game.Logout("");
        assertEquals("Logout", lastSent().getString("type"));
    }

    @Test
    public void payAnswersPayFailUnpaidAndPaySuccessPaid() throws Exception {
        initSdk();
        game.Pay(ORDER);
        // The exact string depends on Android's JSONObject keeping insertion order: msg is put
        // first, and SendMsgToUnity adds type last.
        assertEquals("{\"msg\":\"\",\"type\":\"PayFail\"}", lastSent().toString());

        QYManager.setPaidForTest(true);
        game.Pay(ORDER);
        assertEquals("PaySuccess", lastSent().getString("type"));
    }

    @Test
    public void payWithAMissingKeyIsNotMade() throws Exception {
        initSdk();
        game.Pay(ORDER.replace(",\"ext\":\"x\"", ""));
        assertEquals("InitSuccess", lastSent().getString("type"));
        // The absence of any "pay " line from the SDK shows that its pay call was never made.
        assertTrue(logged("sdkall").stream().noneMatch(message -> message.startsWith("pay ")));
    }

    @Test
    public void updateRoleReportsEvents0To2Only() {
        // Event 3 is outside the range 0 to 2, so no role report may be logged.
        game.UpdateRole(ROLE + "3}");
        assertTrue(logged("sdkall").stream().noneMatch(message -> message.startsWith("role ")));

        game.UpdateRole(ROLE + "1}");
        String role = logged("sdkall").get(logged("sdkall").size() - 1);
        // The numeric id 12 must appear as roleId, and the empty partyName must be replaced by the
        // fixed text 无帮派.
        assertTrue(role, role.startsWith("role RoleInfos{infoType=1, roleId=12, "));
        assertTrue(role, role.contains(", serverId=3, "));
        assertTrue(role, role.contains(", partyName=无帮派, "));
    }

    @Test
    public void exitGameEndsTheGame() {
        initSdk();
        game.ExitGame();
        assertTrue(game.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void saveImgWritesTheBytesUnderPicturesInTheAppsFolder() {
        ShadowContentResolver resolver = shadowOf(game.getContentResolver());
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        // The shadow resolver's first insert yields the image URI ending in 1, so bytes written
        // there land in this stream.
        resolver.registerOutputStream(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), written);

        // saveImg takes boxed bytes, so the test expects them unboxed and written out unchanged.
        game.saveImg(new Byte[] {1, 2, 3});
        assertEquals("Pictures/Beltevia", resolver.getInsertStatements().get(0).getContentValues()
                .getAsString(MediaStore.Images.Media.RELATIVE_PATH));
        assertArrayEquals(new byte[] {1, 2, 3}, written.toByteArray());
    }

    @Test
    public void lifecycleIsForwardedToTheSdk() {
        controller.pause().stop().restart().resume();
        // The first entry comes from app start. setup() gives onStart and onResume, and the chain
        // then adds pause, stop, restart (logged "onReStart"), start and resume.
        assertEquals(List.of("initApp com.beltevia.game", "onStart", "onResume", "onPause", "onStop", "onReStart",
                "onStart", "onResume"), logged("sdkall"));
    }
}
