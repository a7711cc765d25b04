/*
 * Launches the app, then runs each call line and settles after it. report prints only what is new
 * since the last call, using the logsSeen and dialogsSeen counters and the finished and killed
 * markers. The player's calls act on the topmost showing dialog, and engine calls go to the newest
 * GameActivity. A word not matched by the switch is looked up by reflection as a public
 * GameActivity method. The rest of the line is passed as its one String argument when the method
 * takes one.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.Process;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.game.tools.AndroidSignalLevel;
import com.game.tools.Tools;
import com.norvero.ynca.GameActivity;
import com.unity3d.player.NotchUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for Unity, the engine that is not here, and for the player. Under Robolectric, Android's
 * host here, it starts the app from its launcher, follows each activity that the app starts, and
 * makes the calls of the file that -Dcalls names, one a line:
 * press, link and type for the player, wait for the clock, and the engine's calls.
 * Its name matches no test pattern, so a plain mvn test leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AndroidSignalLevel.class)
public class UnityHost {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Activity> activities = new ArrayList<>();
    private final List<Activity> finished = new ArrayList<>();
    private int dialogsSeen;
    private int logsSeen;
    private boolean killed;

    @Test
    public void run() throws Exception {
        System.out.println("application " + app.getClass().getName());
        app.startActivity(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        settle();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls", "stubs/host/calls.txt")))) {
            line = line.trim();
            if (!line.isEmpty() && !line.startsWith("#")) {
                System.out.println("> " + line);
                call(line);
                settle();
            }
        }
    }

    private void call(String line) throws Exception {
        String[] parts = line.split(" ", 2);
        String arg = parts.length > 1 ? parts[1] : "";
        View dialog = parts[0].matches("press|link|type") ? topDialog().getWindow().getDecorView() : null;
        switch (parts[0]) {
            case "press":
                find(dialog, Button.class, arg).performClick();
                return;
            case "link":
                for (View view : views(dialog, new ArrayList<View>())) {
                    if (view instanceof TextView && ((TextView) view).getText() instanceof Spanned) {
                        Spanned spanned = (Spanned) ((TextView) view).getText();
                        for (ClickableSpan span : spanned.getSpans(0, spanned.length(), ClickableSpan.class)) {
                            if (spanned.subSequence(spanned.getSpanStart(span), spanned.getSpanEnd(span)).toString().equals(arg)) {
                                span.onClick(view);
                                return;
                            }
                        }
                    }
                }
                throw new IllegalStateException("the dialog shows no link " + arg);
            case "type":
                find(dialog, EditText.class, null).setText(arg);
                return;
            case "wait":
                shadowOf(Looper.getMainLooper()).idleFor(Long.parseLong(arg), TimeUnit.MILLISECONDS);
                return;
            case "GetWifiLevel":
                String[] values = arg.split(" ");
                WifiInfo info = ShadowWifiInfo.newInstance();
                shadowOf(info).setRssi(Integer.parseInt(values[1]));
                shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
                System.out.println("returned " + new Tools().GetWifiLevel(Integer.parseInt(values[0])));
                return;
            case "notch":
                System.out.println("returned " + NotchUtil.getDisplayNotchHeight(game()));
                return;
            case "saveImg":
                saveImg(arg.getBytes(StandardCharsets.UTF_8));
                return;
            default:
                for (Method method : GameActivity.class.getMethods()) {
                    if (method.getName().equals(parts[0])) {
                        Object result = method.getParameterCount() == 0 ? method.invoke(game()) : method.invoke(game(), arg);
                        if (method.getReturnType() != void.class) {
                            System.out.println("returned " + result);
                        }
                        return;
                    }
                }
                throw new IllegalArgumentException("no such call: " + line);
        }
    }

    private void saveImg(byte[] bytes) {
        ShadowContentResolver resolver = shadowOf(app.getContentResolver());
        int id = resolver.getInsertStatements().size() + 1;
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        resolver.registerOutputStream(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id), written);
        Byte[] boxed = new Byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            boxed[i] = bytes[i];
        }
        game().saveImg(boxed);
        for (ShadowContentResolver.InsertStatement insert : resolver.getInsertStatements().subList(id - 1, resolver.getInsertStatements().size())) {
            System.out.println("MediaStore insert " + insert.getUri() + " " + insert.getContentValues());
        }
        System.out.println("MediaStore got " + written.size() + " bytes");
    }

    private GameActivity game() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i) instanceof GameActivity) {
                return (GameActivity) activities.get(i);
            }
        }
        throw new IllegalStateException("GameActivity has not started");
    }

    /**
     * Runs the main looper until it is idle (its clock moves with the animation frames, so that the
     * splash fades play out), starting each activity that the app asks for, and prints what happened.
     */
    private void settle() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            start(intent);
            shadowOf(Looper.getMainLooper()).idle();
        }
        report();
    }

    private void start(Intent intent) throws Exception {
        report();
        ResolveInfo resolved = app.getPackageManager().resolveActivity(intent, 0);
        if (resolved == null) {
            System.out.println("left the app for " + intent);
            return;
        }
        Class<? extends Activity> type = Class.forName(resolved.activityInfo.name).asSubclass(Activity.class);
        System.out.println("started " + type.getName());
        activities.add(Robolectric.buildActivity(type, intent).setup().get());
    }

    private void report() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (; logsSeen < logs.size(); logsSeen++) {
            ShadowLog.LogItem item = logs.get(logsSeen);
            if (item.tag.equals("Unity") || item.tag.equals("sdkall")) {
                System.out.println(item.tag + ": " + item.msg);
            }
        }
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (; dialogsSeen < dialogs.size(); dialogsSeen++) {
            List<String> texts = new ArrayList<>();
            for (View view : views(dialogs.get(dialogsSeen).getWindow().getDecorView(), new ArrayList<View>())) {
                if (view instanceof TextView && ((TextView) view).length() > 0) {
                    String text = ((TextView) view).getText().toString();
                    texts.add(view instanceof Button ? "[" + text + "]" : text);
                }
            }
            System.out.println("dialog " + texts);
        }
        for (Activity activity : activities) {
            if (activity.isFinishing() && !finished.contains(activity)) {
                finished.add(activity);
                System.out.println("finished " + activity.getClass().getName());
            }
        }
        if (!killed && ShadowProcess.wasKilled(Process.myPid())) {
            killed = true;
            System.out.println("process killed");
        }
    }

    private static List<View> views(View view, List<View> out) {
        if (view.getVisibility() == View.VISIBLE) {
            out.add(view);
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    views(((ViewGroup) view).getChildAt(i), out);
                }
            }
        }
        return out;
    }

    private Dialog topDialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                return dialogs.get(i);
            }
        }
        throw new IllegalStateException("no dialog is showing");
    }

    /**
     * The first view of that type in the dialog with that text, or with any text for null.
     */
    private static <T extends TextView> T find(View dialog, Class<T> type, String text) {
        for (View view : views(dialog, new ArrayList<View>())) {
            if (type.isInstance(view) && (text == null || ((TextView) view).getText().toString().equals(text))) {
                return type.cast(view);
            }
        }
        throw new IllegalStateException("the dialog shows no " + type.getSimpleName() + " " + text);
    }
}
