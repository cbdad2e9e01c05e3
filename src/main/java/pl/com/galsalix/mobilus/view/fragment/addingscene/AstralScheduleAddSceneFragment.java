/*
 * Reads and changes the Scene held by AddingSceneActivity. After every change, showSchedule
 * redraws the sunrise and sunset panels and the eight offset boxes from that scene, so the scene
 * alone decides what is checked. Weekday boxes are read only on save, turned into Calendar day
 * numbers and checked together with the schedule. The update answer arrives as a local broadcast;
 * the receiver is registered with the view and removed in onDestroyView, and
 * operationResponseReceived closes the activity on success.
 */
package pl.com.galsalix.mobilus.view.fragment.addingscene;

import android.app.TimePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Calendar;

import pl.com.galsalix.mobilus.R;
import pl.com.galsalix.mobilus.model.objects.Scene;
import pl.com.galsalix.mobilus.view.activity.AddingSceneActivity;
import pl.com.galsalix.mobilus.view.fragment.DoSthDeviceFragment;

/**
 * Schedules the new scene on chosen weekdays, at sunrise or sunset moved by at most one offset,
 * or at a clock time picked after "hourly", and sends it to the management service.
 */
public class AstralScheduleAddSceneFragment extends DoSthDeviceFragment {

    @BindView(R.id.astralScheduleFragmentSceneName)
    protected TextView sceneName;
    @BindView(R.id.astralScheduleFragmentSceneIcon)
    protected ImageView sceneIcon;
    @BindView(R.id.astralScheduleFragmentSubjectIcon)
    protected ImageView subjectIcon;
    @BindView(R.id.astralScheduleFragmentSubjectTitle)
    protected TextView subjectTitle;
    @BindView(R.id.astralScheduleFragmentSunday)
    protected AppCompatCheckBox sundayButton;
    @BindView(R.id.astralScheduleFragmentMonday)
    protected AppCompatCheckBox mondayButton;
    @BindView(R.id.astralScheduleFragmentTuesday)
    protected AppCompatCheckBox tuesdayButton;
    @BindView(R.id.astralScheduleFragmentWednesday)
    protected AppCompatCheckBox wednesdayButton;
    @BindView(R.id.astralScheduleFragmentThursday)
    protected AppCompatCheckBox thursdayButton;
    @BindView(R.id.astralScheduleFragmentFriday)
    protected AppCompatCheckBox fridayButton;
    @BindView(R.id.astralScheduleFragmentSaturday)
    protected AppCompatCheckBox saturdayButton;
    @BindView(R.id.astralScheduleFragmentSunriseMinus30)
    protected AppCompatCheckBox sunriseMinus30;
    @BindView(R.id.astralScheduleFragmentSunriseMinus15)
    protected AppCompatCheckBox sunriseMinus15;
    @BindView(R.id.astralScheduleFragmentSunrisePlus15)
    protected AppCompatCheckBox sunrisePlus15;
    @BindView(R.id.astralScheduleFragmentSunrisePlus30)
    protected AppCompatCheckBox sunrisePlus30;
    @BindView(R.id.astralScheduleFragmentSunsetMinus30)
    protected AppCompatCheckBox sunsetMinus30;
    @BindView(R.id.astralScheduleFragmentSunsetMinus15)
    protected AppCompatCheckBox sunsetMinus15;
    @BindView(R.id.astralScheduleFragmentSunsetPlus15)
    protected AppCompatCheckBox sunsetPlus15;
    @BindView(R.id.astralScheduleFragmentSunsetPlus30)
    protected AppCompatCheckBox sunsetPlus30;
    /**
     * Each event has an unchecked and a checked panel, and showSchedule makes exactly one of each
     * pair visible.
     */
    @BindView(R.id.astralScheduleFragmentSunriseUnchecked)
    protected RelativeLayout sunriseUnchecked;
    @BindView(R.id.astralScheduleFragmentSunriseChecked)
    protected RelativeLayout sunriseChecked;
    @BindView(R.id.astralScheduleFragmentSunsetUnchecked)
    protected RelativeLayout sunsetUnchecked;
    @BindView(R.id.astralScheduleFragmentSunsetChecked)
    protected RelativeLayout sunsetChecked;

