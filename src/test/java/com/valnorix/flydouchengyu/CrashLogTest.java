/*
 * Checks that the app's CrashHandler is already the default handler. It then re-points the handler
 * at a recording handler and feeds it one exception by a direct call, asserting both the passed-on
 * exception and the contents of the single log file.
 */
package com.valnorix.flydouchengyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.valnorix.flydouspeech.util.CrashHandler;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Year;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CrashLogTest {

	/** The app's handler writes an uncaught exception to a file, then hands it to the old handler. */
	@Test
	public void uncaughtExceptionIsLoggedThenPassedOn() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
		List<Throwable> passedOn = new ArrayList<>();
		// Installed before init, so init takes this recorder as the handler to pass exceptions on
		// to.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> passedOn.add(e));
		try {
			CrashHandler.getInstance().init(app);
			RuntimeException boom = new RuntimeException("boom");
			// Calls the handler directly, so no thread actually dies.
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), boom);

			assertEquals(List.of(boom), passedOn);
			File[] logs = app.getFilesDir().listFiles();
			assertEquals(1, logs.length);
			String log = new String(Files.readAllBytes(logs[0].toPath()), StandardCharsets.UTF_8);
			assertTrue(log, log.contains("java.lang.RuntimeException: boom"));
			assertTrue(log, log.contains("at com.valnorix.flydouchengyu.CrashLogTest."));
			// The log's first line is a Date string, which contains the current year.
			assertTrue(log, log.lines().findFirst().get().contains(String.valueOf(Year.now())));
		} finally {
			// The JVM's own default: none.
			Thread.setDefaultUncaughtExceptionHandler(null);
		}
	}
}
