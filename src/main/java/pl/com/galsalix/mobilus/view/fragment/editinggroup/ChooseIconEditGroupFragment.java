/*
 * Edits a group's icon: the layout is built only when the superclass's onCreateView returns null,
 * and the group's name and current icon are then filled in from extractGroup. A four-column grid
 * lists every entry of the group_icons array. Tapping a cell moves the preview and selectedIcon to
 * that index, and the save button sends the group id with that index through the management
 * binder. The update response broadcast is handed to operationResponseReceived, and refreshData
 * runs again when the service connects.
 */
package pl.com.galsalix.mobilus.view.fragment.editinggroup;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import pl.com.galsalix.mobilus.R;
import pl.com.galsalix.mobilus.model.objects.Group;

/**
 * Lets the user pick a new icon for the group from a grid and sends it to the management service.
 */
public class ChooseIconEditGroupFragment extends EditingGroupFragment {

    @BindView(R.id.chooseIconEditDeviceFragmentDeviceName)
    protected TextView groupName;
    @BindView(R.id.chooseIconEditDeviceFragmentDeviceIcon)
    protected ImageView groupIcon;
    @BindView(R.id.recycler_view)
    protected RecyclerView recyclerView;
    @BindView(R.id.chooseIconEditDeviceFragmentSaveButtonTitle)
    protected TextView saveButtonTitle;
    // Index into the group_icons array; -1 until the group is shown or an icon is picked.
    protected int selectedIcon = -1;
    /**
     * Icon list loaded in onCreateView and read by both showIcon and the adapter; getResourceId(i,
     * 0) gives 0 for an index that holds no resource.
     */
    private TypedArray icons;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = super.onCreateView(inflater, container, savedInstanceState);
        // If the superclass returns a view, that view is returned as it is, and nothing here is
        // bound or filled.
        if (layout == null) {
            layout = inflater.inflate(R.layout.choose_icon_edit_group_fragment, container, false);
            ButterKnife.bind(this, layout);
            // Loaded before the adapter and refreshData run, because both read it.
            icons = getResources().obtainTypedArray(R.array.group_icons);
            saveButtonTitle.setText(R.string.save);
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
            recyclerView.setAdapter(new IconsAdapter());
            refreshData();
        }
        return layout;
    }

    @Override
    protected void configureIntentFilter() {
        super.configureIntentFilter();
        // Adds the group-update response to the actions the fragment listens for, so
        // somethingElseReceived can see it.
        intentFilter.addAction("ManagementService.Intents.updateDeviceGroupResponseReceived");
    }

    @Override
    protected void somethingElseReceived(Context context, Intent intent) {
        if (intent.getAction().equalsIgnoreCase("ManagementService.Intents.updateDeviceGroupResponseReceived")) {
            // A response without a status extra is passed on as status 0.
            operationResponseReceived(context, intent.getIntExtra("ManagementService.Intents.updateDeviceGroupResponseReceivedOperationStatus", 0));
        }
    }

    @Override
    public void managementServiceConnected() {
        // Fills the screen again once the binder is available; refreshData leaves the views alone
        // while extractGroup returns null.
        refreshData();
    }

    @Override
    public void backSelected() {
    }

    private void refreshData() {
        Group group = extractGroup();
        if (group != null) {
            groupName.setText(group.getName());
            showIcon(group.getIcon());
        }
    }

    /**
     * The int is a position in group_icons and not a resource id, so the same value can be shown
     * here and sent on save.
     */
    private void showIcon(int icon) {
        selectedIcon = icon;
        groupIcon.setImageResource(icons.getResourceId(icon, 0));
    }

    @OnClick(R.id.chooseIconEditDeviceFragmentSaveButton)
    protected void saveButtonClicked() {
        Group group = extractGroup();
        if (group != null) {
            // Sends the index last passed to showIcon, which is the group's stored icon unless a
            // grid cell was tapped since.
            managementServiceBinder.editDeviceGroupIcon(group.getId(), selectedIcon);
        }
    }

    private class IconsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each cell is a bare ImageView; the anonymous subclass only exists because ViewHolder
            // is abstract.
            return new RecyclerView.ViewHolder(new ImageView(parent.getContext())) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            ((ImageView) holder.itemView).setImageResource(icons.getResourceId(position, 0));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the tap happens rather than taken from bind time,
                    // so it follows later changes to the adapter.
                    showIcon(holder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            // One cell for each entry in group_icons.
            return icons.length();
        }
    }
}
