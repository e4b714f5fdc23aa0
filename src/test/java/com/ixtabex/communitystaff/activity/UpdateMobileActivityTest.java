/*
 * Robolectric tests of UpdateMobileActivity against the rule's MockWebServer: the full path of
 * asking for an SMS code and then changing the number, refusals and the back button, and a dead
 * server. Each test queues the reply before the click that sends a request, and ends any countdown
 * it starts.
 */
package com.ixtabex.communitystaff.activity;

import static com.ixtabex.communitystaff.ScreenTests.click;
import static com.ixtabex.communitystaff.ScreenTests.form;
import static com.ixtabex.communitystaff.ScreenTests.snackbarText;
import static com.ixtabex.communitystaff.ScreenTests.until;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.ixtabex.communitystaff.StaffServerRule;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UpdateMobileActivityTest {

    @Rule
    public final StaffServerRule staff = new StaffServerRule();
    /**
     * Must stay below the rule field: initializers run in order, so staff would still be null
     * above it.
     */
    private final MockWebServer server = staff.server;
    private UpdateMobileActivity activity;

    @Before
    public void start() throws Exception {
        // The screen's label shows the number passed in the mobile extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdateMobileActivity.class)
                .putExtra("mobile", "13900139000");
        activity = Robolectric.buildActivity(UpdateMobileActivity.class, intent).setup().get();
    }

    @Test
    public void sendsCodeThenChangesTheMobile() throws Exception {
        assertEquals("您当前手机号为13900139000", activity.currentMobile.getText().toString());
        // Ten digits leave the code button disabled; eleven enable it.
        activity.updateUserPhone.setText("1380013800");
        assertFalse(activity.verification.isEnabled());
        activity.updateUserPhone.setText("13800138000");
        assertTrue(activity.verification.isEnabled());

        // An error status reads as a network failure; after the countdown the code is asked again.
        server.enqueue(new MockResponse().setResponseCode(500));
        click(activity.verification);
        until(() -> "网络出了点小问题".equals(snackbarText(activity)));
        // Takes the failed request off the server so the later takeRequest calls see the ones they
        // check.
        server.takeRequest();
        endCountdown();

        server.enqueue(new MockResponse().setBody("{\"error\":\"0\"}"));
        click(activity.verification);
        // The countdown starts at 60s and keeps the button off while it runs.
        until(() -> "60s".contentEquals(activity.verification.getText()));
        assertFalse(activity.verification.isEnabled());
        // Bounded wait: a missing request gives null and fails on getPath instead of hanging.
        RecordedRequest sms = server.takeRequest(5, SECONDS);
        assertEquals("/magic/sendsms", sms.getPath());
        assertEquals("data={\"mobile\":\"13800138000\"}", form(sms));
        until(() -> "验证码获取成功".equals(snackbarText(activity)));
        endCountdown();

        server.enqueue(new MockResponse().setBody("{\"error\":\"0\"}"));
        activity.updateUserCode.setText("123456");
        click(activity.registerBtn);
        RecordedRequest update = server.takeRequest(5, SECONDS);
        assertEquals("/staff/account/update_mobile", update.getPath());
        // Code and number are posted together; success then closes the screen with an OK result of
        // type phone carrying the new number.
        assertEquals("data={\"sms_code\":\"123456\",\"mobile\":\"13800138000\"}", form(update));
        until(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("phone", shadowOf(activity).getResultIntent().getStringExtra("type"));
        assertEquals("13800138000", shadowOf(activity).getResultIntent().getStringExtra("value"));
    }

    @Test
    public void refusalShowsTheServerMessageAndBackCloses() throws Exception {
        // First an HTTP 500, shown as the same notice as a network failure; then error 1, whose
        // server message is shown while the screen stays open.
        server.enqueue(new MockResponse().setResponseCode(500));
        activity.updateUserPhone.setText("13800138000");
        activity.updateUserCode.setText("000000");
        click(activity.registerBtn);
        until(() -> "网络出了点小问题".equals(snackbarText(activity)));

        server.enqueue(new MockResponse().setBody("{\"error\":\"1\",\"message\":\"验证码错误\"}"));
        click(activity.registerBtn);
        until(() -> "验证码错误".equals(snackbarText(activity)));
        assertFalse(activity.isFinishing());

        // Back finishes the screen within the click itself, so no until is needed.
        click(activity.titleBack);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void networkFailureShowsNotice() throws Exception {
        // With the server down the connection itself fails, yet the code button still starts its
        // countdown, which the test must end.
        server.shutdown();
        activity.updateUserPhone.setText("13800138000");
        click(activity.verification);
        until(() -> "网络出了点小问题".equals(snackbarText(activity)));
        endCountdown();
    }

    /**
     * Runs the countdown out: at zero the label reads 再次获取 and the button is on again, and its
     * Timer stops. Left running, the Timer would tick into later tests, and a tick that lands while
     * Robolectric sets up the next test fails it.
     */
    private void endCountdown() throws InterruptedException {
        // Jumping the counter to zero lets the next Timer tick end the countdown without waiting
        // for every tick.
        activity.time = 0;
        until(() -> "再次获取".contentEquals(activity.verification.getText()));
        assertTrue(activity.verification.isEnabled());
    }
}
