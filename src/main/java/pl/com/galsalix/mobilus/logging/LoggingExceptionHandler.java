/*
 * Makes itself the process-wide uncaught exception handler: it logs a crash line, stored app,
 * device and phone details, and the throwable at ERROR, then hands the exception to the default
 * handler that existed when it was constructed. The details text is gathered once, in set, not
 * when a crash happens, so the crash path only writes strings it already holds plus the throwable.
 * set fills both strings, configures Log4J file output and only then registers the handler, so a
 * crash before set goes straight to the previous handler.
 */
package pl.com.galsalix.mobilus.logging;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.StatFs;

import org.apache.log4j.Logger;

/**
 * Uncaught exception handler that logs the exception together with system / phone information
 * and then passes it on to the previous default handler.
 * 
 */
public class LoggingExceptionHandler implements Thread.UncaughtExceptionHandler {

	private final Logger log = Logger.getLogger(LoggingExceptionHandler.class);

	/**
	 * Captured in the constructor; each crash is forwarded to it after logging so the previously
	 * installed handling still runs.
	 */
	private final Thread.UncaughtExceptionHandler rootHandler;

	/**
	 * Null until set runs; uncaughtException skips the line while it is null.
	 */
	private String logSystemInfo;

	private String logPhoneInfo;

	public LoggingExceptionHandler() {
		this.rootHandler = Thread.getDefaultUncaughtExceptionHandler();
	}

	/**
	 * Set current instance of UncaughtExceptionHandler as the system default.
	 * 
	 * @param context
	 */
	public void set(Context context) {
		// Get system info
		logSystemInfo = getSystemInfo(context);
		logPhoneInfo = getPhoneInfo(context);

		// Log4J is configured before registration so the logger already writes to its file by the
		// time a crash can reach this handler.
		Log4JConfigurator.configure();

		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread t, Throwable e) {
		log.error("Aplikacja została zamknięta");

		if (logSystemInfo != null) {
			log.error(logSystemInfo);
		}

		if (logPhoneInfo != null) {
			log.error(logPhoneInfo);
		}

		log.error("Zgłoszony błąd", e);

		// Forwarded last so every log line is written before the previous handler runs, since that
		// handler may end the process.
		this.rootHandler.uncaughtException(t, e);
	}

	/**
	 * Get system information for log retrieval.
	 * 
	 * @param context
	 * @return system information text
	 */
	private String getSystemInfo(Context context) {
		// Starts empty so the OS and device lines still follow if the package lookup throws; on
		// NameNotFoundException the three app lines are just absent.
		String logSystemInfo = "";
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			logSystemInfo = "\nAPP Package Name: " + context.getPackageName();
			logSystemInfo += "\nAPP Version Name: " + pi.versionName;
			logSystemInfo += "\nAPP Version Code: " + pi.versionCode;
			logSystemInfo += "\n";
		} catch (PackageManager.NameNotFoundException e1) {
		}
		// os.version holds the kernel version, shown with the build's incremental number in
		// parentheses.
		logSystemInfo += "\nOS Version: " + System.getProperty("os.version") + " (" + android.os.Build.VERSION.INCREMENTAL + ")";
		logSystemInfo += "\nOS API Level: " + android.os.Build.VERSION.SDK;
		logSystemInfo += "\nDevice: " + android.os.Build.DEVICE;
		logSystemInfo += "\nModel (and Product): " + android.os.Build.MODEL + " (" + android.os.Build.PRODUCT + ")";
		logSystemInfo += "\nManufacturer: " + android.os.Build.MANUFACTURER;
		logSystemInfo += "\nBrand: " + android.os.Build.BRAND;
		logSystemInfo += "\nSerial: " + android.os.Build.SERIAL;
		logSystemInfo += "\nID: " + android.os.Build.ID;
		logSystemInfo += "\nHost: " + android.os.Build.HOST;
		logSystemInfo += "\nVersion code: " + android.os.Build.VERSION.RELEASE;

		logSystemInfo += "\nOther TAGS: " + android.os.Build.TAGS;

		// Any keyboard type other than KEYBOARD_NOKEYS counts as available, while the trackball
		// line needs navigation to equal NAVIGATION_TRACKBALL exactly.
		logSystemInfo += "\nKeyboard available: " + (context.getResources().getConfiguration().keyboard != Configuration.KEYBOARD_NOKEYS);
		logSystemInfo += "\nTrackball available: " + (context.getResources().getConfiguration().navigation == Configuration.NAVIGATION_TRACKBALL);

		logSystemInfo += "\nSD Card state: " + Environment.getExternalStorageState();
		return logSystemInfo;
	}

	/**
	 * Get phone information for log retrieval.
	 * 
	 * @param context
	 * @return phone information text
	 */
	public static String getPhoneInfo(Context context) {
		// Each section is added only when its system service is non-null, and every line ends with
		// a newline, unlike getSystemInfo, which puts the newline first.
		String report = new String();
		BatteryManager bm = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);

		// Battery Information
		if (bm != null) {
			// BATTERY_PROPERTY_CAPACITY is the remaining charge as a percentage.
			int battery_level = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
			report += "Battery level: " + battery_level + "\n";
		}

		// GPS information
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

		if (locationManager != null) {
			report += "GPS enabled: " + ((locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) ? "yes" : "no") + "\n";
		}

		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager != null) {
			NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
			// Only a connected active network is reported, so no network line appears when the
			// device is offline.
			if (activeNetwork != null && activeNetwork.isConnected()) {
				report += "Network connection: " + activeNetwork.getTypeName() + "\n";
			}
		}
		// Wifi information
		WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

		if (wifi != null) {
			report += "WiFi enabled: " + ((wifi.isWifiEnabled()) ? "yes" : "no") + "\n";
		}

		// Storage capacity of the system partition
		StatFs stat = new StatFs(Environment.getRootDirectory().getAbsolutePath());

		// Available blocks times block size is the partition's free space; e.g. 262144 free blocks
		// of 4096 bytes gives 1024 MB.
		long availableSize = stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
		// Integer division truncates, so 1572864 free bytes (1.5 MB) print as 1.
		report += "Available space (MB): " + availableSize / 1024L / 1024L + "\n";
		return report;
	}
}
