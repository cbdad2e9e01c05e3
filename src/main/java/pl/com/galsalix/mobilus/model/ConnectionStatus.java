package pl.com.galsalix.mobilus.model;

/**
 * Represents connection status between phone and controller (local or remote).
 * 
 */
public enum ConnectionStatus {

	NO_CONNECTION, LOCAL_CONNECTION, REMOTE_CONNECTION, DEMO_MODE;

	/**
	 * Demo mode counts as connected.
	 */
	public boolean isConnected() {
		return this != NO_CONNECTION;
	}
}
