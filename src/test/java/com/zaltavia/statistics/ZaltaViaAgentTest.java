/*
 * Tests the statistics agent end to end under Robolectric: each test resets the agent's static
 * state, drives it through its public calls and the shadowed system clock, then checks either the
 * records an HTTP statistics endpoint has received for the app key or the rows left in the local
 * SQLite tables. Background work runs on the agent's executor, so tests either wait for it to
 * drain or poll for the expected outcome. The clock-based tests depend on ShadowSystemClock time
 * moving only when a test advances it.
 */
package com.zaltavia.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.Cursor;
import android.preference.PreferenceManager;

import com.zaltavia.statistics.core.PreferenceOperator;
import com.zaltavia.statistics.core.ZaltaViaManager;
import com.zaltavia.statistics.database.LocalDatabaseHelper;
import com.zaltavia.statistics.util.DeviceProperties;
import com.zaltavia.statistics.util.SessionUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.Collections;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ExecutorService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.obtatec.demogame.StubServerTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

/** The agent's jobs against the stand-in statistics server (stubs/start.sh must have started it). */
@RunWith(StubServerTestRunner.class)
@Config(instrumentedPackages = "com.zaltavia.statistics")
public class ZaltaViaAgentTest {
    /**
     * JUnit creates a new test instance for each test, so every test gets its own Activity, built
     * by Robolectric through create, start and resume.
     */
    private final Activity game = Robolectric.buildActivity(Activity.class).setup().get();

    /** The agent and its singletons are per process: start each test from a fresh agent. */
    @Before
    public void resetAgent() throws Exception {
        set(ZaltaViaAgent.class, "initialized", false);
        // Each listed class keeps a static "instance" field; nulling it makes the next getInstance
        // build a fresh object bound to the new Activity, instead of reusing one from an earlier
        // test.
        for (String c : new String[] {"core.ZaltaViaManager", "core.PreferenceOperator", "core.config.ConfigHolder",
                "database.LocalDatabaseHelper", "cell.CellInfoManager", "crash.CrashHandler"}) {
            set(Class.forName("com.zaltavia.statistics." + c), "instance", null);
        }
    }

    @Test
    public void resumedPausedActivityAndEventReachTheServer() throws Exception {
        // A random key keeps this test's records on the server apart from those of earlier runs.
        String key = "test-" + UUID.randomUUID();
        ZaltaViaAgent.init(game, key, "demo");
        ZaltaViaAgent.onResume(game);
        ZaltaViaAgent.onEvent(game, "levelUp", "play", Collections.<String, Object>singletonMap("level", 2));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        ZaltaViaAgent.onPause(game);

        // Three records are expected: the session, the activity with its 5 second duration, and
        // the event.
        String got = awaitServer(key, 3);
        assertTrue(got, got.contains(" session id="));
        assertTrue(got, got.contains(" activity name=android.app.Activity duration=5 "));
        // The int 2 passed as a parameter value arrives as the JSON string "2".
        assertTrue(got, got.contains(" event id=levelUp label=play session=" + SessionUtil.getLastSession().getSessionId()
                + " params={\"level\":\"2\"}"));
        // Polls for up to 50 × 100 ms = 5 s before the final check.
        for (int i = 0; i < 50 && count("app_event") > 0; i++) {
            Thread.sleep(100); // the sent rows are deleted once the server's answer is handled
        }
        assertEquals(0, count("app_event"));
    }

    @Test
    public void crashIsKeptAndSent() throws Exception {
        // Set before init, so if the crash is passed on to the handler that was in place earlier,
        // it does nothing.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> { });
        String key = "test-" + UUID.randomUUID();
        ZaltaViaAgent.init(game, key, "demo");
        IllegalStateException crash = new IllegalStateException("boom");
        // The same exception is reported twice; the single row checked next shows that repeats are
        // merged into one row, later sent with repeat=2.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        assertEquals(1, count("error_report"));

        ZaltaViaManager.getInstance().triggerUpload();
        String got = awaitServer(key, 1);
        assertTrue(got, got.contains(" error repeat=2 "));
        assertTrue(got, got.contains("java.lang.IllegalStateException: boom"));
    }

    @Test
    public void refusedUploadKeepsTheRows() throws Exception {
        // With an empty app key the upload is refused, yet the attempt should still record an
        // upload time.
        ZaltaViaAgent.init(game, "", "demo");
        ZaltaViaAgent.onEvent(game, "levelUp", null, null);
        // Waits for the event insert before the upload, so the row exists when the upload reads
        // the table.
        drain();
        ZaltaViaManager.getInstance().triggerUpload();
        for (int i = 0; i < 100 && PreferenceOperator.getInstance().getPreviousUploadTime() == 0; i++) {
            Thread.sleep(100);
        }
        assertNotEquals(0, PreferenceOperator.getInstance().getPreviousUploadTime());
        assertEquals(1, count("app_event"));
    }

