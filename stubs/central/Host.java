package central;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import pl.com.galsalix.mobilus.services.managementservice.ManagementService;

/**
 * The part of the Android host that Robolectric leaves out, for the tests and the start: the
 * settings point at the central's stand-in on this machine, and ManagementService is created and
 * its binder handed to every bindService of the app; activities are opened with their extras.
 */
public final class Host {

    private Host() {
    }

    public static ManagementService startService(Application app, int port, String login, String password) {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("centralHost", "127.0.0.1")
                .putInt("centralPort", port).putString("login", login).putString("password", password).commit();
        ManagementService service = Robolectric.buildService(ManagementService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ManagementService.class), service.onBind(null));
        return service;
    }

    /** Creates, starts and shows the activity with its intent extra, as the host would. */
    public static <T extends Activity> T open(Class<T> type, String extra, Object value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        if (value instanceof Long) {
            intent.putExtra(extra, (Long) value);
        } else {
            intent.putExtra(extra, (String) value);
        }
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