    /**
     * Every updateSceneResponseReceived broadcast goes to operationResponseReceived; a missing
     * status extra reads as 0, the success code.
     */
    protected BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            operationResponseReceived(context, intent.getIntExtra("ManagementService.Intents.updateSceneResponseReceivedOperationStatus", 0));
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = super.onCreateView(inflater, container, savedInstanceState);
        // The inherited onCreateView gives no view, so this branch runs on every view creation and
        // registers the receiver that onDestroyView removes.
        if (layout == null) {
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(broadcastReceiver,
                    new IntentFilter("ManagementService.Intents.updateSceneResponseReceived"));
            layout = inflater.inflate(R.layout.astral_schedule_add_scene_fragment, container, false);
            ButterKnife.bind(this, layout);
            subjectIcon.setImageResource(R.mipmap.scenes_selected);
            subjectTitle.setText(R.string.astral_schedule);
            // The name comes from the activity's Scene, which the activity creates before its own
            // super.onCreate.
            sceneName.setText(extractScene().getName());
            sceneIcon.setImageResource(R.mipmap.scene_icon);
        }
        return layout;
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onCreateView, so a destroyed view gets no more answers.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(broadcastReceiver);
        super.onDestroyView();
    }

    /**
     * Casts the host, so this fragment works only inside AddingSceneActivity.
     */
    protected Scene extractScene() {
        return ((AddingSceneActivity) getActivity()).getNewScene();
    }

    @Override
    public void managementServiceConnected() {
    }

    @Override
    public void backSelected() {
    }

    @OnClick(R.id.astralScheduleFragmentSunriseUnchecked)
    protected void sunriseUncheckedClicked() {
        // Choosing an event from its unchecked panel starts it with no offset and drops any clock
        // time.
        selectAstralEvent(Scene.SUNRISE, 0);
    }

    @OnClick(R.id.astralScheduleFragmentSunsetUnchecked)
    protected void sunsetUncheckedClicked() {
        selectAstralEvent(Scene.SUNSET, 0);
    }

    @OnClick(R.id.astralScheduleFragmentSunriseMinus30)
    protected void sunriseMinus30Clicked() {
        // Each offset box passes its event, its signed minutes and itself, so one handler serves
        // all eight.
        offsetClicked(Scene.SUNRISE, -30, sunriseMinus30);
    }

    @OnClick(R.id.astralScheduleFragmentSunriseMinus15)
    protected void sunriseMinus15Clicked() {
        offsetClicked(Scene.SUNRISE, -15, sunriseMinus15);
    }

    @OnClick(R.id.astralScheduleFragmentSunrisePlus15)
    protected void sunrisePlus15Clicked() {
        offsetClicked(Scene.SUNRISE, 15, sunrisePlus15);
    }

    @OnClick(R.id.astralScheduleFragmentSunrisePlus30)
    protected void sunrisePlus30Clicked() {
        offsetClicked(Scene.SUNRISE, 30, sunrisePlus30);
    }

    @OnClick(R.id.astralScheduleFragmentSunsetMinus30)
    protected void sunsetMinus30Clicked() {
        offsetClicked(Scene.SUNSET, -30, sunsetMinus30);
    }

    @OnClick(R.id.astralScheduleFragmentSunsetMinus15)
    protected void sunsetMinus15Clicked() {
        offsetClicked(Scene.SUNSET, -15, sunsetMinus15);
    }

    @OnClick(R.id.astralScheduleFragmentSunsetPlus15)
    protected void sunsetPlus15Clicked() {
        offsetClicked(Scene.SUNSET, 15, sunsetPlus15);
    }

    @OnClick(R.id.astralScheduleFragmentSunsetPlus30)
    protected void sunsetPlus30Clicked() {
        offsetClicked(Scene.SUNSET, 30, sunsetPlus30);
    }

    /**
     * The box has already toggled itself: checked, it becomes the one offset of its event;
     * unchecked, its event stays selected with no offset.
     */
    private void offsetClicked(int astralEvent, int offset, AppCompatCheckBox box) {
        // Checking sunrise -15 while sunset +30 is selected gives setAstralEvent(SUNRISE, -15),
        // and showSchedule then unchecks sunset +30. Unchecking sunrise -15 gives
        // setAstralEvent(SUNRISE, 0).
        selectAstralEvent(astralEvent, box.isChecked() ? offset : 0);
    }

    private void selectAstralEvent(int astralEvent, int offset) {
        // setAstralEvent also clears the clock time, so choosing an event undoes an earlier hourly
        // pick.
        extractScene().setAstralEvent(astralEvent, offset);
        showSchedule();
    }

    /**
     * Redraws from the scene rather than from the boxes' own toggles, which keeps at most one
     * offset box checked.
     */
    private void showSchedule() {
        Scene scene = extractScene();
        // With NO_ASTRAL_EVENT both flags are false: both unchecked panels show and all eight
        // boxes are unchecked.
        boolean sunrise = scene.getAstralEvent() == Scene.SUNRISE;
        boolean sunset = scene.getAstralEvent() == Scene.SUNSET;
        sunriseChecked.setVisibility(sunrise ? View.VISIBLE : View.GONE);
        sunriseUnchecked.setVisibility(sunrise ? View.GONE : View.VISIBLE);
        sunsetChecked.setVisibility(sunset ? View.VISIBLE : View.GONE);
        sunsetUnchecked.setVisibility(sunset ? View.GONE : View.VISIBLE);
        // An offset of 0 matches no box, so the selected event shows with every box unchecked.
        sunriseMinus30.setChecked(sunrise && scene.getOffset() == -30);
        sunriseMinus15.setChecked(sunrise && scene.getOffset() == -15);
        sunrisePlus15.setChecked(sunrise && scene.getOffset() == 15);
        sunrisePlus30.setChecked(sunrise && scene.getOffset() == 30);
        sunsetMinus30.setChecked(sunset && scene.getOffset() == -30);
        sunsetMinus15.setChecked(sunset && scene.getOffset() == -15);
        sunsetPlus15.setChecked(sunset && scene.getOffset() == 15);
        sunsetPlus30.setChecked(sunset && scene.getOffset() == 30);
    }

    /**
     * A clock time picked here replaces the sunrise or sunset choice.
     */
    @OnClick(R.id.astralScheduleFragmentHourly)
    protected void hourlyButtonClicked() {
        // With no time yet (-1) the picker opens at 00:00; a stored 870 opens at 14:30.
        int time = Math.max(extractScene().getTime(), 0);
        new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // Picking 14:30 stores 14 * 60 + 30 = 870 minutes. setTime clears the astral
                // event, so showSchedule then shows both unchecked panels.
                extractScene().setTime(hourOfDay * 60 + minute);
                showSchedule();
            }
        }, time / 60, time % 60, true).show();
    }

    @OnClick(R.id.astralScheduleFragmentSaveButton)
    protected void saveButtonClicked() {
        Scene scene = extractScene();
        // The order matters: index i becomes Calendar.SUNDAY + i, so Sunday gives 1, Monday 2 and
        // Saturday 7.
        AppCompatCheckBox[] days = {sundayButton, mondayButton, tuesdayButton, wednesdayButton,
                thursdayButton, fridayButton, saturdayButton};
        ArrayList<Integer> weekdays = new ArrayList<>();
        for (int i = 0; i < days.length; ++i) {
            if (days[i].isChecked()) {
                weekdays.add(Calendar.SUNDAY + i);
            }
        }
        // Refused when no weekday is checked, or when neither an astral event nor a clock time is
        // set.
        if (weekdays.isEmpty() || (scene.getAstralEvent() == Scene.NO_ASTRAL_EVENT && scene.getTime() < 0)) {
            Toast.makeText(getActivity(), R.string.cannot_be_empty, Toast.LENGTH_SHORT).show();
        } else {
            // Weekdays reach the scene only here, just before it is sent; the central's answer
            // arrives later through broadcastReceiver.
            scene.setWeekdays(weekdays);
            ((AddingSceneActivity) getActivity()).getManagementServiceBinder().addScene(scene);
        }
    }
}
