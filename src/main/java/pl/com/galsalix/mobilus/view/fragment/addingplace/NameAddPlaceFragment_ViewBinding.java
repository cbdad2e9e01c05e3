/*
 * Looks each view up by id in the inflated layout and writes it straight into the fragment's
 * protected fields, and routes save clicks to saveButtonClicked. unbind nulls those fields and
 * detaches the listener.
 */
package pl.com.galsalix.mobilus.view.fragment.addingplace;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.com.galsalix.mobilus.R;

/**
 * Wires the fragment's views and save click; the constructor binds, unbind() clears, and each
 * instance can be unbound exactly once.
 */
public class NameAddPlaceFragment_ViewBinding implements Unbinder {
  private NameAddPlaceFragment target;

  private View viewSaveButton;

  public NameAddPlaceFragment_ViewBinding(final NameAddPlaceFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type; the description string
    // names the field in that error.
    target.subjectIcon = Utils.findRequiredViewAsType(source, R.id.nameAddPlaceFragmentSubjectIcon, "field 'subjectIcon'", ImageView.class);
    target.subjectTitle = Utils.findRequiredViewAsType(source, R.id.nameAddPlaceFragmentSubjectTitle, "field 'subjectTitle'", TextView.class);
    target.placeName = Utils.findRequiredViewAsType(source, R.id.nameAddPlaceFragmentPlaceName, "field 'placeName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.nameAddPlaceFragmentSaveButton, "method 'saveButtonClicked'");
    viewSaveButton = view;
    // The debouncing listener ignores a click that follows another before the main loop runs
    // again, so a double tap saves once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.saveButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    NameAddPlaceFragment target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.subjectIcon = null;
    target.subjectTitle = null;
    target.placeName = null;

    // Removing the listener drops the view's reference to the fragment.
    viewSaveButton.setOnClickListener(null);
    viewSaveButton = null;
  }
}
