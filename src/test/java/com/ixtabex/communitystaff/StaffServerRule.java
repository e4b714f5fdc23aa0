/*
 * JUnit rule pairing a MockWebServer with the staff.server property: before starts the server and
 * points HttpUtils at its root; after idles the looper, clears the property and shuts the server
 * down.
 */
package com.ixtabex.communitystaff;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.io.UncheckedIOException;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.rules.ExternalResource;

/**
 * A local staff server for each test of a screen: the setting "staff.server" points at it while
 * the test runs. Afterwards it runs the main looper, which ButterKnife's next click waits for.
 */
public class StaffServerRule extends ExternalResource {

    public final MockWebServer server = new MockWebServer();

    @Override
    protected void before() throws IOException {
        server.start();
        // The root URL ends in a slash, so HttpUtils appends api paths straight after it.
        System.setProperty("staff.server", server.url("/").toString());
    }

    @Override
    protected void after() {
        shadowOf(Looper.getMainLooper()).idle();
        System.clearProperty("staff.server");
        try {
            server.shutdown();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
