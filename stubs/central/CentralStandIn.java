/*
 * Serves the app's requests on a loopback port picked by the system. The constructor parses a
 * whitespace-separated data file into one login, the places and the groups, then starts a daemon
 * acceptor thread that gives each accepted socket its own daemon thread. Each connection reads
 * frames in a loop and records each frame's type. Under the instance lock it answers login,
 * listings of places and groups, and updates of places, groups and scenes from the shared
 * collections. Until that connection logs in, listings come back empty and updates get status 2;
 * other request types get no reply. A successful login adds the connection's stream to those
 * pushEvents writes to, and close shuts the server and every accepted socket.
 */
package central;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import com.google.protobuf.GeneratedMessageV3;

import pl.com.galsalix.mobilus.model.communication.MessageStatus;
import pl.com.galsalix.mobilus.model.communication.MessageType;
import pl.com.galsalix.mobilus.model.communication.MobilusModel;
import pl.com.galsalix.mobilus.model.communication.ReceivedData;

/**
 * The central's stand-in, not the real controller (a device that commands blinds and switches):
 * a plain TCP server on loopback that keeps places, groups, scenes and one login, loaded from a
 * data file such as central.txt beside it. It answers each request of the app from and into that
 * state, in the app's frames, and pushes CALL_EVENTS to logged-in clients when its caller asks.
 */
public class CentralStandIn implements Closeable {

    public final Map<Long, MobilusModel.DevicePlace> places = new LinkedHashMap<>();

    public final Map<Long, MobilusModel.DeviceGroup> groups = new LinkedHashMap<>();

    public final List<MobilusModel.Scene> scenes = new ArrayList<>();

    /** The type of every request received, in order. */
    public final List<MessageType> requests = new CopyOnWriteArrayList<>();

    private final List<DataOutputStream> loggedClients = new CopyOnWriteArrayList<>();

    private final List<Socket> sockets = new CopyOnWriteArrayList<>();

