/*
 * Binds the views of an Android layout to fields of an AstralScheduleAddSceneFragment and routes
 * their clicks to the fragment's handler methods, using ButterKnife's Utils and
 * DebouncingOnClickListener. The constructor looks up each view in the source tree by resource id
 * and casts it to its widget type before storing it on the fragment. For each clickable view it
 * also keeps a private reference and installs a listener that calls the matching fragment method.
 * unbind() reverses this: it nulls the fragment's fields, detaches every installed listener and
 * clears its own references. A second call to unbind() throws.
 */
package pl.com.galsalix.mobilus.view.fragment.addingscene;

import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.com.galsalix.mobilus.R;

public class AstralScheduleAddSceneFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views; set to null by unbind(), which then uses the null to detect
   * a repeated call.
   */
  private AstralScheduleAddSceneFragment target;

  /**
   * Kept only so unbind() can remove its listener, because the fragment has no field for the
   * hourly view.
   */
  private View viewHourly;

  private View viewSunsetMinus30;

  /**
   * Like viewHourly, the save button exists here only to clear its listener later; the fragment
   * itself holds no reference to it.
   */
  private View viewSaveButton;

  private View viewSunsetPlus15;

  private View viewSunsetMinus15;

  private View viewSunriseUnchecked;

  private View viewSunsetPlus30;

  private View viewSunsetUnchecked;

  private View viewSunriseMinus30;

  private View viewSunriseMinus15;

  private View viewSunrisePlus15;

  private View viewSunrisePlus30;

  public AstralScheduleAddSceneFragment_ViewBinding(final AstralScheduleAddSceneFragment target,
      View source) {
    this.target = target;

    // Reused scratch variable for the views that need both a field and a click listener.
    View view;
    // Each required lookup fails with an exception if the id is missing from the layout or the
    // view has another type; the quoted text names the field in that error.
    target.sceneName = Utils.findRequiredViewAsType(source, R.id.astralScheduleFragmentSceneName, "field 'sceneName'", TextView.class);
    target.sceneIcon = Utils.findRequiredViewAsType(source, R.id.astralScheduleFragmentSceneIcon, "field 'sceneIcon'", ImageView.class);
    target.subjectIcon = Utils.findRequiredViewAsType(source, R.id.astralScheduleFragmentSubjectIcon, "field 'subjectIcon'", ImageView.class);
    target.subjectTitle = Utils.findRequiredViewAsType(source, R.id.astralScheduleFragmentSubjectTitle, "field 'subjectTitle'", TextView.class);
    // The seven weekday checkboxes, Sunday to Saturday, are bound as plain fields with no
    // listeners, so their state is read from the fragment rather than pushed by clicks.
    target.sundayButton = Utils.findRequiredViewAsType(source, R.id.astralScheduleFragmentSunday, "field 'sundayButton'", AppCompatCheckBox.class);
    target.mondayButton = Utils.findRequiredViewAsType(source, R.id.astralScheduleFragmentMonday, "field 'mondayButton'", AppCompatCheckBox.class);
    target.tuesdayButton = Utils.findRequiredViewAsType(source, R.id.astralScheduleFragmentTuesday, "field 'tuesdayButton'", AppCompatCheckBox.class);
    target.wednesdayButton = Utils.findRequiredViewAsType(source, R.id.astralScheduleFragmentWednesday, "field 'wednesdayButton'", AppCompatCheckBox.class);
    target.thursdayButton = Utils.findRequiredViewAsType(source, R.id.astralScheduleFragmentThursday, "field 'thursdayButton'", AppCompatCheckBox.class);
    target.fridayButton = Utils.findRequiredViewAsType(source, R.id.astralScheduleFragmentFriday, "field 'fridayButton'", AppCompatCheckBox.class);
    target.saturdayButton = Utils.findRequiredViewAsType(source, R.id.astralScheduleFragmentSaturday, "field 'saturdayButton'", AppCompatCheckBox.class);
    // Two-step lookup: find the view once, then cast it for the field, so the same View instance
    // also receives the click listener below; the description names both the field and the method
    // for error messages.
    view = Utils.findRequiredView(source, R.id.astralScheduleFragmentSunriseMinus30, "field 'sunriseMinus30' and method 'sunriseMinus30Clicked'");
    target.sunriseMinus30 = Utils.castView(view, R.id.astralScheduleFragmentSunriseMinus30, "field 'sunriseMinus30'", AppCompatCheckBox.class);
    // Stored here as well as on the fragment, so unbind() can still reach the view after it has
    // nulled the fragment's field.
    viewSunriseMinus30 = view;
    // ButterKnife's debouncing listener ignores rapid repeat clicks, so a double tap fires the
    // handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Calls through the final constructor parameter, not this.target, so the handler works
        // independently of the binding's own field; unbind() detaches the listener instead of
        // relying on that field.
        target.sunriseMinus30Clicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.astralScheduleFragmentSunriseMinus15, "field 'sunriseMinus15' and method 'sunriseMinus15Clicked'");
    target.sunriseMinus15 = Utils.castView(view, R.id.astralScheduleFragmentSunriseMinus15, "field 'sunriseMinus15'", AppCompatCheckBox.class);
    viewSunriseMinus15 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sunriseMinus15Clicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.astralScheduleFragmentSunrisePlus15, "field 'sunrisePlus15' and method 'sunrisePlus15Clicked'");
    target.sunrisePlus15 = Utils.castView(view, R.id.astralScheduleFragmentSunrisePlus15, "field 'sunrisePlus15'", AppCompatCheckBox.class);
    viewSunrisePlus15 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sunrisePlus15Clicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.astralScheduleFragmentSunrisePlus30, "field 'sunrisePlus30' and method 'sunrisePlus30Clicked'");
    target.sunrisePlus30 = Utils.castView(view, R.id.astralScheduleFragmentSunrisePlus30, "field 'sunrisePlus30'", AppCompatCheckBox.class);
    viewSunrisePlus30 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sunrisePlus30Clicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.astralScheduleFragmentSunsetMinus30, "field 'sunsetMinus30' and method 'sunsetMinus30Clicked'");
    target.sunsetMinus30 = Utils.castView(view, R.id.astralScheduleFragmentSunsetMinus30, "field 'sunsetMinus30'", AppCompatCheckBox.class);
    viewSunsetMinus30 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sunsetMinus30Clicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.astralScheduleFragmentSunsetMinus15, "field 'sunsetMinus15' and method 'sunsetMinus15Clicked'");
    target.sunsetMinus15 = Utils.castView(view, R.id.astralScheduleFragmentSunsetMinus15, "field 'sunsetMinus15'", AppCompatCheckBox.class);
    viewSunsetMinus15 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sunsetMinus15Clicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.astralScheduleFragmentSunsetPlus15, "field 'sunsetPlus15' and method 'sunsetPlus15Clicked'");
    target.sunsetPlus15 = Utils.castView(view, R.id.astralScheduleFragmentSunsetPlus15, "field 'sunsetPlus15'", AppCompatCheckBox.class);
    viewSunsetPlus15 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sunsetPlus15Clicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.astralScheduleFragmentSunsetPlus30, "field 'sunsetPlus30' and method 'sunsetPlus30Clicked'");
    target.sunsetPlus30 = Utils.castView(view, R.id.astralScheduleFragmentSunsetPlus30, "field 'sunsetPlus30'", AppCompatCheckBox.class);
    viewSunsetPlus30 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sunsetPlus30Clicked();
      }
    });
    // Unlike the offset options, sunriseUnchecked is a RelativeLayout, yet it is clickable and
    // dispatches to its own handler.
    view = Utils.findRequiredView(source, R.id.astralScheduleFragmentSunriseUnchecked, "field 'sunriseUnchecked' and method 'sunriseUncheckedClicked'");
    target.sunriseUnchecked = Utils.castView(view, R.id.astralScheduleFragmentSunriseUnchecked, "field 'sunriseUnchecked'", RelativeLayout.class);
    viewSunriseUnchecked = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sunriseUncheckedClicked();
      }
    });
    // The checked counterpart is bound without a listener; only the unchecked layout reacts to
    // taps here.
    target.sunriseChecked = Utils.findRequiredViewAsType(source, R.id.astralScheduleFragmentSunriseChecked, "field 'sunriseChecked'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.astralScheduleFragmentSunsetUnchecked, "field 'sunsetUnchecked' and method 'sunsetUncheckedClicked'");
    target.sunsetUnchecked = Utils.castView(view, R.id.astralScheduleFragmentSunsetUnchecked, "field 'sunsetUnchecked'", RelativeLayout.class);
    viewSunsetUnchecked = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sunsetUncheckedClicked();
      }
    });
    // Same arrangement for sunset: the checked layout is only a field.
    target.sunsetChecked = Utils.findRequiredViewAsType(source, R.id.astralScheduleFragmentSunsetChecked, "field 'sunsetChecked'", RelativeLayout.class);
    // Method-only binding: the save button is not assigned to any fragment field, so its one
    // reference lives in viewSaveButton.
    view = Utils.findRequiredView(source, R.id.astralScheduleFragmentSaveButton, "method 'saveButtonClicked'");
    viewSaveButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.saveButtonClicked();
      }
    });
    // The hourly control is also method-only, with its reference held solely in viewHourly.
    view = Utils.findRequiredView(source, R.id.astralScheduleFragmentHourly, "method 'hourlyButtonClicked'");
    viewHourly = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.hourlyButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // Local copy lets the binding clear this.target first and still reach the fragment to null its
    // fields.
    AstralScheduleAddSceneFragment target = this.target;
    // Guards against double unbinding; without it the listener removal below would dereference the
    // already cleared view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every bound view from the fragment lets the destroyed view hierarchy be released
    // while the fragment instance lives on.
    target.sceneName = null;
    target.sceneIcon = null;
    target.subjectIcon = null;
    target.subjectTitle = null;
    target.sundayButton = null;
    target.mondayButton = null;
    target.tuesdayButton = null;
    target.wednesdayButton = null;
    target.thursdayButton = null;
    target.fridayButton = null;
    target.saturdayButton = null;
    target.sunriseMinus30 = null;
    target.sunriseMinus15 = null;
    target.sunrisePlus15 = null;
    target.sunrisePlus30 = null;
    target.sunsetMinus30 = null;
    target.sunsetMinus15 = null;
    target.sunsetPlus15 = null;
    target.sunsetPlus30 = null;
    target.sunriseUnchecked = null;
    target.sunriseChecked = null;
    target.sunsetUnchecked = null;
    target.sunsetChecked = null;

    // Each anonymous listener captures the fragment, so it is removed before the reference is
    // dropped; leaving it would keep the fragment reachable from the view.
    viewSunriseMinus30.setOnClickListener(null);
    viewSunriseMinus30 = null;
    viewSunriseMinus15.setOnClickListener(null);
    viewSunriseMinus15 = null;
    viewSunrisePlus15.setOnClickListener(null);
    viewSunrisePlus15 = null;
    viewSunrisePlus30.setOnClickListener(null);
    viewSunrisePlus30 = null;
    viewSunsetMinus30.setOnClickListener(null);
    viewSunsetMinus30 = null;
    viewSunsetMinus15.setOnClickListener(null);
    viewSunsetMinus15 = null;
    viewSunsetPlus15.setOnClickListener(null);
    viewSunsetPlus15 = null;
    viewSunsetPlus30.setOnClickListener(null);
    viewSunsetPlus30 = null;
    // The two unchecked layouts are cleared the same way as the checkbox options.
    viewSunriseUnchecked.setOnClickListener(null);
    viewSunriseUnchecked = null;
    viewSunsetUnchecked.setOnClickListener(null);
    viewSunsetUnchecked = null;
    // The save and hourly listeners are cleared as well, even though the fragment never had fields
    // for those views.
    viewSaveButton.setOnClickListener(null);
    viewSaveButton = null;
    viewHourly.setOnClickListener(null);
    viewHourly = null;
  }
}
