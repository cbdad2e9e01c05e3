/*
 * Butterknife view binding for the group-assignment screen: the constructor finds five views in
 * source by id, stores them in the fragment's fields, and attaches a click handler to the save
 * button that calls saveButtonClicked. The save view is kept here so unbind can detach its
 * listener later.
 */
package pl.com.galsalix.mobilus.view.fragment.editingplace;

import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.com.galsalix.mobilus.R;

/**
 * Wires the fragment's views and save click; the constructor binds, unbind() clears, and each
 * instance can be unbound exactly once.
 */
public class AssignGroupEditPlaceFragment_ViewBinding implements Unbinder {
  private AssignGroupEditPlaceFragment target;

  private View viewSaveButton;

  public AssignGroupEditPlaceFragment_ViewBinding(final AssignGroupEditPlaceFragment target,
      View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type throws at once, and the quoted name is used in that
    // error.
    target.placeIcon = Utils.findRequiredViewAsType(source, R.id.placeIcon, "field 'placeIcon'", ImageView.class);
    target.placeName = Utils.findRequiredViewAsType(source, R.id.placeName, "field 'placeName'", TextView.class);
    target.groupsListTable = Utils.findRequiredViewAsType(source, R.id.groupsListTable, "field 'groupsListTable'", TableLayout.class);
    target.subjectIcon = Utils.findRequiredViewAsType(source, R.id.subjectIcon, "field 'subjectIcon'", ImageView.class);
    target.subjectTitle = Utils.findRequiredViewAsType(source, R.id.subjectTitle, "field 'subjectTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.saveButton, "method 'saveButtonClicked'");
    viewSaveButton = view;
    // Butterknife's debouncing listener ignores clicks that come while an earlier one is still
    // pending, so a quick double tap saves once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.saveButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AssignGroupEditPlaceFragment target = this.target;
    // The target is read into a local and the field is cleared before any other work, so a second
    // call fails here instead of clearing views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.placeIcon = null;
    target.placeName = null;
    target.groupsListTable = null;
    target.subjectIcon = null;
    target.subjectTitle = null;

    // Detaching the listener stops the button from holding on to the fragment after unbind.
    viewSaveButton.setOnClickListener(null);
    viewSaveButton = null;
  }
}
