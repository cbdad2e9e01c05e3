package pl.com.galsalix.mobilus.model;

/**
 * Represent remote access state. Remote access can be turned off, or turned on but disconnected
 * (internet connection lost), or turned on and connected (internet connection ok).
 * 
 */
public enum RemoteAccessState {

	TURNED_OFF("OFF"), CONNECTED("ON_CONNECTED"), DISCONNECTED("ON_DISCONNECTED");

	private String value;

	private RemoteAccessState(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	/**
	 * Case-insensitive; returns null for unknown or null input.
	 */
	public static RemoteAccessState fromString(String value) {
		for (RemoteAccessState state : RemoteAccessState.values()) {
			if (state.value.equalsIgnoreCase(value)) {
				return state;
			}
		}
		return null;
	}

	@Override
	public String toString() {
		return value;
	}
}
