/*
 * Maps the controller's numeric WiFi mode codes 0, 1 and 2 to enum constants; fromValue returns
 * null for any other code.
 */
package pl.com.galsalix.mobilus.model;

/**
 * Represents WiFi state of the controller.
 * 
 */
public enum WifiState {
	
	TURNED_OFF(0),
	ROUTER(1), 
	CLIENT(2);
	
	private int value;
	
	private WifiState(int value) {
		this.value = value;
	}
	
	public int getValue() {
		return value;
	}
	
	public static WifiState fromValue(int value) {
		for (WifiState state : WifiState.values()) {
			if (state.value == value) {
				return state;
			}
		}
		return null;
	}
}
