/*
 * Keeps one Scene for the life of the activity, and its fragment reads and fills that scene
 * through getNewScene.
 */
package pl.com.galsalix.mobilus.view.activity;

import android.os.Bundle;

import pl.com.galsalix.mobilus.model.objects.Scene;
import pl.com.galsalix.mobilus.view.fragment.DoSthDeviceFragment;
import pl.com.galsalix.mobilus.view.fragment.addingscene.AstralScheduleAddSceneFragment;

/**
 * Adds a new scene, named by the SCENE_NAME extra, with its astral schedule.
 */
public class AddingSceneActivity extends UltimateHeaderActivity {

    public static final String SCENE_NAME = "sceneName";

    private Scene newScene;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate so the fragment always finds it; a missing extra leaves
        // the scene with a null name.
        newScene = new Scene(getIntent().getStringExtra(SCENE_NAME));
        super.onCreate(savedInstanceState);
    }

    @Override
    protected DoSthDeviceFragment createFragment() {
        return new AstralScheduleAddSceneFragment();
    }

    public Scene getNewScene() {
        return newScene;
    }
}
