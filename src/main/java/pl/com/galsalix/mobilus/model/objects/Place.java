package pl.com.galsalix.mobilus.model.objects;

/**
 * A place of the central (a room, say) with the ids of its devices. A new place has id -1 until
 * the central gives it one.
 */
public class Place {

    private long id;

    private String name;

    private long[] devices;

    public Place() {
        this(-1, "", new long[0]);
    }

    public Place(long id, String name, long[] devices) {
        this.id = id;
        this.name = name;
        this.devices = devices;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long[] getDevices() {
        return devices;
    }
}
