/*
 * Starts the app by installing a crash-logging handler and then passing the same asset font file
 * to FontsOverride.setDefaultFont for four typeface names.
 */
package pl.com.galsalix.mobilus;

import android.app.Application;

import pl.com.galsalix.mobilus.logging.LoggingExceptionHandler;

/**
 * Entry point for Mobilus application.
 * 
 */
public class MobilusApplication extends Application {

	private LoggingExceptionHandler loggingExceptionHandler;
	
	@Override
	public void onCreate() {
		super.onCreate();
		// The handler is created and set before the font calls, so an exception thrown while
		// loading fonts is already logged with device details.
		loggingExceptionHandler = new LoggingExceptionHandler();
		loggingExceptionHandler.set(this);
		FontsOverride.setDefaultFont(this, "DEFAULT", "Titillium-Regular.otf");
		FontsOverride.setDefaultFont(this, "MONOSPACE", "Titillium-Regular.otf");
		FontsOverride.setDefaultFont(this, "SERIF", "Titillium-Regular.otf");
		FontsOverride.setDefaultFont(this, "SANS_SERIF", "Titillium-Regular.otf");
	}
}
