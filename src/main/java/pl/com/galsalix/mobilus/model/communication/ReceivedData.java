package pl.com.galsalix.mobilus.model.communication;

import com.google.protobuf.GeneratedMessageV3;

public class ReceivedData {
    private MessageType messageType;
    private byte[] clientId;
    private MessageStatus messageStatus;
    private GeneratedMessageV3 message;

    /**
     * Holds one decoded message; the clientId array is stored and returned as the same reference,
     * so changes by the caller show through.
     */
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

    /**
     * Returned as the protobuf base type; callers cast it to the concrete message matching
     * getMessageType.
     */
    public GeneratedMessageV3 getMessage() {
        return message;
    }
}
