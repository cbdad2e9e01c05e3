package pl.com.galsalix.mobilus.model.objects;

/**
 * A group of devices of the central; its icon is an index into the icons array, and it may belong
 * to several places.
 */
public class Group {

    private long id;

    private String name;

    private int icon;

    private long[] placeIds;

    public Group(long id, String name, int icon, long[] placeIds) {
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.placeIds = placeIds;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }

    public boolean belongsToPlace(long placeId) {
        for (long id : placeIds) {
            if (id == placeId) {
                return true;
            }
        }
        return false;
    }
}
