package pl.com.galsalix.mobilus.logging;

import android.os.Environment;
import android.util.Log;

import de.mindpipe.android.logging.log4j.LogConfigurator;

import org.apache.log4j.Level;

/**
 * Configures Log4J to write ERROR level messages to a log file on external storage.
 * 
 */
public class Log4JConfigurator {

	public static void configure() {

		final LogConfigurator logConfigurator = new LogConfigurator();

		try {
			// The log file lives under the external storage root, so writing it depends on that
			// storage being mounted and writable.
			logConfigurator.setFileName(Environment.getExternalStorageDirectory() + "/mobilus/logs.log");
			logConfigurator.setRootLevel(Level.ERROR);
			logConfigurator.setLevel("org.apache", Level.ERROR);
			logConfigurator.configure();
		} catch (Exception e) {
			// A configuration failure is only reported to logcat; the app keeps running and later
			// Log4J calls go wherever Log4J defaults.
			Log.e("Sonar", "Błąd podczas konfiguracji logów; " + e.fillInStackTrace());
		}
	}
}
