package pl.com.galsalix.mobilus.model;

/**
 * Represents error message from controller. Error is a final state of roller. It says why roller stopped working
 * (device overload, obstacle, lost connection or unknown reason).
 * 
 */
public class Error extends State {

	/** Type of the error. */
	private ErrorType errorType;

	/**
	 * Built by State.fromEvent always with working set to false.
	 */
	public Error(long id, boolean working, ErrorType errorType) {
		super(id, working);
		this.errorType = errorType;
	}

	/**
	 * @return the errorType
	 */
	public ErrorType getErrorType() {
		return errorType;
	}
}
