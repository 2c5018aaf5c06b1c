/*
 * Hosts the libGDX GameApp as a full-screen activity for the user whose id arrives in the
 * launching intent. onCreate sets the window flags, reads the id, configures libGDX and calls
 * startGame, which wires a GameApp to an AndroidGameBridge over this activity. Whenever the window
 * loses focus, the activity tries to collapse the status bar through reflection.
 */
package com.ixrebex.milanlauncher.libgdx;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.ixrebex.milanlauncher.data.ScenarioLauncher;

import java.lang.reflect.Method;

public class UserStartActivity extends AndroidApplication{

    AndroidApplicationConfiguration config;
    String userKey;

    private void startGame() {
        initialize(new GameApp(new AndroidGameBridge(this), userKey), config);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // set up the full screen window, shown over the lock screen.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The four flags are passed as both value and mask, so exactly these are set; turning the
        // screen on and dismissing the keyguard go with showing over the lock screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD,
                WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

        // The launching intent must carry extras holding ScenarioLauncher.EXTRA_USER_ID; the
        // string is later parsed as an integer by AndroidGameBridge.
        userKey = getIntent().getExtras().getString(ScenarioLauncher.EXTRA_USER_ID);

        config = new AndroidApplicationConfiguration();
        config.useAccelerometer = false;
        config.useCompass = false;
        config.useWakelock = false;
        startGame();

        // Low profile dims the status and navigation bar icons.
        findViewById(android.R.id.content).setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
    }

    @Override
    protected void onPause(){
        super.onPause();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Focus is lost when, for example, the notification shade is pulled down; the reflective
        // StatusBarManager.collapse call then closes it again.
        if (!hasFocus){

            try{

                Object service  = getSystemService("statusbar");

                Class<?> statusbarManager = Class.forName("android.app.StatusBarManager");

                Method collapse = statusbarManager.getMethod("collapse");

                collapse.setAccessible(true);

                collapse.invoke(service);

            } catch (Exception e){

                // Collapsing the status bar is not available on every device.

            }

        }

    }
}
