/*
 * Binds a ChooseIconEditGroupFragment to its layout. The constructor finds four required views by
 * id, stores them in the fragment's fields, and makes the save button call saveButtonClicked.
 * unbind undoes this by clearing those fields and the button's listener, and it works only once
 * per binding.
 */
package pl.com.galsalix.mobilus.view.fragment.editinggroup;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.com.galsalix.mobilus.R;

public class ChooseIconEditGroupFragment_ViewBinding implements Unbinder {
  private ChooseIconEditGroupFragment target;

  /**
   * Kept so that unbind can detach the click listener from the save button.
   */
  private View viewSaveButton;

  public ChooseIconEditGroupFragment_ViewBinding(final ChooseIconEditGroupFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup fails at once if the id is absent or the view has another type; the quoted text
    // names the field in that error.
    target.groupName = Utils.findRequiredViewAsType(source, R.id.chooseIconEditDeviceFragmentDeviceName, "field 'groupName'", TextView.class);
    target.groupIcon = Utils.findRequiredViewAsType(source, R.id.chooseIconEditDeviceFragmentDeviceIcon, "field 'groupIcon'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.saveButtonTitle = Utils.findRequiredViewAsType(source, R.id.chooseIconEditDeviceFragmentSaveButtonTitle, "field 'saveButtonTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.chooseIconEditDeviceFragmentSaveButton, "method 'saveButtonClicked'");
    viewSaveButton = view;
    // The debouncing listener ignores rapid repeated taps, so one burst of clicks triggers a
    // single save.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.saveButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ChooseIconEditGroupFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any second call to unbind throws at the check
    // above.
    this.target = null;

    target.groupName = null;
    target.groupIcon = null;
    target.recyclerView = null;
    target.saveButtonTitle = null;

    // Removing the listener drops the anonymous class's reference to the fragment.
    viewSaveButton.setOnClickListener(null);
    viewSaveButton = null;
  }
}
