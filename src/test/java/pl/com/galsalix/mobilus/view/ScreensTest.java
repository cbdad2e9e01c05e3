package pl.com.galsalix.mobilus.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TextView;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import central.CentralStandIn;
import central.Host;
import pl.com.galsalix.mobilus.R;
import pl.com.galsalix.mobilus.model.communication.MobilusModel;
import pl.com.galsalix.mobilus.services.managementservice.ManagementService;
import pl.com.galsalix.mobilus.view.activity.AddingPlaceActivity;
import pl.com.galsalix.mobilus.view.activity.AddingSceneActivity;
import pl.com.galsalix.mobilus.view.activity.EditingGroupChildActivity;
import pl.com.galsalix.mobilus.view.activity.EditingPlaceChildActivity;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private CentralStandIn central;
    private ManagementService service;
    private ManagementService.ManagementServiceBinder binder;

    @Before
    public void setUp() throws Exception {
        central = new CentralStandIn(Paths.get("stubs/central/central.txt"));
        service = Host.startService(RuntimeEnvironment.getApplication(), central.getPort(), central.getLogin(), central.getPassword());
        binder = (ManagementService.ManagementServiceBinder) service.onBind(null);
        // Screens are opened only after the configuration has arrived, so they find their place or
        // group.
        Host.idleUntil(() -> !binder.getGroups().isEmpty());
    }

    @After
    public void tearDown() throws Exception {
        service.onDestroy();
        central.close();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String toast() {
        // String.valueOf turns a missing toast into "null", so equals checks inside idleUntil
        // never meet a null.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    private static CheckBox box(Activity activity, int row) {
        // The row index is the position in groupsListTable, and each row holds one checkBox.
        return (CheckBox) ((TableLayout) activity.findViewById(R.id.groupsListTable)).getChildAt(row).findViewById(R.id.checkBox);
    }

    private boolean updateSent() {
        // Any request whose type name starts with UPDATE counts as a sent edit, which shows that
        // refused input went nowhere.
        return central.requests.stream().anyMatch(type -> type.name().startsWith("UPDATE"));
    }

    @Test
    public void groupsOfAPlaceAreShownAndSaved() throws Exception {
        // A closed screen answers nothing.
        Robolectric.buildActivity(EditingPlaceChildActivity.class, new Intent(RuntimeEnvironment.getApplication(), EditingPlaceChildActivity.class)
                .putExtra(EditingPlaceChildActivity.PLACE_ID, 1L)).setup().destroy();
        EditingPlaceChildActivity activity = Host.open(EditingPlaceChildActivity.class, EditingPlaceChildActivity.PLACE_ID, 1L);
        assertEquals("Salon", ((TextView) activity.findViewById(R.id.placeName)).getText().toString());
        // Place 1 is in the groups of rows 0 and 1 but not in row 2, and row 0 is "Rolety".
        assertEquals("Rolety", box(activity, 0).getText().toString());
        assertTrue(box(activity, 0).isChecked() && box(activity, 1).isChecked());
        assertFalse(box(activity, 2).isChecked());

        // Unchecking row 0 and checking row 2 leaves group 1 with no places and group 3 with only
        // place 1.
        box(activity, 0).setChecked(false);
        box(activity, 2).setChecked(true);
        click(activity, R.id.saveButton);
        Host.idleUntil(activity::isFinishing);
        assertEquals(activity.getString(R.string.operation_succeeded), toast());
        // A count of one shows that the screen destroyed earlier showed no toast of its own when
        // the response came back.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(central.groups.get(1L).getPlaceIdsList().isEmpty());
        assertEquals(Arrays.asList(1L), central.groups.get(3L).getPlaceIdsList());
    }

    @Test
    public void placeScreenRefusesRefreshesAndCloses() throws Exception {
        EditingPlaceChildActivity activity = Host.open(EditingPlaceChildActivity.class, EditingPlaceChildActivity.PLACE_ID, 2L);
        // This leaves place 2 with no group ticked, so the save is refused on the device and
        // nothing is sent.
        box(activity, 1).setChecked(false);
        click(activity, R.id.saveButton);
        assertEquals(activity.getString(R.string.cannot_be_empty), toast());
        assertFalse(updateSent());

        central.pushEvents(MobilusModel.Event.newBuilder().setEventNumber(7).setDeviceId(11).setValue("UP").build());

        // After the event from central the screen redraws from the service's data, so the unsaved
        // uncheck of row 1 is undone.
        Host.idleUntil(() -> box(activity, 1).isChecked());

        synchronized (central) {
            central.places.remove(2L);
        }
        click(activity, R.id.saveButton);
        Host.idleUntil(() -> toast().equals(activity.getString(R.string.incorrect_data)));
        assertFalse(activity.isFinishing());

        // A change this screen does not answer brings the new configuration without the place.
        binder.editDeviceGroupIcon(1, 2);
        // The screen finishes once the new configuration without place 2 arrives.
        Host.idleUntil(activity::isFinishing);
    }

    @Test
    public void pickedGroupIconIsSaved() throws Exception {
        EditingGroupChildActivity activity = Host.open(EditingGroupChildActivity.class, EditingGroupChildActivity.GROUP_ID, 2L);
        assertEquals("Żaluzje", ((TextView) activity.findViewById(R.id.chooseIconEditDeviceFragmentDeviceName)).getText().toString());
        // The preview shows the resource for the group's stored icon index.
        assertEquals(R.mipmap.group_icon_1, shadowOf(((android.widget.ImageView) activity.findViewById(R.id.chooseIconEditDeviceFragmentDeviceIcon)).getDrawable()).getCreatedFromResId());
        RecyclerView icons = activity.findViewById(R.id.recycler_view);
        // Measuring and laying out the grid makes the RecyclerView create view holders; without
        // this, findViewHolderForAdapterPosition returns null.
        icons.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        icons.layout(0, 0, 480, 480);
        icons.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals(R.mipmap.group_icon_3, shadowOf(((android.widget.ImageView) activity.findViewById(R.id.chooseIconEditDeviceFragmentDeviceIcon)).getDrawable()).getCreatedFromResId());
        click(activity, R.id.chooseIconEditDeviceFragmentSaveButton);
        Host.idleUntil(activity::isFinishing);
        assertEquals(3, central.groups.get(2L).getIcon());
    }

    @Test
    public void groupScreenRefusesAndClosesWhenTheGroupIsGone() throws Exception {
        EditingGroupChildActivity activity = Host.open(EditingGroupChildActivity.class, EditingGroupChildActivity.GROUP_ID, 3L);
        synchronized (central) {
            central.groups.remove(3L);
        }
        click(activity, R.id.chooseIconEditDeviceFragmentSaveButton);
        Host.idleUntil(() -> toast().equals(activity.getString(R.string.incorrect_data)));
        assertFalse(activity.isFinishing());
        binder.editDevicePlaceGroups(1, new ArrayList<>(Arrays.asList(1L)));
        Host.idleUntil(activity::isFinishing);
    }

    @Test
    public void placesAreAddedByName() throws Exception {
        // Empty key and value, since this screen needs no extra.
        AddingPlaceActivity activity = Host.open(AddingPlaceActivity.class, "", "");
        click(activity, R.id.nameAddPlaceFragmentSaveButton);
        assertEquals(activity.getString(R.string.cannot_be_empty), toast());
        assertFalse(updateSent());
        for (String name : new String[] {"Garaż", "Strych"}) {
            AddingPlaceActivity adding = Host.open(AddingPlaceActivity.class, "", "");
            ((EditText) adding.findViewById(R.id.nameAddPlaceFragmentPlaceName)).setText(name);
            click(adding, R.id.nameAddPlaceFragmentSaveButton);
            Host.idleUntil(adding::isFinishing);
        }
        Host.idleUntil(() -> binder.getPlaces().size() == 4);
        assertEquals("Garaż", central.places.get(3L).getName());
        assertEquals("Strych", binder.getPlaces().get(3).getName());

        // Back on the first, unsaved screen simply finishes it.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void astralScheduleOfANewScene() throws Exception {
        AddingSceneActivity activity = Host.open(AddingSceneActivity.class, AddingSceneActivity.SCENE_NAME, "Wieczór");
        assertEquals("Wieczór", ((TextView) activity.findViewById(R.id.astralScheduleFragmentSceneName)).getText().toString());
        // With only sunset chosen and no weekday, the save is refused and nothing is sent.
        click(activity, R.id.astralScheduleFragmentSunsetUnchecked);
        click(activity, R.id.astralScheduleFragmentSaveButton);
        assertEquals(activity.getString(R.string.cannot_be_empty), toast());
        assertFalse(updateSent());

        // Choosing sunrise shows its checked view and leaves sunset still selectable. Choosing
        // sunset afterwards hides the sunrise choice and clears its +30 offset.
        click(activity, R.id.astralScheduleFragmentSunriseUnchecked);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.astralScheduleFragmentSunriseChecked).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.astralScheduleFragmentSunsetUnchecked).getVisibility());
        click(activity, R.id.astralScheduleFragmentSunrisePlus30);
        click(activity, R.id.astralScheduleFragmentSunsetUnchecked);
        assertEquals(View.GONE, activity.findViewById(R.id.astralScheduleFragmentSunriseChecked).getVisibility());
        assertFalse(((CheckBox) activity.findViewById(R.id.astralScheduleFragmentSunrisePlus30)).isChecked());
        click(activity, R.id.astralScheduleFragmentSunsetMinus30);
        // The offsets exclude each other: picking -15 unchecks -30.
        click(activity, R.id.astralScheduleFragmentSunsetMinus15);
        assertFalse(((CheckBox) activity.findViewById(R.id.astralScheduleFragmentSunsetMinus30)).isChecked());
        // Weekdays are numbered from Sunday = 1, so Monday and Friday are stored as 2 and 6.
        // Sunset is stored as astral event 2 with offset -15.
        click(activity, R.id.astralScheduleFragmentMonday);
        click(activity, R.id.astralScheduleFragmentFriday);
        click(activity, R.id.astralScheduleFragmentSaveButton);
        Host.idleUntil(activity::isFinishing);
        MobilusModel.Scene scene = central.scenes.get(0);
        assertEquals("Wieczór", scene.getName());
        assertEquals(Arrays.asList(2, 6), scene.getWeekdaysList());
        assertEquals(2, scene.getAstralEvent());
        assertEquals(-15, scene.getOffset());

        AddingSceneActivity morning = Host.open(AddingSceneActivity.class, AddingSceneActivity.SCENE_NAME, "Poranek");
        click(morning, R.id.astralScheduleFragmentSunday);
        click(morning, R.id.astralScheduleFragmentSunriseUnchecked);
        // Picking a fixed time clears the sunrise choice. The scene is saved with astral event 0
        // and time 7 * 60 + 30 = 450 minutes.
        click(morning, R.id.astralScheduleFragmentHourly);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(7, 30);
        // Presses the dialog's positive button so the picked time is applied.
        picker.onClick(picker, TimePickerDialog.BUTTON_POSITIVE);
        assertEquals(View.VISIBLE, morning.findViewById(R.id.astralScheduleFragmentSunriseUnchecked).getVisibility());
        click(morning, R.id.astralScheduleFragmentSaveButton);
        Host.idleUntil(morning::isFinishing);
        assertEquals(Arrays.asList(1), central.scenes.get(1).getWeekdaysList());
        assertEquals(0, central.scenes.get(1).getAstralEvent());
        assertEquals(7 * 60 + 30, central.scenes.get(1).getTime());
    }
}
