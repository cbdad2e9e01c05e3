package pl.com.galsalix.mobilus.model;

import java.io.Serializable;

import pl.com.galsalix.mobilus.model.communication.MobilusModel;

/**
 * General holder for all messages that come from hardware device. It associates the message with id of the hardware device.
 * 
 */
public abstract class State implements Serializable {

	/**
	 * Creates state from Event message.  
	 * 
	 * @param event
	 * @return the state, or null if the event is not a reading or an error
	 */
	public static State fromEvent(MobilusModel.Event event) {
		if (event == null) {
			return null;
		} else if (event.hasEventNumber() && event.hasDeviceId() && event.hasValue()) {
			// process event by type
			if (event.getEventNumber() == 7 || event.getEventNumber() == 8 || event.getEventNumber() == 9) {
				long id = event.getDeviceId();
				String value = event.getValue();
				if (event.getEventNumber() == 9) { // Error
					ErrorType errorType = ErrorType.fromString(value);
					return new Error(id, false, errorType);
				} else { // Reading
					boolean working;
					if (event.getEventNumber() == 7) {
						working = true;
					} else {
						working = false;
					}
					// A reading whose text maps to no action is dropped and null is returned.
					Action action = Action.fromString(value);
					if (action != null) {
						// DOWN implies position 0 and UP position 100 unless a % part in the value
						// overrides it.
						int position = -1;
						if (action == Action.DOWN) {
							position = 0;
						} else if (action == Action.UP) {
							position = 100;
						}
						int lean = -1;
						// Values may hold several colon-separated parts, e.g. "45%:30$" gives
						// position 45 and lean 30.
						String[] values = value.split(":");

						for (String val : values) {
							// An empty part matches both end checks, since lastIndexOf gives -1
							// and length minus one is also -1; it takes the % branch, fails to
							// parse and leaves position at -1.
							if (val.lastIndexOf("%") == (val.length() - 1)) {
								// it ends with %
								String numStr = val.replace("%", "");
								// Reset first, so a part that does not parse yields -1 rather than
								// the UP or DOWN default.
								position = -1;
								try {
									position = Integer.parseInt(numStr);
								} catch (NumberFormatException e) {
									// position stays -1
								}
							} else if (val.lastIndexOf("$") == (val.length() - 1)) {
								// it ends with $
								String numStr = val.replace("$", "");
								lean = -1;
								try {
									lean = Integer.parseInt(numStr);
								} catch (NumberFormatException e) {
									// lean stays -1
								}
							}
						}
						return new Reading(id, working, action, position, lean);
					}
				}
			}
		}
		return null;
	}

	/** Id of the hardware device. */
	protected long id;

	/** Is the hardware device working or no. */
	private boolean working;

	/**
	 * Constructor.
	 * 
	 * @param id
	 * @param working
	 */
	protected State(long id, boolean working) {
		this.id = id;
		this.working = working;
	}

	public long getId() {
		return id;
	}

	public boolean isWorking() {
		return working;
	}
}
