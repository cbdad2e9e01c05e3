/*
 * Builds on an adding-place base that supplies intentFilter, managementServiceBinder and
 * extractPlace. This class adds the view, listens for the place-update answer and sends the named
 * place. Save sends the trimmed name through the binder. The answer comes back as a local
 * broadcast and goes to operationResponseReceived, which closes the activity on success.
 */
package pl.com.galsalix.mobilus.view.fragment.addingplace;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import pl.com.galsalix.mobilus.R;
import pl.com.galsalix.mobilus.model.objects.Place;
import pl.com.galsalix.mobilus.view.activity.UltimateHeaderActivity;

/**
 * The one step of adding a place: its name, sent to the central on save.
 */
public class NameAddPlaceFragment extends AddingPlaceFragment {

    @BindView(R.id.nameAddPlaceFragmentSubjectIcon)
    protected ImageView subjectIcon;
    @BindView(R.id.nameAddPlaceFragmentSubjectTitle)
    protected TextView subjectTitle;
    @BindView(R.id.nameAddPlaceFragmentPlaceName)
    protected EditText placeName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates and binds only when the superclass returns no view.
        View layout = super.onCreateView(inflater, container, savedInstanceState);
        if (layout == null) {
            layout = inflater.inflate(R.layout.name_add_place_fragment, container, false);
            ButterKnife.bind(this, layout);
            subjectIcon.setImageResource(R.mipmap.places_selected);
            subjectTitle.setText(R.string.add_place);
        }
        return layout;
    }

    @Override
    protected void configureIntentFilter() {
        super.configureIntentFilter();
        // Adds the place-update answer to the actions the inherited filter already listens for.
        intentFilter.addAction("ManagementService.Intents.updateDevicePlaceResponseReceived");
    }

    @Override
    protected void somethingElseReceived(Context context, Intent intent) {
        // Any other action that reaches here is ignored.
        if (intent.getAction().equalsIgnoreCase("ManagementService.Intents.updateDevicePlaceResponseReceived")) {
            // A missing status extra reads as 0, the success code.
            operationResponseReceived(context, intent.getIntExtra("ManagementService.Intents.updateDevicePlaceResponseReceivedOperationStatus", 0));
        }
    }

    @Override
    public void managementServiceConnected() {
        // Takes the binder the host has just stored; the cast needs the host to be an
        // UltimateHeaderActivity.
        managementServiceBinder = ((UltimateHeaderActivity) getActivity()).getManagementServiceBinder();
    }

    @Override
    public void backSelected() {
    }

    @OnClick(R.id.nameAddPlaceFragmentSaveButton)
    protected void saveButtonClicked() {
        Place place = extractPlace();
        String name = placeName.getText().toString().trim();
        // A name of only spaces trims to empty and is refused with a toast.
        if (name.isEmpty()) {
            Toast.makeText(getActivity(), R.string.cannot_be_empty, Toast.LENGTH_SHORT).show();
        } else if (place != null && managementServiceBinder != null) {
            place.setName(name);
            managementServiceBinder.addDevicePlace(place);
        }
    }
}
