/*
 * Helpers shared by the ticket and licence tests: one waits on background requests, the other
 * reads the app's toasts.
 */
package cn.callalin.calmetec.ticket;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import cn.callalin.calmetec.R;

/** Waits for the ticket screens' background requests, and reads their toasts. */
public final class TicketTestSupport {
    private TicketTestSupport() {
    }

    /** Runs the main looper until the condition holds (requests run on a worker thread), up to ~10 s on a loaded machine. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        // Each pass idles the main looper first, so callbacks posted from worker threads run
        // before the condition is read. 500 passes with 20 ms sleeps give roughly 10 s before the
        // AssertionError.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("condition not met in time");
    }

    /** The text of the last toast the app showed (its toasts carry a custom view). */
    public static String lastToast() {
        // Idles first so a toast that is posted but not yet shown still counts. Returns null when
        // no toast was shown. Falls back to the plain toast text when the toast's view has no
        // tips_text.
        shadowOf(Looper.getMainLooper()).idle();
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        View view = toast.getView();
        TextView text = view != null ? (TextView) view.findViewById(R.id.tips_text) : null;
        return text != null ? text.getText().toString() : ShadowToast.getTextOfLatestToast();
    }
}