    @Test
    public void noUploadOnTheVendorRomWhileTheUserDeclinedTheImprovementPlan() throws Exception {
        ZaltaViaAgent.init(game, "test-" + UUID.randomUUID(), "demo");
        // The flag is static and outlives this test, so the finally block restores it.
        ReflectionHelpers.setStaticField(DeviceProperties.class, "IS_VENDOR_ROM", true);
        try {
            assertFalse(ZaltaViaManager.getInstance().canUpload());
        } finally {
            ReflectionHelpers.setStaticField(DeviceProperties.class, "IS_VENDOR_ROM", false);
        }
    }

    @Test
    public void mobileUploadBytesAreCountedPerLocalDay() throws Exception {
        ZaltaViaAgent.init(game, "test-" + UUID.randomUUID(), "demo");
        TimeZone zone = TimeZone.getDefault();
        try {
            ShadowSystemClock.advanceBy(Duration.ofDays(20_000)); // the clock in this century
            PreferenceOperator.getInstance().addGprsUploadedSize(100);
            long sent = PreferenceManager.getDefaultSharedPreferences(game).getLong("upload_by_gprs_time", 0);
            // a zone where it was 23:59:30 then
            TimeZone.setDefault(new SimpleTimeZone((int) (-30_000 - sent % 86_400_000L), "late"));
            // The zone offset is -(sent mod 86 400 000) - 30 000 ms, so local time at the moment
            // of sending is midnight minus 30 s, that is 23:59:30. One minute later it is 00:00:30
            // on the next local day, and the count resets to 0.
            assertEquals(100, PreferenceOperator.getInstance().getUploadedBytesToday());
            ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
            assertEquals("a new local day", 0, PreferenceOperator.getInstance().getUploadedBytesToday());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void newSessionOnlyAfterTheContinueSessionTime() throws Exception {
        ZaltaViaAgent.init(game, "test-" + UUID.randomUUID(), "demo");
        // A 60 s limit: 50 s away keeps the session, while 70 s away starts a new one.
        ZaltaViaAgent.setContinueSessionMillis(60_000);
        String first = resumeAndPauseAfter(Duration.ZERO);
        assertEquals(first, resumeAndPauseAfter(Duration.ofSeconds(50)));
        assertNotEquals(first, resumeAndPauseAfter(Duration.ofSeconds(70)));
    }

    private String resumeAndPauseAfter(Duration away) throws Exception {
        ShadowSystemClock.advanceBy(away);
        ZaltaViaAgent.onResume(game);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        ZaltaViaAgent.onPause(game);
        drain();
        return SessionUtil.getLastSession().getSessionId();
    }

    /**
     * Blocks until an empty task submitted to the agent's static executor has run. If that
     * executor runs tasks in submission order, all earlier work has finished by then.
     */
    private static void drain() throws Exception {
        java.lang.reflect.Field f = ZaltaViaAgent.class.getDeclaredField("executor");
        f.setAccessible(true);
        ((ExecutorService) f.get(null)).submit(() -> { }).get();
    }

    private static int count(String table) {
        // try-with-resources closes the cursor even if reading it fails.
        try (Cursor c = LocalDatabaseHelper.getInstance().rawQuery("select count(*) from " + table, null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    /** Polls the stand-in for the records it kept for this app key. */
    private static String awaitServer(String key, int records) throws Exception {
        String got = "";
        // For a non-empty body the loop stops once it has at least `records` lines, for example 3
        // lines when 3 are awaited. An empty body splits into one empty element, so the required
        // count is raised by one and an empty answer never passes. The loop gives up after 100
        // polls of 100 ms.
        for (int i = 0; i < 100 && got.split("\n").length < records + (got.isEmpty() ? 1 : 0); i++) {
            Thread.sleep(100);
            try (InputStream in = new URL("http://stats.example/stub/stats?appkey=" + key).openStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                in.transferTo(out);
                // Each poll replaces the whole body rather than appending to it, because the
                // server returns every record kept for the key.
                got = out.toString("UTF-8");
            }
        }
        return got;
    }

    private static void set(Class<?> c, String field, Object value) throws Exception {
        // getDeclaredField finds private fields but not inherited ones, and passing null to set
        // only works for static fields.
        java.lang.reflect.Field f = c.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }
}
