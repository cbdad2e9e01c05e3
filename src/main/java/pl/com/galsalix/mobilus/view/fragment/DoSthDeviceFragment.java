package pl.com.galsalix.mobilus.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import pl.com.galsalix.mobilus.R;

/**
 * A screen shown by an UltimateHeaderActivity: told when ManagementService is connected and when
 * back is selected.
 */
public abstract class DoSthDeviceFragment extends Fragment {

    public abstract void managementServiceConnected();

    public abstract void backSelected();

    /**
     * Toasts the central's answer to a change; a success closes the host activity with RESULT_OK.
     */
    protected void operationResponseReceived(Context context, int operationStatus) {
        // Codes other than 0, 1 and 2 show no toast and leave the screen open.
        boolean finish = false;
        switch (operationStatus) {
            case 0:
                Toast.makeText(context, R.string.operation_succeeded, Toast.LENGTH_SHORT).show();
                finish = true;
                break;
            case 1:
                Toast.makeText(context, R.string.incorrect_data, Toast.LENGTH_SHORT).show();
                break;
            case 2:
                Toast.makeText(context, R.string.not_authorized, Toast.LENGTH_SHORT).show();
                break;
        }
        // Only a successful update closes the activity; on failure the user stays to correct it.
        Activity activity = getActivity();
        if (finish && activity != null) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }
}
