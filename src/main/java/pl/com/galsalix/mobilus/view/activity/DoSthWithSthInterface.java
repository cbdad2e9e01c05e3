package pl.com.galsalix.mobilus.view.activity;

/**
 * An activity that works on one thing of the central: its type (1 a group, 2 a place) and id.
 */
public interface DoSthWithSthInterface {

    int getType();

    long getNewSomethingID();
}
