/*
 * Robolectric tests of CancelOrderDialog on a bare Activity: picking reasons marks only the last
 * one in the theme colour and records its text, and the ok and cancel buttons each run their own
 * listener and close the dialog.
 */
package com.ixtabex.communitystaff.widget;

import static com.ixtabex.communitystaff.ScreenTests.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.ixtabex.communitystaff.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CancelOrderDialogTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> ran = new ArrayList<>();
    /**
     * Each listener logs its name into ran, so one list shows which ran and in what order.
     */
    private final CancelOrderDialog dialog = new CancelOrderDialog(activity)
            .setPositiveButton(v -> ran.add("positive"))
            .setNegativeButton(v -> ran.add("negative"));

    @After
    public void idle() {
        // Drains what the last click or dismiss posted on the main looper before the next test
        // sets up.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void onlyTheLastPickedReasonIsMarked() {
        dialog.show();
        click(dialog.laibuji);
        click(dialog.youshi);

        // getColor gives the colour as an ARGB int, the same form getCurrentTextColor returns.
        int theme = activity.getResources().getColor(R.color.colorTheme);
        int plain = activity.getResources().getColor(R.color.lightBlack);
        assertEquals(theme, dialog.youshi.getCurrentTextColor());
        assertEquals(plain, dialog.laibuji.getCurrentTextColor());
        assertEquals(plain, dialog.bushufu.getCurrentTextColor());
        assertEquals("有事", dialog.mainThing);
    }

    @Test
    public void okRunsThePositiveListenerAndCancelTheNegativeOne() {
        dialog.show();
        click(dialog.ok);
        assertEquals(List.of("positive"), ran);
        assertFalse(dialog.isShowing());

        dialog.show();
        click(dialog.cancel);
        assertEquals(List.of("positive", "negative"), ran);
        assertFalse(dialog.isShowing());
    }
}
