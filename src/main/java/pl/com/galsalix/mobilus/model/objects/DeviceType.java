/*
 * Maps each device kind to its integer code 1..9; fromValue scans the constants and returns null
 * for codes with no constant, such as 0 or 10.
 */
package pl.com.galsalix.mobilus.model.objects;

public enum DeviceType {

    SENSO(1),
    COSMO(2),
    CMR(3),
    CGR(4),
    ON_OFF(5),
    ON_OFF_POTENTIAL_FREE(6),
    CZR(7),
    MZR(8),
    SENSO_Z(9);


    private int value;


    DeviceType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static DeviceType fromValue(int type) {
        for (DeviceType deviceType : DeviceType.values()) {
            if (deviceType.value == type)
                return deviceType;
        }

        return null;
    }

}
