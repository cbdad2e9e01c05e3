/*
 * Hosts ChooseIconEditGroupFragment and, through DoSthWithSthInterface, reports that it works on a
 * group (type 1) whose id comes from the intent.
 */
package pl.com.galsalix.mobilus.view.activity;

import pl.com.galsalix.mobilus.view.fragment.DoSthDeviceFragment;
import pl.com.galsalix.mobilus.view.fragment.editinggroup.ChooseIconEditGroupFragment;

/**
 * Edits the icon of the group whose id comes in the GROUP_ID extra.
 */
public class EditingGroupChildActivity extends UltimateHeaderActivity implements DoSthWithSthInterface {

    public static final String GROUP_ID = "groupId";

    @Override
    protected DoSthDeviceFragment createFragment() {
        return new ChooseIconEditGroupFragment();
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public long getNewSomethingID() {
        // Read from the intent on every call; a missing extra gives -1.
        return getIntent().getLongExtra(GROUP_ID, -1);
    }
}