    private final ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());

    private String login;

    private String password;

    public CentralStandIn(Path data) throws IOException {
        for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
            String[] words = line.trim().split("\\s+");
            if (words[0].equals("login")) {
                login = words[1];
                password = words[2];
            } else if (words[0].equals("place")) {
                places.put(Long.parseLong(words[1]), MobilusModel.DevicePlace.newBuilder().setId(Long.parseLong(words[1]))
                        .setName(words[2]).addAllDeviceIds(ids(words, 3)).build());
            } else if (words[0].equals("group")) {
                groups.put(Long.parseLong(words[1]), MobilusModel.DeviceGroup.newBuilder().setId(Long.parseLong(words[1]))
                        .setName(words[2]).setIcon(Integer.parseInt(words[3])).addAllPlaceIds(ids(words, 4)).build());
            }
        }
        Thread acceptor = new Thread(this::accept, "CentralStandIn");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    public String getLogin() {
        return login;
    }

    public String getPassword() {
        return password;
    }

    /** Sends the events to every logged-in client in one CALL_EVENTS frame. */
    public void pushEvents(MobilusModel.Event... events) throws IOException {
        MobilusModel.CallEvents callEvents = MobilusModel.CallEvents.newBuilder().addAllEvents(Arrays.asList(events)).build();
        for (DataOutputStream out : loggedClients) {
            ReceivedData.write(out, MessageType.CALL_EVENTS, new byte[8], MessageStatus.OK, callEvents);
        }
    }

    @Override
    public void close() throws IOException {
        server.close();
        for (Socket socket : sockets) {
            socket.close();
        }
    }

    private void accept() {
        try {
            while (true) {
                final Socket socket = server.accept();
                sockets.add(socket);
                Thread client = new Thread(() -> serve(socket), "CentralStandIn client");
                client.setDaemon(true);
                client.start();
            }
        } catch (IOException e) {
            // closed
        }
    }

    private void serve(Socket socket) {
        try {
            DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
            DataOutputStream out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
            boolean logged = false;
            while (true) {
                ReceivedData request = ReceivedData.read(in);
                requests.add(request.getMessageType());
                MessageStatus status = MessageStatus.OK;
                MessageType type;
                GeneratedMessageV3 answer;
                synchronized (this) {
                    switch (request.getMessageType()) {
                        case LOGIN_REQUEST:
                            MobilusModel.LoginRequest loginRequest = (MobilusModel.LoginRequest) request.getMessage();
                            logged = login.equals(loginRequest.getLogin()) && password.equals(loginRequest.getPassword());
                            status = logged ? MessageStatus.OK : MessageStatus.ERROR;
                            type = MessageType.LOGIN_RESPONSE;
                            answer = MobilusModel.LoginResponse.getDefaultInstance();
                            break;
                        case DEVICE_PLACES_REQUEST:
                            type = MessageType.DEVICE_PLACES_RESPONSE;
                            answer = MobilusModel.DevicePlacesResponse.newBuilder().addAllPlaces(logged ? places.values() : List.of()).build();
                            break;
                        case DEVICE_GROUPS_REQUEST:
                            type = MessageType.DEVICE_GROUPS_RESPONSE;
                            answer = MobilusModel.DeviceGroupsResponse.newBuilder().addAllGroups(logged ? groups.values() : List.of()).build();
                            break;
                        case UPDATE_DEVICE_PLACE_REQUEST:
                            type = MessageType.UPDATE_DEVICE_PLACE_RESPONSE;
                            answer = MobilusModel.UpdateDevicePlaceResponse.newBuilder().setOperationStatus(
                                    logged ? updatePlace((MobilusModel.UpdateDevicePlaceRequest) request.getMessage()) : 2).build();
                            break;
                        case UPDATE_DEVICE_GROUP_REQUEST:
                            type = MessageType.UPDATE_DEVICE_GROUP_RESPONSE;
                            answer = MobilusModel.UpdateDeviceGroupResponse.newBuilder().setOperationStatus(
                                    logged ? updateGroup(((MobilusModel.UpdateDeviceGroupRequest) request.getMessage()).getGroup()) : 2).build();
                            break;
                        case UPDATE_SCENE_REQUEST:
                            type = MessageType.UPDATE_SCENE_RESPONSE;
                            answer = MobilusModel.UpdateSceneResponse.newBuilder().setOperationStatus(
                                    logged ? addScene(((MobilusModel.UpdateSceneRequest) request.getMessage()).getScene()) : 2).build();
                            break;
                        default:
                            continue;
                    }
                }
                ReceivedData.write(out, type, request.getClientId(), status, answer);
                if (type == MessageType.LOGIN_RESPONSE && logged) {
                    loggedClients.add(out);
                }
            }
        } catch (IOException e) {
            // the client went away
        }
    }

    /** A place without an id is added under the next id; with one, the listed groups become its groups. */
    private int updatePlace(MobilusModel.UpdateDevicePlaceRequest request) {
        MobilusModel.DevicePlace place = request.getPlace();
        if (!place.hasId()) {
            if (place.getName().isEmpty()) {
                return 1;
            }
            long id = places.keySet().stream().mapToLong(Long::longValue).max().orElse(0) + 1;
            places.put(id, place.toBuilder().setId(id).build());
            return 0;
        }
        if (!places.containsKey(place.getId()) || !groups.keySet().containsAll(request.getGroupIdsList())) {
            return 1;
        }
        for (MobilusModel.DeviceGroup group : new ArrayList<>(groups.values())) {
            List<Long> placeIds = new ArrayList<>(group.getPlaceIdsList());
            placeIds.remove(place.getId());
            if (request.getGroupIdsList().contains(group.getId())) {
                placeIds.add(place.getId());
            }
            groups.put(group.getId(), group.toBuilder().clearPlaceIds().addAllPlaceIds(placeIds).build());
        }
        return 0;
    }

    private int updateGroup(MobilusModel.DeviceGroup group) {
        if (!groups.containsKey(group.getId()) || group.getIcon() < 0) {
            return 1;
        }
        groups.put(group.getId(), groups.get(group.getId()).toBuilder().setIcon(group.getIcon()).build());
        return 0;
    }

    private int addScene(MobilusModel.Scene scene) {
        if (scene.getName().isEmpty() || scene.getWeekdaysCount() == 0) {
            return 1;
        }
        scenes.add(scene.toBuilder().setId(scenes.size() + 1).build());
        return 0;
    }

    private static List<Long> ids(String[] words, int from) {
        List<Long> ids = new ArrayList<>();
        for (int i = from; i < words.length; ++i) {
            ids.add(Long.parseLong(words[i]));
        }
        return ids;
    }
}
