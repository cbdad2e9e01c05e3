/*
 * Shows one place's name with a checklist of every group the management service binder returns,
 * ticks the groups that report belonging to that place, and on save sends the ticked group ids
 * back through the binder. The layout is inflated and bound only when the superclass returns no
 * view, and refreshData then fills it. Each new configuration, device action start or finish, and
 * service connection rebuilds the checklist from current data, so unsaved ticks are lost. The save
 * result arrives later as a broadcast and is handed on with its status.
 */
package pl.com.galsalix.mobilus.view.fragment.editingplace;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;

import pl.com.galsalix.mobilus.R;
import pl.com.galsalix.mobilus.model.objects.Group;
import pl.com.galsalix.mobilus.model.objects.Place;

public class AssignGroupEditPlaceFragment extends EditingPlaceFragment {

    @BindView(R.id.placeIcon)
    protected ImageView placeIcon;
    @BindView(R.id.placeName)
    protected TextView placeName;
    @BindView(R.id.groupsListTable)
    protected TableLayout groupsListTable;
    @BindView(R.id.subjectIcon)
    protected ImageView subjectIcon;
    @BindView(R.id.subjectTitle)
    protected TextView subjectTitle;
    /**
     * Holds the checkboxes in row order, each tagged with its Group. It is cleared and refilled on
     * every rebuild so that save reads only the rows now shown.
     */
    protected ArrayList<AppCompatCheckBox> groupsCheckBoxes = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View layout = super.onCreateView(inflater, container, savedInstanceState);
        // The views are bound only on this path, so the other handlers rely on the superclass
        // returning null the first time.
        if (layout == null) {
            layout = inflater.inflate(R.layout.assignment_edit_device_fragment, container, false);
            ButterKnife.bind(this, layout);
            // Set values
            subjectIcon.setImageResource(R.mipmap.devices_selected);
            subjectTitle.setText(R.string.assign_device_to_place);

            // Populate table layout and set place icon and its name
            refreshData();
        }
        return layout;
    }

    @Override
    protected void configureIntentFilter() {
        super.configureIntentFilter();
        // Adding this action lets the save response reach somethingElseReceived along with the
        // actions the superclass registers.
        intentFilter.addAction("ManagementService.Intents.updateDevicePlaceResponseReceived");
    }

    @Override
    protected void somethingElseReceived(Context context, Intent intent) {
        super.somethingElseReceived(context, intent);
        if (intent.getAction().equalsIgnoreCase("ManagementService.Intents.updateDevicePlaceResponseReceived")) {
            // A missing status extra is passed on as 0.
            int operationStatus = intent.getIntExtra("ManagementService.Intents.updateDevicePlaceResponseReceivedOperationStatus", 0);
            operationResponseReceived(context, operationStatus);
        }
    }

    @Override
    protected void newConfigurationReceived(Context context, Intent intent) {
        super.newConfigurationReceived(context, intent);
        // Without a place there is nothing to show, so the table is left unchanged.
        if (extractPlace() != null) {
            refreshData();
        }
    }

    @Override
    protected void deviceActionStarted(Context context, Intent intent) {
        if (extractPlace() != null) {
            refreshData();
        }
    }

    @Override
    protected void deviceActionFinished(Context context, Intent intent) {
        if (extractPlace() != null) {
            refreshData();
        }
    }

    private void refreshData() {
        Place place = extractPlace();
        if (place != null) {
            showPlace(place);
            populateTableLayout(place);
        }
    }

    private void showPlace(Place place) {
        placeName.setText(place.getName());
        placeIcon.setImageResource(R.mipmap.place_icon);
    }

    private void populateTableLayout(Place place) {
        // Clearing both the table and the checkbox list keeps them in step, so repeated refreshes
        // do not add duplicate rows.
        groupsListTable.removeAllViews();
        ArrayList<Group> groups = managementServiceBinder.getGroups();
        groupsCheckBoxes.clear();
        int rowNum = 0;
        for (int i = 0; i < groups.size(); ++i) {
            Group group = groups.get(i);
            TableRow row = (TableRow) getLayoutInflater().inflate(R.layout.user_checklist_item, null);
            AppCompatCheckBox checkBox = row.findViewById(R.id.checkBox);
            checkBox.setText(group.getName());
            // The box is ticked when the group reports that it belongs to this place's id, so a
            // rebuild replaces any unsaved ticks.
            checkBox.setChecked(group.belongsToPlace(place.getId()));
            // The tag lets save recover the group id directly from the checkbox.
            checkBox.setTag(group);
            groupsCheckBoxes.add(checkBox);
            // rowNum always equals i here, so rows keep the binder's group order.
            groupsListTable.addView(row, rowNum++);
        }
    }

    @Override
    public void managementServiceConnected() {
        // update to new state
        refreshData();
    }

    @Override
    public void backSelected() {
    }

    @OnClick(R.id.saveButton)
    protected void saveButtonClicked() {
        Place place = extractPlace();
        if (place != null) {
            ArrayList<Long> checkedGroups = new ArrayList<>();
            for (int i = 0; i < groupsCheckBoxes.size(); ++i) {
                if (groupsCheckBoxes.get(i).isChecked()) {
                    checkedGroups.add(((Group) groupsCheckBoxes.get(i).getTag()).getId());
                }
            }
            // With no boxes ticked and a place that has 0 devices, only a toast is shown. If the
            // place has 2 devices, the empty list is sent, which unassigns every group.
            if (checkedGroups.size() == 0 && place.getDevices().length == 0) {
                Toast.makeText(getActivity(), R.string.cannot_be_empty, Toast.LENGTH_SHORT).show();
            } else {
                // The outcome is reported later through the response broadcast handled in
                // somethingElseReceived.
                managementServiceBinder.editDevicePlaceGroups(place.getId(), checkedGroups);
            }
        }
    }
}
