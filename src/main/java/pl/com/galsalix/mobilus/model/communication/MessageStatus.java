/*
 * Converts each status to its one-byte wire code and back.
 */
package pl.com.galsalix.mobilus.model.communication;

public enum MessageStatus {
    OK(0), SESSION_NOT_VALID(1), ERROR(2), TIMEOUT(-1), WRONG_DATA(3);

    private int value;

    MessageStatus(int value) {
        this.value = value;
    }

    public byte getValue() {
        return (byte) value;
    }

    public static MessageStatus fromValue(byte value) {
        if (value == 0) {
            return OK;
        } else if (value == -1) {
            return TIMEOUT;
        } else if (value == 1) {
            return SESSION_NOT_VALID;
        } else if (value == 3) {
            return WRONG_DATA;
        } else {
            return ERROR;
        }
    }
}
