/*
 * Robolectric tests of the application object. One test checks that the four default typefaces
 * point at Titillium-Regular.otf after start-up. Another crashes a thread and checks that the
 * crash report appears in mobilus/logs.log on external storage and is then handed to the previous
 * default handler. A third test checks the available-space line that getPhoneInfo builds from
 * StatFs figures.
 */
package pl.com.galsalix.mobilus;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import pl.com.galsalix.mobilus.logging.LoggingExceptionHandler;

@RunWith(RobolectricTestRunner.class)
public class MobilusApplicationTest {

    private static Thread handedOn;

    /**
     * Runs before any test, so this handler is already the default when the application installs
     * its own handler.
     */
    @BeforeClass
    public static void setPreviousHandler() {
        // The host's default handler, which the application's handler hands each crash on to.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handedOn = thread);
    }

    @Test
    public void startReplacesTheDefaultTypefaces() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MobilusApplication);
        for (Typeface typeface : new Typeface[] {Typeface.DEFAULT, Typeface.MONOSPACE, Typeface.SERIF, Typeface.SANS_SERIF}) {
            assertTrue(shadowOf(typeface).getFontDescription().getFamilyName().endsWith("Titillium-Regular.otf"));
        }
    }

    @Test
    public void crashIsLoggedThenHandedOn() throws Exception {
        // The exception is not caught inside the thread, so the default handler runs. join() waits
        // for that thread to end, so the log is complete before it is read.
        Thread thread = new Thread(() -> {
            throw new IllegalStateException("awaria");
        });
        thread.start();
        thread.join();
        String log = new String(Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "mobilus/logs.log").toPath()), StandardCharsets.UTF_8);
        assertTrue(log.contains("Aplikacja została zamknięta"));
        assertTrue(log.contains("APP Package Name: pl.com.galsalix.mobilus"));
        assertTrue(log.contains("Available space (MB)"));
        assertTrue(log.contains("java.lang.IllegalStateException: awaria"));
        // The stack trace includes the lambda frame that belongs to this test class.
        assertTrue(log.contains("at pl.com.galsalix.mobilus.MobilusApplicationTest"));
        // assertSame checks that the previous handler got the crashing thread object itself.
        assertSame(thread, handedOn);
    }

    @Test
    public void phoneInfoCountsAvailableSpace() {
        // The figures are 4096 blocks in total, 1024 free and 512 available, so only the available
        // count enters the expected value.
        ShadowStatFs.registerStats(Environment.getRootDirectory(), 4096, 1024, 512);
        String info = LoggingExceptionHandler.getPhoneInfo(RuntimeEnvironment.getApplication());
        // Available blocks times block size, converted to MB. With 4096-byte blocks this is 512 *
        // 4096 / 1024 / 1024 = 2.
        long expected = 512L * new StatFs(Environment.getRootDirectory().getPath()).getBlockSizeLong() / 1024 / 1024;
        // The trailing newline makes sure the number ends the line. If the assertion fails, the
        // whole info text is shown.
        assertTrue(info, info.contains("Available space (MB): " + expected + "\n"));
    }
}
