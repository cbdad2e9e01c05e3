/*
 * Holds the Place being added for the life of the activity and shows NameAddPlaceFragment, which
 * reaches the place through getNewPlace.
 */
package pl.com.galsalix.mobilus.view.activity;

import android.os.Bundle;

import pl.com.galsalix.mobilus.model.objects.Place;
import pl.com.galsalix.mobilus.view.fragment.DoSthDeviceFragment;
import pl.com.galsalix.mobilus.view.fragment.addingplace.NameAddPlaceFragment;

/**
 * Adds a new place, in one step that names it.
 */
public class AddingPlaceActivity extends UltimateHeaderActivity {

    private Place newPlace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate, which adds or restores the fragment, so the place exists
        // before the fragment can ask for it.
        newPlace = new Place();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected DoSthDeviceFragment createFragment() {
        return new NameAddPlaceFragment();
    }

    public Place getNewPlace() {
        return newPlace;
    }
}
