/*
 * Runs the link to the central on a thread of its own. onCreate reads host, port and credentials
 * from the default preferences and starts that thread. connect logs in, then hands each incoming
 * frame to received, which steps through login, places and groups. Outgoing frames pass through a
 * single-thread executor. Answers and device events are moved to the main thread with mainHandler
 * before being broadcast locally, and the places and groups lists are swapped there too, for bound
 * screens to read through the binder. onDestroy closes the socket, which ends the read loop.
 */
package pl.com.galsalix.mobilus.services.managementservice;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.protobuf.GeneratedMessageV3;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import pl.com.galsalix.mobilus.model.Reading;
import pl.com.galsalix.mobilus.model.State;
import pl.com.galsalix.mobilus.model.communication.MessageStatus;
import pl.com.galsalix.mobilus.model.communication.MessageType;
import pl.com.galsalix.mobilus.model.communication.MobilusModel;
import pl.com.galsalix.mobilus.model.communication.ReceivedData;
import pl.com.galsalix.mobilus.model.objects.Group;
import pl.com.galsalix.mobilus.model.objects.Place;
import pl.com.galsalix.mobilus.model.objects.Scene;

/**
 * Keeps the one connection with the central named in the settings: logs in, downloads places and
 * groups, sends changes and broadcasts each answer and each device event on the local broadcast
 * bus. A successful change downloads places and groups again.
 */
public class ManagementService extends Service {

    private static final String TAG = "ManagementService";

    /**
     * One binder for the life of the service; every bind gets it, so all screens read the same
     * lists.
     */
    private final ManagementServiceBinder binder = new ManagementServiceBinder();

    /**
     * Bound to the main looper: the reading thread posts list swaps and local broadcasts through
     * it.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    // Frames are written one at a time, off the main thread.
    private final ExecutorService sender = Executors.newSingleThreadExecutor();

    /**
     * Eight random bytes filled once in onCreate and written into every outgoing frame, so all
     * frames of one service instance carry the same id.
     */
    private final byte[] clientId = new byte[8];

    /**
     * Written by the connection thread as the download advances; volatile so any other thread that
     * reads it sees the latest step.
     */
    volatile ManagementServiceState state = ManagementServiceState.DISCONNECTED_IDLE;

    /**
     * Set on the connection thread; closing it in onDestroy makes the blocked read throw, which
     * ends the loop in connect.
     */
    private Socket socket;

    /**
     * Assigned before the login request is queued; handing a task to the executor makes this write
     * visible to the sender thread.
     */
    private DataOutputStream out;

    // Read and replaced on the main thread only.
    private ArrayList<Place> places = new ArrayList<>();

    private ArrayList<Group> groups = new ArrayList<>();

