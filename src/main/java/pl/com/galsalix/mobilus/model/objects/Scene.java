package pl.com.galsalix.mobilus.model.objects;

import java.util.ArrayList;

/**
 * A scene being scheduled: its weekdays (Calendar.SUNDAY to SATURDAY) and either an astral event
 * moved by an offset in minutes, or a clock time in minutes after midnight (-1 when none).
 */
public class Scene {

    public static final int NO_ASTRAL_EVENT = 0;

    public static final int SUNRISE = 1;

    public static final int SUNSET = 2;

    private String name;

    private int icon;

    private ArrayList<Integer> weekdays = new ArrayList<>();

    private int astralEvent = NO_ASTRAL_EVENT;

    private int offset;

    private int time = -1;

    public Scene(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }

    public ArrayList<Integer> getWeekdays() {
        return weekdays;
    }

    public void setWeekdays(ArrayList<Integer> weekdays) {
        this.weekdays = weekdays;
    }

    public int getAstralEvent() {
        return astralEvent;
    }

    public int getOffset() {
        return offset;
    }

    /**
     * An astral event replaces the clock time.
     */
    public void setAstralEvent(int astralEvent, int offset) {
        this.astralEvent = astralEvent;
        this.offset = offset;
        this.time = -1;
    }

    public int getTime() {
        return time;
    }

    /**
     * A clock time replaces the astral event.
     */
    public void setTime(int time) {
        this.time = time;
        this.astralEvent = NO_ASTRAL_EVENT;
        this.offset = 0;
    }
}
