package pl.com.galsalix.mobilus.model;

/**
 * Represents reading from a sensor: what action was read from hardware device (ON/OFF, UP/DOWN, etc.) and what
 * were the values of the reading (device position and/or device lean).
 * 
 */
public class Reading extends State {

	/** Action represented by reading. */
	private Action action;

	/** Position of the sensor roller. */
	private int position;

	/** Lean of the sensor slats. */
	private int lean;

	/**
	 * Position and lean use -1 for an unknown value.
	 */
	public Reading(long id, boolean working, Action action, int position, int lean) {
		super(id, working);
		this.action = action;
		this.position = position;
		this.lean = lean;
	}

	public Action getAction() {
		return action;
	}

	public int getPosition() {
		return position;
	}

	public int getLean() {
		return lean;
	}

}