    // Places of the download under way, kept by the reading thread until the groups arrive.
    private ArrayList<Place> downloadedPlaces = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        new SecureRandom().nextBytes(clientId);
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        final String host = settings.getString("centralHost", null);
        final int port = settings.getInt("centralPort", 0);
        final String login = settings.getString("login", "");
        final String password = settings.getString("password", "");
        // Socket calls block, and Android forbids network calls on the main thread, so connecting
        // and the read loop run on a separate thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                connect(host, port, login, password);
            }
        }, TAG).start();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        sender.shutdown();
        try {
            if (socket != null) {
                // Closing the socket makes the read in connect fail with an IOException, so the
                // connection thread ends with the state back at DISCONNECTED_IDLE.
                socket.close();
            }
        } catch (IOException e) {
            Log.w(TAG, e);
        }
        super.onDestroy();
    }

    /**
     * Sets CONNECTING, then LOGIN_REQUEST_SENT, then reads frames in a loop with no exit of its
     * own; an IOException from connecting, reading or the socket being closed ends it and sets
     * DISCONNECTED_IDLE.
     */
    private void connect(String host, int port, String login, String password) {
        try {
            state = ManagementServiceState.CONNECTING;
            socket = new Socket(host, port);
            DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
            out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
            state = ManagementServiceState.LOGIN_REQUEST_SENT;
            send(MessageType.LOGIN_REQUEST, MobilusModel.LoginRequest.newBuilder().setLogin(login).setPassword(password).build());
            while (true) {
                // received runs on this thread, so each answer is handled before the next frame is
                // read, which keeps the places-then-groups sequence in order.
                received(ReceivedData.read(in));
            }
        } catch (IOException e) {
            Log.w(TAG, "Połączenie z centralą zakończone", e);
            state = ManagementServiceState.DISCONNECTED_IDLE;
        }
    }

    /**
     * The single-thread executor writes whole frames one at a time, in call order. Every frame
     * carries clientId and status OK; a failed write is only logged and leaves state unchanged.
     */
    private void send(final MessageType messageType, final GeneratedMessageV3 message) {
        sender.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    ReceivedData.write(out, messageType, clientId, MessageStatus.OK, message);
                } catch (IOException e) {
                    Log.w(TAG, e);
                }
            }
        });
    }

    /**
     * The state is set before the request is queued, so the places handler can tell a first
     * download from one that follows a change.
     */
    private void downloadPlaces(ManagementServiceState nextState) {
        state = nextState;
        send(MessageType.DEVICE_PLACES_REQUEST, MobilusModel.DevicePlacesRequest.getDefaultInstance());
    }

    private void received(ReceivedData data) {
        if (data.getMessageType() == null) {
            return;
        }
        switch (data.getMessageType()) {
            case LOGIN_RESPONSE:
                // Success starts the download; any other status leaves the connection open but not
                // logged in, and the read loop keeps going.
                if (data.getMessageStatus() == MessageStatus.OK) {
                    downloadPlaces(ManagementServiceState.DEVICE_PLACES_REQUEST_SENT);
                } else {
                    state = ManagementServiceState.CONNECTED_NOT_LOGGED_IDLE;
                }
                break;
            case DEVICE_PLACES_RESPONSE:
                // A fresh list each time: the previous one may already be handed to the main
                // thread, and clearing it would change the data the screens hold.
                downloadedPlaces = new ArrayList<>();
                for (MobilusModel.DevicePlace place : ((MobilusModel.DevicePlacesResponse) data.getMessage()).getPlacesList()) {
                    downloadedPlaces.add(new Place(place.getId(), place.getName(), toArray(place.getDeviceIdsList())));
                }
                // Carries the configuration-changed flag from the places step to the groups step;
                // any other earlier state leads to the plain groups step.
                state = state == ManagementServiceState.CONFIGURATION_CHANGED_DEVICE_PLACES_REQUEST_SENT
                        ? ManagementServiceState.CONFIGURATION_CHANGED_DEVICE_GROUPS_REQUEST_SENT
                        : ManagementServiceState.DEVICE_GROUPS_REQUEST_SENT;
                send(MessageType.DEVICE_GROUPS_REQUEST, MobilusModel.DeviceGroupsRequest.getDefaultInstance());
                break;
            case DEVICE_GROUPS_RESPONSE:
                final ArrayList<Group> downloadedGroups = new ArrayList<>();
                for (MobilusModel.DeviceGroup group : ((MobilusModel.DeviceGroupsResponse) data.getMessage()).getGroupsList()) {
                    downloadedGroups.add(new Group(group.getId(), group.getName(), group.getIcon(), toArray(group.getPlaceIdsList())));
                }
                // Final locals pin this download's two lists, so the posted runnable swaps in a
                // matching pair even if another download begins before it runs.
                final ArrayList<Place> newPlaces = downloadedPlaces;
                // Set on the reading thread, so state can read idle a moment before the main
                // thread has swapped the lists in.
                state = ManagementServiceState.CONNECTED_LOGGED_IDLE;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Lists are swapped before the broadcast is sent, so a receiver that reads
                        // them through the binder gets the new ones.
                        places = newPlaces;
                        groups = downloadedGroups;
                        broadcast(new Intent("ManagementService.Intents.newConfigurationReceived"));
                    }
                });
                break;
            case UPDATE_DEVICE_PLACE_RESPONSE:
                // The name becomes both the action and, with OperationStatus appended, the key of
                // the status extra.
                updateResponseReceived("updateDevicePlaceResponseReceived", ((MobilusModel.UpdateDevicePlaceResponse) data.getMessage()).getOperationStatus());
                break;
            case UPDATE_DEVICE_GROUP_RESPONSE:
                updateResponseReceived("updateDeviceGroupResponseReceived", ((MobilusModel.UpdateDeviceGroupResponse) data.getMessage()).getOperationStatus());
                break;
            case UPDATE_SCENE_RESPONSE:
                updateResponseReceived("updateSceneResponseReceived", ((MobilusModel.UpdateSceneResponse) data.getMessage()).getOperationStatus());
                break;
            case CALL_EVENTS:
                // Each event becomes a device State, and null results are skipped. A working
                // Reading broadcasts deviceActionStarted with its id; every other state broadcasts
                // deviceActionFinished.
                for (MobilusModel.Event event : ((MobilusModel.CallEvents) data.getMessage()).getEventsList()) {
                    State deviceState = State.fromEvent(event);
                    if (deviceState != null) {
                        String action = deviceState instanceof Reading && deviceState.isWorking() ? "deviceActionStarted" : "deviceActionFinished";
                        postBroadcast(new Intent("ManagementService.Intents." + action).putExtra("ManagementService.Intents.deviceId", deviceState.getId()));
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Broadcasts the answer with its operation status (0 succeeded, 1 incorrect data, 2 not
     * authorized); a success downloads the changed configuration.
     */
    private void updateResponseReceived(String name, int operationStatus) {
        // For updateSceneResponseReceived the status sits under
        // ManagementService.Intents.updateSceneResponseReceivedOperationStatus. The broadcast is
        // posted before the download starts, so on success screens hear the answer first and
        // newConfigurationReceived later.
        postBroadcast(new Intent("ManagementService.Intents." + name).putExtra("ManagementService.Intents." + name + "OperationStatus", operationStatus));
        if (operationStatus == 0) {
            downloadPlaces(ManagementServiceState.CONFIGURATION_CHANGED_DEVICE_PLACES_REQUEST_SENT);
        }
    }

    /**
     * received runs on the connection thread; posting here puts every broadcast from this class on
     * the main thread, in the order posted.
     */
    private void postBroadcast(final Intent intent) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                broadcast(intent);
            }
        });
    }

    private void broadcast(Intent intent) {
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Unboxes the ids in list order; an empty list gives an empty array, and [3, 7] gives {3, 7}.
     */
    private static long[] toArray(List<Long> ids) {
        long[] array = new long[ids.size()];
        for (int i = 0; i < array.length; ++i) {
            array[i] = ids.get(i);
        }
        return array;
    }

    /**
     * What the screens bound to the service call; places and groups are the last download.
     */
    public class ManagementServiceBinder extends Binder {

        /**
         * Returns the current list itself. A new download replaces the field rather than changing
         * the list, so a held reference keeps the older configuration; before the first download
         * it is empty.
         */
        public ArrayList<Place> getPlaces() {
            return places;
        }

        public ArrayList<Group> getGroups() {
            return groups;
        }

        /**
         * The groups listed become the place's groups.
         */
        public void editDevicePlaceGroups(long placeId, ArrayList<Long> groupIds) {
            send(MessageType.UPDATE_DEVICE_PLACE_REQUEST, MobilusModel.UpdateDevicePlaceRequest.newBuilder()
                    .setPlace(MobilusModel.DevicePlace.newBuilder().setId(placeId))
                    .addAllGroupIds(groupIds).build());
        }

        /**
         * Sent without an id: the central gives the new place one.
         */
        public void addDevicePlace(Place place) {
            // Only the name is read from the Place; its id, -1 for a new one, and its devices are
            // not sent.
            send(MessageType.UPDATE_DEVICE_PLACE_REQUEST, MobilusModel.UpdateDevicePlaceRequest.newBuilder()
                    .setPlace(MobilusModel.DevicePlace.newBuilder().setName(place.getName())).build());
        }

        public void editDeviceGroupIcon(long groupId, int icon) {
            send(MessageType.UPDATE_DEVICE_GROUP_REQUEST, MobilusModel.UpdateDeviceGroupRequest.newBuilder()
                    .setGroup(MobilusModel.DeviceGroup.newBuilder().setId(groupId).setIcon(icon)).build());
        }

        /**
         * Every schedule field is copied as Scene holds it: an astral scene sends time -1, and a
         * clock scene sends astral event 0 with offset 0.
         */
        public void addScene(Scene scene) {
            send(MessageType.UPDATE_SCENE_REQUEST, MobilusModel.UpdateSceneRequest.newBuilder()
                    .setScene(MobilusModel.Scene.newBuilder().setName(scene.getName()).setIcon(scene.getIcon())
                            .addAllWeekdays(scene.getWeekdays()).setAstralEvent(scene.getAstralEvent())
                            .setOffset(scene.getOffset()).setTime(scene.getTime())).build());
        }
    }
}
