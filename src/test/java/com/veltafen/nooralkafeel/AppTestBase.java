package com.veltafen.nooralkafeel;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Runs the app under Robolectric against the stub API server, which starts once and is set as
 * APIs' server before the app's classes load.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static StubServer server;

    static {
        try {
            server = StubServer.start(0);
        } catch (IOException e) {
            throw new ExceptionInInitializerError(e);
        }
        System.setProperty("nooralkafeel.server", server.getBaseUrl());
    }

    /** The process-wide state that a new process of the app starts with. */
    @Before
    public void resetStatics() {
        Statics.openAppForTheFirstTime_Pro = false;
        Statics.trashCleaned_news = false;
        Statics.trashCleaned_videos = false;
        Statics.openViewForTheFirstTime_News = false;
        Statics.openAppForTheFirstTime_Vid = false;
        Statics.totalJsonPages_Pro = Statics.totalJsonPages_News = Statics.totalJsonPages_Vid = 0;
        Statics.currentJsonPage_Pro = Statics.currentJsonPage_News = Statics.currentJsonPage_Vid = 1;
        Statics.freshProducts = Statics.freshVideos = Statics.freshNews = 0;
        Statics.noTabIsRefreshedAtTheMoment();
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Saves the app's language id as the settings screen does. */
    protected static void saveLanguage(String id) {
        context().getSharedPreferences(FilesName.switchesStateFile, Context.MODE_PRIVATE).edit()
                .putString(FilesName.storedLanguageKeyId, id).commit();
    }

    protected static void goOffline() {
        shadowOf((ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
    }

    /** Stops the stub server for the step, then starts it again on the same port. */
    protected static void whileServerDown(Runnable step) throws IOException {
        int port = server.getPort();
        server.stop();
        try {
            step.run();
        } finally {
            server = StubServer.start(port);
        }
    }

    /** Runs the main looper until the condition holds, while server replies arrive. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
