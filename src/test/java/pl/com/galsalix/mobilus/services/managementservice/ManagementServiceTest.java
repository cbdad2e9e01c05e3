package pl.com.galsalix.mobilus.services.managementservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import central.CentralStandIn;
import central.Host;
import pl.com.galsalix.mobilus.model.communication.MessageType;
import pl.com.galsalix.mobilus.model.communication.MobilusModel;

@RunWith(RobolectricTestRunner.class)
public class ManagementServiceTest {

    /**
     * Each entry reads "<action> <operation status> <device id>", with -1 for any extra the intent
     * lacks, for example "newConfigurationReceived -1 -1".
     */
    private final List<String> broadcasts = new ArrayList<>();
    private CentralStandIn central;
    private ManagementService service;

    @Before
    public void setUp() throws Exception {
        // The receiver is registered in setUp, before any test starts the service, so the first
        // broadcast cannot be missed.
        central = new CentralStandIn(Paths.get("stubs/central/central.txt"));
        IntentFilter filter = new IntentFilter();
        // Only these four actions are logged; any other action the service sends is left out of
        // the count.
        for (String action : new String[] {"newConfigurationReceived", "updateDevicePlaceResponseReceived", "deviceActionStarted", "deviceActionFinished"}) {
            filter.addAction("ManagementService.Intents." + action);
        }
        Application app = RuntimeEnvironment.getApplication();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The common prefix is stripped so the entries stay short.
                String action = intent.getAction().substring("ManagementService.Intents.".length());
                broadcasts.add(action + " " + intent.getIntExtra("ManagementService.Intents.updateDevicePlaceResponseReceivedOperationStatus", -1)
                        + " " + intent.getLongExtra("ManagementService.Intents.deviceId", -1));
            }
        }, filter);
    }

    @After
    public void tearDown() throws Exception {
        service.onDestroy();
        central.close();
    }

    @Test
    public void downloadsEditsAndBroadcastsEvents() throws Exception {
        service = Host.startService(RuntimeEnvironment.getApplication(), central.getPort(), "admin", "tajne");
        ManagementService.ManagementServiceBinder binder = (ManagementService.ManagementServiceBinder) service.onBind(null);
        // The first broadcast is the new configuration that arrives after login.
        Host.idleUntil(() -> broadcasts.size() == 1);
        assertEquals(ManagementServiceState.CONNECTED_LOGGED_IDLE, service.state);
        assertEquals("Salon", binder.getPlaces().get(0).getName());
        assertEquals(2, binder.getPlaces().get(0).getDevices().length);
        assertEquals(3, binder.getGroups().size());
        // Group index 1 already includes place 2.
        assertTrue(binder.getGroups().get(1).belongsToPlace(2));

        // Place 2 is given exactly groups 1 and 3. Group 3 gains place 2 and group 2 loses it,
        // keeping only place 1. This yields two broadcasts: the response with status 0, then the
        // new configuration.
        binder.editDevicePlaceGroups(2, new ArrayList<>(Arrays.asList(1L, 3L)));
        Host.idleUntil(() -> broadcasts.size() == 3);
        assertEquals(Arrays.asList(2L), central.groups.get(3L).getPlaceIdsList());
        assertEquals(Arrays.asList(1L), central.groups.get(2L).getPlaceIdsList());
        assertEquals("updateDevicePlaceResponseReceived 0 -1", broadcasts.get(1));
        assertEquals("newConfigurationReceived -1 -1", broadcasts.get(2));
        // The binder's copy has been downloaded again, so group index 2 now lists place 2.
        assertTrue(binder.getGroups().get(2).belongsToPlace(2));

        // Three events for device 11: event 7 logs action started and event 8 logs action
        // finished. Event 3 adds nothing to the log, which is why the wait is for 5 entries and
        // not 6.
        central.pushEvents(MobilusModel.Event.newBuilder().setEventNumber(7).setDeviceId(11).setValue("UP").build(),
                MobilusModel.Event.newBuilder().setEventNumber(8).setDeviceId(11).setValue("45%").build(),
                MobilusModel.Event.newBuilder().setEventNumber(3).setDeviceId(11).setValue("UP").build());
        Host.idleUntil(() -> broadcasts.size() == 5);
        // The device id travels in the deviceId extra, and no status extra is set, hence -1.
        assertEquals("deviceActionStarted -1 11", broadcasts.get(3));
        assertEquals("deviceActionFinished -1 11", broadcasts.get(4));
    }

    @Test
    public void refusedLoginDownloadsNothing() throws Exception {
        service = Host.startService(RuntimeEnvironment.getApplication(), central.getPort(), "admin", "zle");
        Host.idleUntil(() -> service.state == ManagementServiceState.CONNECTED_NOT_LOGGED_IDLE);
        Thread.sleep(200);
        // Only the login request was sent, so no download was attempted.
        assertEquals(Arrays.asList(MessageType.LOGIN_REQUEST), central.requests);
        assertTrue(((ManagementService.ManagementServiceBinder) service.onBind(null)).getPlaces().isEmpty());
    }
}
