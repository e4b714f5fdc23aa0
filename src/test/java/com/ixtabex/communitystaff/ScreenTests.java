/*
 * Static helpers that the screen tests import to drive Robolectric's paused main looper: click and
 * until advance it so posted work runs, while snackbarText and form read back what a screen showed
 * or sent.
 */
package com.ixtabex.communitystaff;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import okhttp3.mockwebserver.RecordedRequest;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Drives the screens: clicks, and waits for replies that arrive on other threads (Retrofit and
 * OkHttp call back from their own threads here, and the countdown ticks on a Timer).
 */
public final class ScreenTests {

    /** Clicks view, then runs the main looper: ButterKnife ignores the next click until it has. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, 100 ms of its clock at a time, until condition holds; fails after 5 s. */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            // The deadline uses wall time, not the looper clock, which moves 100 ms on each pass
            // whatever happens.
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            // Advancing the looper's clock lets delayed posts run; the short real sleep gives the
            // HTTP and Timer threads time to post their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    /** The message of the Snackbar showing on activity, or null. */
    public static String snackbarText(Activity activity) {
        TextView text = activity.findViewById(android.support.design.R.id.snackbar_text);
        // A missing view gives null, so until can poll before any Snackbar has appeared.
        return text == null ? null : text.getText().toString();
    }

    /** The form a request posted, decoded. */
    public static String form(RecordedRequest request) {
        return URLDecoder.decode(request.getBody().readUtf8(), StandardCharsets.UTF_8);
    }
}
