package central;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pl.com.galsalix.mobilus.services.managementservice.ManagementService;
import pl.com.galsalix.mobilus.view.activity.AddingPlaceActivity;
import pl.com.galsalix.mobilus.view.activity.AddingSceneActivity;
import pl.com.galsalix.mobilus.view.activity.EditingGroupChildActivity;
import pl.com.galsalix.mobilus.view.activity.EditingPlaceChildActivity;

/**
 * The start, not a test: runs the app in its host, Robolectric, against the central's stand-in
 * loaded from central.txt, opens each of the four screens on that data and prints what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        try (CentralStandIn central = new CentralStandIn(Paths.get("stubs/central/central.txt"))) {
            ManagementService service = Host.startService(RuntimeEnvironment.getApplication(), central.getPort(), central.getLogin(), central.getPassword());
            ManagementService.ManagementServiceBinder binder = (ManagementService.ManagementServiceBinder) service.onBind(null);
            Host.idleUntil(() -> !binder.getGroups().isEmpty());
            show(EditingPlaceChildActivity.class, EditingPlaceChildActivity.PLACE_ID, binder.getPlaces().get(0).getId());
            show(EditingGroupChildActivity.class, EditingGroupChildActivity.GROUP_ID, binder.getGroups().get(1).getId());
            show(AddingPlaceActivity.class, "", "");
            show(AddingSceneActivity.class, AddingSceneActivity.SCENE_NAME, "Wieczór");
            service.onDestroy();
        }
    }

    private static void show(Class<? extends Activity> type, String extra, Object value) {
        Activity activity = Host.open(type, extra, value);
        View content = activity.findViewById(android.R.id.content);
        content.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        content.layout(0, 0, 480, 800);
        System.out.println("== " + type.getSimpleName() + (extra.isEmpty() ? "" : " (" + extra + " " + value + ")"));
        print(content);
    }

    /** Prints each shown text, box and icon, depth first. */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof CompoundButton) {
            System.out.println((((CompoundButton) view).isChecked() ? "[x] " : "[ ] ") + ((CompoundButton) view).getText());
        } else if (view instanceof TextView) {
            System.out.println(view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            System.out.println("icon: " + view.getResources().getResourceEntryName(shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); ++i) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
