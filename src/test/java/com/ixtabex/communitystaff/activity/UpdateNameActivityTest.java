/*
 * Robolectric tests of UpdateNameActivity against the rule's MockWebServer: a saved name is
 * trimmed, posted, announced on the event bus and returned as the result; a blank name sends
 * nothing; and both kinds of refusal show a Snackbar while the screen stays open.
 */
package com.ixtabex.communitystaff.activity;

import static com.ixtabex.communitystaff.ScreenTests.click;
import static com.ixtabex.communitystaff.ScreenTests.form;
import static com.ixtabex.communitystaff.ScreenTests.snackbarText;
import static com.ixtabex.communitystaff.ScreenTests.until;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.ixtabex.communitystaff.StaffServerRule;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

@RunWith(RobolectricTestRunner.class)
public class UpdateNameActivityTest {

    @Rule
    public final StaffServerRule staff = new StaffServerRule();
    /**
     * Declared after staff, whose initializer must run first.
     */
    private final MockWebServer server = staff.server;
    private UpdateNameActivity activity;

    @Before
    public void start() throws Exception {
        activity = Robolectric.buildActivity(UpdateNameActivity.class).setup().get();
    }

    @Test
    public void changesTheNameAndTellsSubscribers() throws Exception {
        final List<Object> events = new ArrayList<>();
        // Registered on the shared default bus and never unregistered here, so it outlives this
        // test.
        EventBus.getDefault().register(new Object() {
            @Subscriber(tag = "user_changed")
            void onUserChanged(boolean changed) {
                events.add(changed);
            }
        });
        assertEquals("姓名", activity.titleName.getText().toString());
        assertEquals("完成", activity.titleRight.getText().toString());

        server.enqueue(new MockResponse().setBody("{\"error\":\"0\"}"));
        // The surrounding spaces are trimmed before sending, as the posted form and the returned
        // value show.
        activity.setNameEt.setText(" 张三 ");
        click(activity.titleRight);
        // Bounded wait: a null result would fail on getPath rather than hang.
        RecordedRequest request = server.takeRequest(5, SECONDS);
        assertEquals("/staff/account/update_name", request.getPath());
        assertEquals("data={\"name\":\"张三\"}", form(request));
        until(activity::isFinishing);
        // Exactly one event, true, reaches the subscriber.
        assertEquals(List.of(true), events);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("name", shadowOf(activity).getResultIntent().getStringExtra("type"));
        assertEquals("张三", shadowOf(activity).getResultIntent().getStringExtra("value"));
    }

    @Test
    public void blankNameSendsNothingAndBackCloses() throws Exception {
        activity.setNameEt.setText("   ");
        click(activity.titleRight);
        // Waits half a second for a request that must not come; null means none was sent.
        assertNull(server.takeRequest(500, MILLISECONDS));
        assertFalse(activity.isFinishing());

        click(activity.titleBack);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusalShowsTheServerMessage() throws Exception {
        // First an HTTP 500, shown as the generic network notice; then error 1, whose message the
        // screen shows as it is.
        server.enqueue(new MockResponse().setResponseCode(500));
        activity.setNameEt.setText("李四");
        click(activity.titleRight);
        until(() -> "网络出了点小问题".equals(snackbarText(activity)));

        server.enqueue(new MockResponse().setBody("{\"error\":\"1\",\"message\":\"姓名过长\"}"));
        click(activity.titleRight);
        until(() -> "姓名过长".equals(snackbarText(activity)));
        assertFalse(activity.isFinishing());
    }
}
