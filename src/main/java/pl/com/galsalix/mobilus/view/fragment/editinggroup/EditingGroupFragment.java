/*
 * Base fragment for editing a group: it listens on the local broadcast bus for management-service
 * intents, routes each one by action to an overridable hook, and resolves the edited group from
 * the hosting activity. The receiver is registered in onCreateView when the superclass returns no
 * view, and unregistered in onDestroyView. When a new configuration arrives and the group can no
 * longer be resolved, the hosting activity is finished.
 */
package pl.com.galsalix.mobilus.view.fragment.editinggroup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import pl.com.galsalix.mobilus.model.objects.Group;
import pl.com.galsalix.mobilus.services.managementservice.ManagementService;
import pl.com.galsalix.mobilus.view.activity.DoSthWithSthInterface;
import pl.com.galsalix.mobilus.view.activity.UltimateHeaderActivity;
import pl.com.galsalix.mobilus.view.fragment.DoSthDeviceFragment;

public abstract class EditingGroupFragment extends DoSthDeviceFragment {

    /**
     * Set by extractGroup from the hosting activity each time it runs; null until then.
     */
    protected ManagementService.ManagementServiceBinder managementServiceBinder;
    /**
     * Forwards every received intent to broadcastReceived, so subclasses change the handling by
     * overriding that method or its hooks.
     */
    protected BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            EditingGroupFragment.this.broadcastReceived(context, intent);
        }
    };
    /**
     * Starts empty; configureIntentFilter adds the actions before registration.
     */
    protected IntentFilter intentFilter = new IntentFilter();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Registration happens only on this branch, when the superclass produced no view; the
        // filter is filled first so the receiver is registered with its actions.
        if(view == null) {
            configureIntentFilter();
            LocalBroadcastManager.getInstance(this.getContext()).registerReceiver(broadcastReceiver, intentFilter);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onCreateView, so no broadcasts reach this fragment after
        // its view is destroyed.
        LocalBroadcastManager.getInstance(this.getContext()).unregisterReceiver(broadcastReceiver);
        super.onDestroyView();
    }

    /**
     * Subclasses may override this to add actions; any action not matched in broadcastReceived
     * goes to somethingElseReceived.
     */
    protected void configureIntentFilter() {
        intentFilter.addAction("ManagementService.Intents.newConfigurationReceived");
        intentFilter.addAction("ManagementService.Intents.deviceActionStarted");
        intentFilter.addAction("ManagementService.Intents.deviceActionFinished");
    }


    // Looks up the group being edited by the hosting activity; null if it is not available.
    protected Group extractGroup() {
        UltimateHeaderActivity ultimateHeaderActivity = (UltimateHeaderActivity) getActivity();

        if(ultimateHeaderActivity == null) {
            return null;
        }

        // Caches the binder in the field even when a later check returns null.
        managementServiceBinder = ultimateHeaderActivity.getManagementServiceBinder();
        if(managementServiceBinder == null){
            return null;
        }

        if(!(ultimateHeaderActivity instanceof DoSthWithSthInterface)){
            return null;
        }

        DoSthWithSthInterface doSthWithSthInterface = (DoSthWithSthInterface) ultimateHeaderActivity;

        // Only an activity reporting type 1 has a group to resolve; any other type yields null.
        if(doSthWithSthInterface.getType() != 1) {
            return null;
        }

        long id = doSthWithSthInterface.getNewSomethingID();

        if(id < 0) {
            return null;
        }

        // Linear search by id, e.g. id 5 returns the first group whose getId() is 5, or null when
        // none matches.
        for(Group group : managementServiceBinder.getGroups()) {
            if(group.getId() == id) {
                return group;
            }
        }

        return null;
    }

    protected void broadcastReceived(Context context, Intent intent) {
        // Actions are compared ignoring case.
        if(intent.getAction().equalsIgnoreCase("ManagementService.Intents.newConfigurationReceived")) {
            newConfigurationReceived(context, intent);
        }else if(intent.getAction().equalsIgnoreCase("ManagementService.Intents.deviceActionStarted")) {
            deviceActionStarted(context, intent);
        }else if(intent.getAction().equalsIgnoreCase("ManagementService.Intents.deviceActionFinished")){
            deviceActionFinished(context, intent);
        }else {
            somethingElseReceived(context, intent);
        }
    }

    protected void newConfigurationReceived(Context context, Intent intent) {
        UltimateHeaderActivity ultimateHeaderActivity = (UltimateHeaderActivity) getActivity();
        // A configuration that no longer contains the edited group closes the hosting activity;
        // extractGroup also refreshes the cached binder here.
        if(extractGroup() == null && ultimateHeaderActivity != null) {
            ultimateHeaderActivity.finish();
        }
    }

    /**
     * This hook and the two below are empty for subclasses to override.
     */
    protected void deviceActionStarted(Context context, Intent intent) {

    }

    protected void deviceActionFinished(Context context, Intent intent) {

    }

    protected void somethingElseReceived(Context context, Intent intent) {

    }


}
