/*
 * Starts the local BackendServer and creates SplashActivity through its full lifecycle. It then
 * polls until a dialog is showing, the screen is finishing, or 15 seconds pass. Afterwards it
 * prints the activity's class name, the visible text of its view tree, that of any showing dialog,
 * and the latest toast. It asserts nothing, so it fails only when something throws.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sytelor.app.charsoogh.TestSupport;
import com.sytelor.app.charsoogh.activity.SplashActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start (mvn -B test -Dtest=AppStart): starts the backend stand-in, runs the launcher screen under
 * Robolectric until a dialog shows (the licence answer) or about 15 s pass, and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws InterruptedException {
        TestSupport.startServer();
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        long end = System.currentTimeMillis() + 15_000;
        while (shownDialog() == null && !screen.isFinishing() && System.currentTimeMillis() < end) {
            // Both clocks move: idleFor advances the main looper's clock by 100 ms so delayed
            // posts fire, and the real sleep gives network threads time to answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        System.out.println("Screen: " + screen.getClass().getSimpleName() + (screen.isFinishing() ? " (finished)" : ""));
        print(screen.getWindow().getDecorView());
        Dialog dialog = shownDialog();
        if (dialog != null) {
            System.out.println("Dialog:");
            print(dialog.getWindow().getDecorView());
        }
        if (ShadowToast.getTextOfLatestToast() != null) System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
    }

    static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed dialog stays the latest one, so it counts only while it is still showing.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    static void print(View view) {
        // Hidden subtrees are skipped entirely, and text views with empty text print nothing.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println("  " + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
    }
}
