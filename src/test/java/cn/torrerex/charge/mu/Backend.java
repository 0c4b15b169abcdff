package cn.torrerex.charge.mu;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.torrerex.charge.mu.utils.Util;

import example.evcharge.mu.BackendServer;

import org.junit.rules.ExternalResource;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Starts the backend replacement for one test, points the app at it and clears the app's static state. */
public class Backend extends ExternalResource {
    public BackendServer server;

    @Override
    protected void before() {
        server = BackendServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        Util.configBean = null;
        Util.token = "";
        Util.spAccessToken = "";
        Util.phoneNum = "";
        Util.password = "";
        Util.frgmentIndex = 0;
        Util.jpush_registerId = null;
        Util.synchronizationBean = null;
        Util.showCancelMsg = true;
    }

    @Override
    protected void after() {
        server.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /** Runs the main looper until the condition holds (replies arrive from worker threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
