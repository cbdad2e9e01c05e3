package pl.com.galsalix.mobilus.model;

import java.io.Serializable;

/**
 * Represent possible action with roller. It could be constant value representing predefined actions (UP,
 * DOWN, STOP, ON, OFF, INFO) or it could be complex value (range) representing MOVE action or LEAN action. In case it is
 * complex value it is clamped to range (0 - 100).
 * 
 */
public class Action implements Serializable {

	public static final Action UP = new Action("UP");

	public static final Action STOP = new Action("STOP");

	public static final Action DOWN = new Action("DOWN");

	public static final Action MOVE = new Action("MOVE");

	public static final Action LEAN = new Action("LEAN");

	public static final Action ON = new Action("ON");

	public static final Action OFF = new Action("OFF");

	public static final Action INFO = new Action("INFO");

	private String text;

	private int value;

	private Action(String text) {
		this.text = text;
		this.value = -1;
	}

	/**
	 * Constructor for creating complex action values.
	 * 
	 * @param value
	 *            %
	 * @param lean
	 *            true/false
	 */
	public Action(int value, boolean lean) {
		// Takes the text of MOVE or LEAN, which toString compares by content.
		if (lean) {
			this.text = LEAN.text;
		} else {
			this.text = MOVE.text;
		}

		// Clamped, so Action(150, false) prints "100%" and Action(-5, true) prints "0$".
		if (value < 0) {
			value = 0;
		} else if (value > 100) {
			value = 100;
		}
		this.value = value;
	}

	/**
	 * Matching is case-insensitive. Any text containing % maps to MOVE and any containing $ maps
	 * to LEAN, without a number attached; % is checked first.
	 */
	public static Action fromString(String action) {
		if (action == null || action.isEmpty()) {
			return null;
		} else if (Action.UP.text.equalsIgnoreCase(action)) {
			return Action.UP;
		} else if (Action.DOWN.text.equalsIgnoreCase(action)) {
			return Action.DOWN;
		} else if (Action.STOP.text.equalsIgnoreCase(action)) {
			return Action.STOP;
		} else if (Action.ON.text.equalsIgnoreCase(action)) {
			return Action.ON;
		} else if (Action.OFF.text.equalsIgnoreCase(action)) {
			return Action.OFF;
		} else if (Action.INFO.text.equalsIgnoreCase(action)) {
			return Action.INFO;
		} else if (action.contains("%")) {
			return Action.MOVE;
		} else if (action.contains("$")) {
			return Action.LEAN;
		} else {
			return null;
		}
	}

	@Override
	public String toString() {
		if (value == -1) {
			return text;
		} else {
			String value = Integer.toString(this.value);
			// Compared by content, since a deserialized action holds its own copy of the text.
			if (MOVE.text.equals(text)) {
				return value + "%";
			} else {
				return value + "$";
			}
		}
	}
}
