/*
 * Follows the launch chain from the launcher intent through the agreement gate to the game,
 * resolving each started intent through the package manager just as Android would. The other tests
 * drive the gate's buttons and links. The "first" key in the "first_run" preferences records
 * whether the user agreed: "true" after agreeing, and "" while it is unset.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.norvero.ynca.GameActivity;
import com.norvero.ynca.GameApplication;
import com.norvero.ynca.GameSplashActivity;
import com.obmebex.sdkall.sdk.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class AgreementActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts the activity that the intent resolves to, as Android does. */
    private Activity start(Intent intent) throws Exception {
        // Resolving through the manifest means the test follows whatever class the app declares
        // for the intent.
        String name = app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
    }

    private Activity startNext() throws Exception {
        // Each call takes the next recorded intent off the queue, so successive calls walk the
        // chain in order.
        return start(shadowOf(app).getNextStartedActivity());
    }

    private TextView gateView(String name) {
        return ShadowDialog.getLatestDialog().findViewById(ResourcesUtils.getID(name, app));
    }

    private String agreed() {
        // An empty string means the user has not agreed.
        return app.getSharedPreferences("first_run", Activity.MODE_PRIVATE).getString("first", "");
    }

    @Test
    public void launcherReachesTheGameThroughGateAndSplashOnceAgreed() throws Exception {
        assertTrue(app instanceof GameApplication);
        assertEquals("initApp com.beltevia.game", ShadowLog.getLogsForTag("sdkall").get(0).msg);
        // Storing the agreement first lets the gate pass straight through without showing its
        // dialog.
        app.getSharedPreferences("first_run", Activity.MODE_PRIVATE).edit().putString("first", "true").commit();

        // The chain is the SDK's splash, then the gate, then the game splash and then the game.
        assertTrue(start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())) instanceof SplashActivity);
        assertTrue(startNext() instanceof AgreementActivity);
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(startNext() instanceof GameSplashActivity);
        assertTrue(startNext() instanceof GameActivity);
    }

    @Test
    public void agreeIsStoredAndStartsTheMainActivity() throws Exception {
        Activity gate = Robolectric.buildActivity(AgreementActivity.class).setup().get();
        // yimi_login is the agree button. It must store "true" and start the next activity.
        gateView("yimi_login").performClick();

        assertEquals("true", agreed());
        assertTrue(gate.isFinishing());
        assertTrue(startNext() instanceof GameSplashActivity);
    }

    @Test
    public void disagreeLeavesTheApp() {
        Activity gate = Robolectric.buildActivity(AgreementActivity.class).setup().get();
        gateView("yimi_cancel").performClick();

        assertEquals("", agreed());
        assertTrue(gate.isFinishing());
        // Disagreeing sends the user to the home screen and also kills the process.
        assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void linksOpenTheUserAgreementAndThePrivacyPolicy() {
        Robolectric.buildActivity(AgreementActivity.class).setup();
        TextView text = gateView("yimi_textView");
        Spanned spanned = (Spanned) text.getText();
        // The gate text must hold exactly two clickable links.
        ClickableSpan[] links = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        assertEquals(2, links.length);

        for (ClickableSpan link : links) {
            String shown = spanned.subSequence(spanned.getSpanStart(link), spanned.getSpanEnd(link)).toString();
            link.onClick(text);
            // The dialog comes from a fragment transaction that runs on the main looper, so it
            // exists only after idle().
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            String title = shadowOf(dialog).getTitle().toString();
            // The link showing the user agreement title must open that dialog, and the other link
            // opens the privacy policy.
            assertEquals(shown.equals("《用户协议》") ? "《用户协议》" : "《隐私政策》", title);
            assertFalse(shadowOf(dialog).getMessage().toString().isEmpty());
            dialog.dismiss();
        }
    }
}
