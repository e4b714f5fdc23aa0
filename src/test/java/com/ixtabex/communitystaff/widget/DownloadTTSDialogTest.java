/*
 * Robolectric tests of DownloadTTSDialog's download button: a good reply must be saved to a fixed
 * file, reported by toast and handed to the package installer, while a 404 must leave no file and
 * start nothing. Both tests wait for the toast, which comes after the download finishes on another
 * thread, and then check that the dialog has closed.
 */
package com.ixtabex.communitystaff.widget;

import static com.ixtabex.communitystaff.ScreenTests.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The dialog's URLs reach a local server acting as the JVM's HTTP proxy. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTTSDialogTest {

    private final MockWebServer proxy = new MockWebServer();
    private final File saved = new File("/sdcard/xunfei_tts.apk");
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final DownloadTTSDialog dialog = new DownloadTTSDialog(activity);

    @Before
    public void start() throws Exception {
        proxy.start();
        // OkHttp's default proxy selector reads these system properties, so plain http requests go
        // to proxy with their full URL in the request line.
        System.setProperty("http.proxyHost", proxy.getHostName());
        System.setProperty("http.proxyPort", String.valueOf(proxy.getPort()));
        // Deleting first keeps a file left by an earlier run from passing the content check or the
        // not-exists check.
        saved.delete();
        dialog.show();
    }

    @After
    public void stop() throws Exception {
        // Lets callbacks still queued on the main looper run before the proxy goes away.
        shadowOf(Looper.getMainLooper()).idle();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        proxy.shutdown();
        saved.delete();
    }

    @Test
    public void downloadSavesTheEngineAndOpensTheInstaller() throws Exception {
        // A large, seeded random body makes a truncated or reordered copy fail the byte
        // comparison.
        byte[] apk = new byte[300_000];
        new Random(1).nextBytes(apk);
        proxy.enqueue(new MockResponse().setBody(new Buffer().write(apk)));
        // A plain performClick: until then runs the looper while the download thread posts its
        // callbacks.
        dialog.xunfei.performClick();
        until(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("下载成功", ShadowToast.getTextOfLatestToast());
        assertEquals("GET http://shouji.360tpcdn.com/150629/5fb29ca85bc4d0c874efc7c7d08647df/"
                + "com.iflytek.speechcloud_112.apk HTTP/1.1", proxy.takeRequest().getRequestLine());
        assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
        // The progress dialog must reach 100 and be closed once the whole body is written.
        assertEquals(100, dialog.downloadDialog.getProgress());
        assertFalse(dialog.downloadDialog.isShowing());
        assertFalse(dialog.isShowing());
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.fromFile(saved), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void notFoundShowsFailureAndStartsNothing() throws Exception {
        proxy.enqueue(new MockResponse().setResponseCode(404));
        dialog.xunfei.performClick();
        until(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
        assertFalse(saved.exists());
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
