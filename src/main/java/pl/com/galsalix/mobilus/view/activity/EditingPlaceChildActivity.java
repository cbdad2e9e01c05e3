/*
 * Hosts AssignGroupEditPlaceFragment and, through DoSthWithSthInterface, reports that it works on
 * a place (type 2) whose id comes from the intent.
 */
package pl.com.galsalix.mobilus.view.activity;

import pl.com.galsalix.mobilus.view.fragment.DoSthDeviceFragment;
import pl.com.galsalix.mobilus.view.fragment.editingplace.AssignGroupEditPlaceFragment;

/**
 * Edits the groups of the place whose id comes in the PLACE_ID extra.
 */
public class EditingPlaceChildActivity extends UltimateHeaderActivity implements DoSthWithSthInterface {

    public static final String PLACE_ID = "placeId";

    @Override
    protected DoSthDeviceFragment createFragment() {
        return new AssignGroupEditPlaceFragment();
    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public long getNewSomethingID() {
        // Read from the intent on every call; a missing extra gives -1.
        return getIntent().getLongExtra(PLACE_ID, -1);
    }
}
