/*
 * Base for fragments in the place-adding flow that receive local broadcasts from the management
 * service and pass them to overridable hooks. When the view is created, the filter is filled and
 * the receiver is registered with LocalBroadcastManager, and onDestroyView unregisters it. Each
 * received intent is sorted by its action into one of four hooks. Only the new-configuration hook
 * has default behaviour.
 */
package pl.com.galsalix.mobilus.view.fragment.addingplace;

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
import pl.com.galsalix.mobilus.view.activity.AddingPlaceActivity;
import pl.com.galsalix.mobilus.view.activity.UltimateHeaderActivity;
import pl.com.galsalix.mobilus.view.fragment.DoSthDeviceFragment;

public abstract class AddingPlaceFragment extends DoSthDeviceFragment {

    /**
     * Forwards every delivery to broadcastReceived, so subclasses override the dispatch or the
     * hooks rather than the receiver itself.
     */
    protected BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            broadcastReceived(context, intent);
        }
    };
    protected IntentFilter intentFilter = new IntentFilter();
    protected ManagementService.ManagementServiceBinder managementServiceBinder;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Filter setup and registration run only when the superclass returned no view.
        if (view == null) {
        configureIntentFilter();

        LocalBroadcastManager.getInstance(getContext()).registerReceiver(broadcastReceiver, intentFilter);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration made in onCreateView.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(broadcastReceiver);
        super.onDestroyView();
    }

    /**
     * Subclasses may override this to listen for more actions; calling super keeps these three,
     * which broadcastReceived routes to dedicated hooks.
     */
    protected void configureIntentFilter() {
        intentFilter.addAction("ManagementService.Intents.newConfigurationReceived");
        intentFilter.addAction("ManagementService.Intents.deviceActionStarted");
        intentFilter.addAction("ManagementService.Intents.deviceActionFinished");
    }

    /**
     * Requires the host activity to be an AddingPlaceActivity. Returns null when the fragment has
     * no activity or the activity holds no new place.
     */
    protected Place extractPlace() {
        AddingPlaceActivity addingPlaceActivity = (AddingPlaceActivity) getActivity();
        Place place = null;
        if (addingPlaceActivity != null) {
            place = addingPlaceActivity.getNewPlace();
        }
        return place;
    }

    protected void broadcastReceived(Context context, Intent intent) {
        // Actions are compared ignoring case, and any action other than the three known ones goes
        // to somethingElseReceived.
        if (intent.getAction().equalsIgnoreCase("ManagementService.Intents.newConfigurationReceived")) {
            newConfigurationReceived(context, intent);
        } else if (intent.getAction().equalsIgnoreCase("ManagementService.Intents.deviceActionStarted")) {
            deviceActionStarted(context, intent);
        } else if (intent.getAction().equalsIgnoreCase("ManagementService.Intents.deviceActionFinished")) {
            deviceActionFinished(context, intent);
        } else {
            somethingElseReceived(context, intent);
        }
    }

    protected void newConfigurationReceived(Context context, Intent intent) {
        UltimateHeaderActivity activity = (UltimateHeaderActivity) getActivity();
        // For example, a new configuration arriving while no new place exists closes the host
        // activity; with a place present, nothing happens.
        if (extractPlace() == null && activity != null) {
            activity.finish();
        }
    }

    /**
     * Empty by default, as are the two hooks below; subclasses override them to react.
     */
    protected void deviceActionFinished(Context context, Intent intent) {

    }

    protected void deviceActionStarted(Context context, Intent intent) {

    }

    protected void somethingElseReceived(Context context, Intent intent) {

    }
}
