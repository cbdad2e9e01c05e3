/*
 * Numbers each message kind with the code that travels as the first byte of a frame. Each request
 * code is followed by its response code, except UNKNOWN (0) and CALL_EVENTS (13), which stand
 * alone. Decoding scans all constants one by one.
 */
package pl.com.galsalix.mobilus.model.communication;

public enum MessageType {
    UNKNOWN(0), LOGIN_REQUEST(1), LOGIN_RESPONSE(2), DEVICES_LIST_REQUEST(3), DEVICES_LIST_RESPONSE(4),
    DEVICE_PLACES_REQUEST(5), DEVICE_PLACES_RESPONSE(6), DEVICE_GROUPS_REQUEST(7), DEVICE_GROUPS_RESPONSE(8),
    SCENES_REQUEST(9), SCENES_RESPONSE(10), HISTORICAL_EVENTS_REQUEST(11), HISTORICAL_EVENTS_RESPONSE(12),
    CALL_EVENTS(13), UPDATE_USER_REQUEST(14), UPDATE_USER_RESPONSE(15), UPDATE_SCENE_REQUEST(16),
    UPDATE_SCENE_RESPONSE(17), UPDATE_DEVICE_PLACE_REQUEST(18), UPDATE_DEVICE_PLACE_RESPONSE(19),
    UPDATE_DEVICE_GROUP_REQUEST(20), UPDATE_DEVICE_GROUP_RESPONSE(21), PROGRAM_NEW_DEVICE_REQUEST(22),
    PROGRAM_NEW_DEVICE_RESPONSE(23), UPDATE_DEVICE_REQUEST(24), UPDATE_DEVICE_RESPONSE(25),
    CURRENT_STATE_REQUEST(26), CURRENT_STATE_RESPONSE(27), DEVICE_SETTINGS_REQUEST(28),
    DEVICE_SETTINGS_RESPONSE(29), NETWORK_SETTINGS_REQUEST(30), NETWORK_SETTINGS_RESPONSE(31),
    WIFI_NETWORK_LIST_REQUEST(32), WIFI_NETWORK_LIST_RESPONSE(33), USER_LIST_REQUEST(34),
    USER_LIST_RESPONSE(35), FIRMWARE_UPDATE_REQUEST(36), FIRMWARE_UPDATE_RESPONSE(37);

    private int value;

    MessageType(int value) {
        this.value = value;
    }

    public byte getValue() {
        // All codes lie in 0..37, so the narrowing cast loses nothing.
        return (byte) value;
    }

    /**
     * The byte widens to int for the comparison, so negative bytes never match any constant.
     */
    public static MessageType fromValue(byte value){
        for(MessageType messageType : MessageType.values()){
            if(messageType.value == value){
                return messageType;
            }
        }
        // Codes with no constant, e.g. 38, give null; ReceivedData.parse then returns a null
        // message for that frame.
        return null;
    }

}
