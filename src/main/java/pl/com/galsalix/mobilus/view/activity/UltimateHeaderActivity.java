/*
 * Adds the fragment from createFragment to the content view on first creation and keeps
 * ManagementService bound from onCreate to onDestroy. When the connection comes up, it stores the
 * binder and then calls the fragment's managementServiceConnected, so the fragment can fetch the
 * binder through getManagementServiceBinder at that point. Back presses reach the fragment before
 * the default handling finishes the activity.
 */
package pl.com.galsalix.mobilus.view.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.FragmentActivity;

import pl.com.galsalix.mobilus.services.managementservice.ManagementService;
import pl.com.galsalix.mobilus.view.fragment.DoSthDeviceFragment;

/**
 * Shows one DoSthDeviceFragment and keeps ManagementService bound while it lives; the fragment is
 * told when the service is connected and when back is selected.
 */
public abstract class UltimateHeaderActivity extends FragmentActivity {

    private ManagementService.ManagementServiceBinder managementServiceBinder;

    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Stored before the fragment is told, so getManagementServiceBinder already returns it
            // inside managementServiceConnected.
            managementServiceBinder = (ManagementService.ManagementServiceBinder) service;
            DoSthDeviceFragment fragment = getFragment();
            // If the fragment transaction has not run yet, no fragment is found and none is told.
            if (fragment != null) {
                fragment.managementServiceConnected();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // After this, getManagementServiceBinder returns null until the service connects
            // again.
            managementServiceBinder = null;
        }
    };

    /**
     * The fragment that this activity shows.
     */
    protected abstract DoSthDeviceFragment createFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the fragment itself; adding another would
        // put two in the content view.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, createFragment()).commit();
        }
        // BIND_AUTO_CREATE creates the service if it is not running yet.
        bindService(new Intent(this, ManagementService.class), serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        unbindService(serviceConnection);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        DoSthDeviceFragment fragment = getFragment();
        if (fragment != null) {
            fragment.backSelected();
        }
        super.onBackPressed();
    }

    public ManagementService.ManagementServiceBinder getManagementServiceBinder() {
        return managementServiceBinder;
    }

    private DoSthDeviceFragment getFragment() {
        return (DoSthDeviceFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
    }
}
