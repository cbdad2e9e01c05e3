package pl.com.galsalix.mobilus.model;

public enum ErrorType {

	/** Unknown reason. */
	UNKNOWN("UNKNOWN"),

	/** Device stops working because it is overloaded. */
	OVERLOAD("OVERLOAD"),

	/** Device stops working because it meets obstacle. */
	OBSTACLE("OBSTACLE"),

	/** Device stops working because it lost connection. */
	NO_CONNECTION("NO_CONNECTION");

	private String value;

	private ErrorType(String value) {
		this.value = value;
	}

	/**
	 * Never returns null; null or unrecognised text becomes UNKNOWN.
	 */
	public static ErrorType fromString(String text) {
		if (text == null) {
			return UNKNOWN;
		} else if (text.equalsIgnoreCase(OVERLOAD.value)) {
			return OVERLOAD;
		} else if (text.equalsIgnoreCase(OBSTACLE.value)) {
			return OBSTACLE;
		} else if (text.equalsIgnoreCase(NO_CONNECTION.value)) {
			return NO_CONNECTION;
		} else {
			return UNKNOWN;
		}
	}
}
