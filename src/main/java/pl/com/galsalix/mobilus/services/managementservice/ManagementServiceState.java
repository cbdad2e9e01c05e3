/*
 * Names the steps of a connect, log-in and data-download sequence, with reruns after a
 * configuration change or an expired session; the three predicates nest, so any state that should
 * download data is logged and any logged state is connected.
 */
package pl.com.galsalix.mobilus.services.managementservice;

enum ManagementServiceState {
    DISCONNECTED_IDLE,
    CONNECTING,
    CONNECTED_NOT_LOGGED_IDLE,
    LOGIN_REQUEST_SENT,
    DEVICE_SETTINGS_REQUEST_SENT,
    DEVICES_LIST_REQUEST_SENT,
    CURRENT_STATE_REQUEST_SENT,
    DEVICE_PLACES_REQUEST_SENT,
    DEVICE_GROUPS_REQUEST_SENT,
    SCENES_REQUEST_SENT,
    CONNECTED_LOGGED_IDLE,
    CONFIGURATION_CHANGED_LOGIN_REQUEST_SENT,
    CONFIGURATION_CHANGED_DEVICES_LIST_REQUEST_SENT,
    CONFIGURATION_CHANGED_CURRENT_STATE_REQUEST_SENT,
    CONFIGURATION_CHANGED_DEVICE_PLACES_REQUEST_SENT,
    CONFIGURATION_CHANGED_DEVICE_GROUPS_REQUEST_SENT,
    CONFIGURATION_CHANGED_SCENES_REQUEST_SENT,
    SESSION_EXPIRED_LOGIN_REQUEST_SENT;


    /**
     * True for every state ending in REQUEST_SENT, false for the four idle or connecting states.
     */
    public boolean shouldDownloadData() {
        return this != DISCONNECTED_IDLE &&
                this != CONNECTING &&
                this != CONNECTED_NOT_LOGGED_IDLE &&
                this != CONNECTED_LOGGED_IDLE;
    }

    public boolean isLogged() {
        return this != DISCONNECTED_IDLE && this != CONNECTING && this != CONNECTED_NOT_LOGGED_IDLE;
    }

    public boolean isConnected() {
        return this != DISCONNECTED_IDLE && this != CONNECTING;
    }
}
