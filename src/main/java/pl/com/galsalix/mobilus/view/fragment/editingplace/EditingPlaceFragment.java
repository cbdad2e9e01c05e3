/*
 * Listens on the app's LocalBroadcastManager for management service actions and forwards each
 * broadcast to an overridable hook, serving as a base for place-editing fragments. The receiver is
 * registered in onCreateView only when the superclass returns no view, and is unregistered in
 * onDestroyView. extractPlace resolves the edited Place through the host activity's service
 * binder. When a new configuration arrives, the activity is closed if that place can no longer be
 * found.
 */
package pl.com.galsalix.mobilus.view.fragment.editingplace;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import pl.com.galsalix.mobilus.model.objects.Place;
import pl.com.galsalix.mobilus.services.managementservice.ManagementService;
import pl.com.galsalix.mobilus.view.activity.DoSthWithSthInterface;
import pl.com.galsalix.mobilus.view.activity.UltimateHeaderActivity;
import pl.com.galsalix.mobilus.view.fragment.DoSthDeviceFragment;

public abstract class EditingPlaceFragment extends DoSthDeviceFragment {

    protected ManagementService.ManagementServiceBinder managementServiceBinder;
    /**
     * Every received intent is passed straight to broadcastReceived, so subclasses change handling
     * by overriding the hooks rather than this receiver.
     */
    protected BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            broadcastReceived(context, intent);
        }
    };

    /**
     * Starts empty and is filled by configureIntentFilter just before registration.
     */
    protected IntentFilter intentFilter = new IntentFilter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        // Registration happens only when the superclass returns no view, and that null is returned
        // to the caller unchanged.
        if (v == null) {
            configureIntentFilter();
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(broadcastReceiver, intentFilter);
        }
        return v;
    }

    @Override
    public void onDestroyView() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(broadcastReceiver);
        super.onDestroyView();
    }

    /**
     * Overrides that add actions should call super, otherwise the three standard hooks never fire.
     */
    protected void configureIntentFilter() {
        intentFilter.addAction("ManagementService.Intents.newConfigurationReceived");
        intentFilter.addAction("ManagementService.Intents.deviceActionStarted");
        intentFilter.addAction("ManagementService.Intents.deviceActionFinished");
    }


    /**
     * Also stores the activity's binder in managementServiceBinder as a side effect. Returns null
     * when there is no activity or binder, when the activity is not a DoSthWithSthInterface, when
     * getType is not 2, when the id is negative, or when no place matches. For example, with id 5
     * the first place whose getId equals 5 is returned.
     */
    protected Place extractPlace() {
        Place place = null;
        // Throws ClassCastException if the host activity is not an UltimateHeaderActivity.
        UltimateHeaderActivity activity = (UltimateHeaderActivity) getActivity();
        if (activity == null) return null;
        managementServiceBinder = activity.getManagementServiceBinder();
        if (managementServiceBinder == null) return null;
        if (activity instanceof DoSthWithSthInterface) {
            DoSthWithSthInterface doSthWithSthInterface = (DoSthWithSthInterface) activity;
            if (doSthWithSthInterface.getType() == 2) {
                long placeId = doSthWithSthInterface.getNewSomethingID();
                if (placeId >= 0) {
                    for (Place place1 : managementServiceBinder.getPlaces()) {
                        if (place1.getId() == placeId) {
                            place = place1;
                            break;
                        }
                    }
                }
            }
        }
        return place;

    }

    protected void broadcastReceived(Context context, Intent intent) {
        // Actions are compared ignoring case.
        String action = intent.getAction();
        // Any action other than the configuration and device action ones is routed to
        // somethingElseReceived, so actions added by subclasses land there.
        if (action.equalsIgnoreCase("ManagementService.Intents.newConfigurationReceived")) {
            newConfigurationReceived(context, intent);
        } else if (action.equalsIgnoreCase("ManagementService.Intents.deviceActionStarted")) {
            deviceActionStarted(context, intent);
        } else if (action.equalsIgnoreCase("ManagementService.Intents.deviceActionFinished")) {
            deviceActionFinished(context, intent);
        } else {
            somethingElseReceived(context, intent);
        }
    }

    /**
     * Empty hook for subclasses.
     */
    protected void deviceActionStarted(Context context, Intent intent) {

    }

    protected void deviceActionFinished(Context context, Intent intent) {

    }

    protected void somethingElseReceived(Context context, Intent intent) {

    }

    /**
     * If the edited place vanished from the new configuration, the screen closes.
     */
    protected void newConfigurationReceived(Context context, Intent intent) {
        UltimateHeaderActivity activity = (UltimateHeaderActivity) getActivity();
        if (extractPlace() == null && activity != null) {
            activity.finish();
        }
    }
}
