/*
 * Holds one decoded protocol frame and carries the codec for it. read() pulls a length-prefixed
 * frame, splits off the fixed header fields and hands the rest to parse(), which picks the
 * protobuf class from the message type. write() lays out the same header around a serialized
 * message. read() always yields an 8-byte client id, while write() sends whatever array it is
 * given, so callers must pass 8 bytes to keep the length prefix correct.
 */
package pl.com.galsalix.mobilus.model.communication;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageV3;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Arrays;

public class ReceivedData {
    private MessageType messageType;
    /**
     * Stored as passed; the getter returns this same array, not a copy.
     */
    private byte[] clientId;
    private MessageStatus messageStatus;
    /**
     * Null when the type byte is unknown or has no case in parse().
     */
    private GeneratedMessageV3 message;

    public ReceivedData(MessageType messageType, byte[] clientId, MessageStatus messageStatus, GeneratedMessageV3 message) {
        this.messageType = messageType;
        this.clientId = clientId;
        this.messageStatus = messageStatus;
        this.message = message;
    }

    public MessageType getMessageType() {
        return messageType;
    }

    public byte[] getClientId() {
        return clientId;
    }

    public MessageStatus getMessageStatus() {
        return messageStatus;
    }

    public GeneratedMessageV3 getMessage() {
        return message;
    }

    /**
     * Reads one frame: a 4-byte length of the rest, the MessageType byte, the 8-byte client id,
     * the MessageStatus byte and the protobuf bytes of the message that the type names.
     */
    public static ReceivedData read(DataInputStream in) throws IOException {
        // The length counts everything after itself, so a frame with an empty body has length 10;
        // shorter frames throw at the header indexing below.
        byte[] frame = new byte[in.readInt()];
        // readFully blocks until the whole frame has arrived, or throws EOFException if the stream
        // ends first.
        in.readFully(frame);
        MessageType messageType = MessageType.fromValue(frame[0]);
        byte[] clientId = Arrays.copyOfRange(frame, 1, 9);
        MessageStatus messageStatus = MessageStatus.fromValue(frame[9]);
        // Layout: byte 0 is the type, bytes 1..8 the client id, byte 9 the status and byte 10
        // onward the body; e.g. a length of 14 leaves a 4-byte body.
        ByteString body = ByteString.copyFrom(frame, 10, frame.length - 10);
        return new ReceivedData(messageType, clientId, messageStatus, parse(messageType, body));
    }

    /**
     * Writes one frame in the form that read() takes; whole frames never interleave on a stream.
     */
    public static void write(DataOutputStream out, MessageType messageType, byte[] clientId, MessageStatus messageStatus, GeneratedMessageV3 message) throws IOException {
        byte[] body = message.toByteArray();
        // Locking on the stream stops concurrent writers from splitting a frame; serialization
        // happens before the lock, so only the byte writes hold it.
        synchronized (out) {
            // The 10 counts the type byte, an 8-byte client id and the status byte.
            out.writeInt(10 + body.length);
            out.writeByte(messageType.getValue());
            out.write(clientId);
            out.writeByte(messageStatus.getValue());
            out.write(body);
            out.flush();
        }
    }

    private static GeneratedMessageV3 parse(MessageType messageType, ByteString body) throws IOException {
        if (messageType == null) {
            return null;
        }
        // Only these thirteen types are parsed; any other type, such as DEVICES_LIST_REQUEST,
        // gives a null message while the header still decodes.
        switch (messageType) {
            case LOGIN_REQUEST: return MobilusModel.LoginRequest.parseFrom(body);
            case LOGIN_RESPONSE: return MobilusModel.LoginResponse.parseFrom(body);
            case DEVICE_PLACES_REQUEST: return MobilusModel.DevicePlacesRequest.parseFrom(body);
            case DEVICE_PLACES_RESPONSE: return MobilusModel.DevicePlacesResponse.parseFrom(body);
            case DEVICE_GROUPS_REQUEST: return MobilusModel.DeviceGroupsRequest.parseFrom(body);
            case DEVICE_GROUPS_RESPONSE: return MobilusModel.DeviceGroupsResponse.parseFrom(body);
            case UPDATE_DEVICE_PLACE_REQUEST: return MobilusModel.UpdateDevicePlaceRequest.parseFrom(body);
            case UPDATE_DEVICE_PLACE_RESPONSE: return MobilusModel.UpdateDevicePlaceResponse.parseFrom(body);
            case UPDATE_DEVICE_GROUP_REQUEST: return MobilusModel.UpdateDeviceGroupRequest.parseFrom(body);
            case UPDATE_DEVICE_GROUP_RESPONSE: return MobilusModel.UpdateDeviceGroupResponse.parseFrom(body);
            case UPDATE_SCENE_REQUEST: return MobilusModel.UpdateSceneRequest.parseFrom(body);
            case UPDATE_SCENE_RESPONSE: return MobilusModel.UpdateSceneResponse.parseFrom(body);
            case CALL_EVENTS: return MobilusModel.CallEvents.parseFrom(body);
            default: return null;
        }
    }
}
