// Plays Unity's part: starts the app as Android does, allows the permission dialog, then calls
// MainActivity's public methods by name from the file named by -Dcalls=, one call a line:
// "Method" or "Method {json}". Android's log goes to stdout. Asserts nothing.
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.ixlatia.fzrft.MainActivity;
import com.ixlatia.fzrft.PermissionActivity;

import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Robolectric's runner supplies a simulated Android, so activities, dialogs and the main looper
 * all run in the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {

    @Test
    public void run() throws Exception {
        // Sends every Log call to stdout, including the "Unity" messages that UnityPlayer logs.
        ShadowLog.stream = System.out;
        PermissionActivity gate = Robolectric.setupActivity(PermissionActivity.class);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the click before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        // MainActivity is built from the intent that PermissionActivity started, and setup runs it
        // through create to resume.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, shadowOf(gate).getNextStartedActivity()).setup();
        final MainActivity game = controller.get();
        // The whole file is read before any call runs; each non-blank line is one call.
        for (final String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            if (line.trim().isEmpty()) {
                continue;
            }
            Thread unity = new Thread(new Runnable() {
                @Override
                public void run() {
                    // The limit of 2 keeps everything after the first space, so "DoPay {\"a\": 1}"
                    // splits into "DoPay" and the whole JSON string.
                    String[] call = line.trim().split(" ", 2);
                    try {
                        if (call.length == 1) {
                            // A line without an argument looks up a public no-argument method; a
                            // line with one looks up a public method taking one String.
                            MainActivity.class.getMethod(call[0]).invoke(game);
                        } else {
                            MainActivity.class.getMethod(call[0], String.class).invoke(game, call[1]);
                        }
                    } catch (InvocationTargetException e) {
                        // InvocationTargetException wraps what the game's method threw, so its
                        // cause is printed, for example a JSONException.
                        e.getCause().printStackTrace(System.out);
                    } catch (Exception e) {
                        // An unknown name or a wrong argument count ends up here as
                        // NoSuchMethodException; the loop still goes on.
                        e.printStackTrace(System.out);
                    }
                }
            });
            unity.start();
            // join keeps calls strictly sequential, so no two calls ever overlap.
            unity.join();
            // Runs whatever the call posted to the main thread before the next line's call.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Drives MainActivity through pause, stop and destroy so its teardown callbacks run and
        // log.
        controller.pause().stop().destroy();
    }
}
