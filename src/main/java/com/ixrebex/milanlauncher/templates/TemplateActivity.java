/*
 * Shows the template launcher full screen, even over the lock screen. It reads the user id from
 * the launching intent and loads that user's apps and scenario name from AndroidGameBridge. It
 * then builds the template into the root layout, fills the app grid and starts apps on tap.
 * Placing and animating the template images waits for GlobalLayoutListener, which runs once the
 * background view has been laid out.
 */
package com.ixrebex.milanlauncher.templates;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.ixrebex.milanlauncher.R;
import com.ixrebex.milanlauncher.data.ScenarioLauncher;
import com.ixrebex.milanlauncher.customInheritors.CenterTopImageView;
import com.ixrebex.milanlauncher.libgdx.AndroidGameBridge;
import com.ixrebex.milanlauncher.libgdx.actors.DataStore;

import java.util.ArrayList;

public class TemplateActivity extends Activity
{
    CenterTopImageView backgroundView;
    DataStore repository;
    private FrameLayout rootLayout;
    ArrayList appList;
    String userKey;

    @Override protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is why this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The same flags serve as value and mask, so exactly these four are turned on and no
        // others are changed.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD, WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        setContentView(R.layout.template);
        rootLayout = (FrameLayout) findViewById(R.id.templateRoot);
        repository = new AndroidGameBridge(this);
        // The intent must carry extras; otherwise getExtras returns null and onCreate fails here.
        userKey = getIntent().getExtras().getString(ScenarioLauncher.EXTRA_USER_ID);
        appList = repository.loadApps(userKey);
        // TemplateBuilder parses the whole template in its constructor, so the background id and
        // text colour are ready for the adapter below; rootLayout must already hold the animation
        // and background views it looks up.
        TemplateBuilder templateBuilder = new TemplateBuilder(repository.loadScenarioName(userKey), getApplicationContext(), rootLayout);
        GridView grdViewIcons = (GridView) findViewById(R.id.grdViewIcons);
        grdViewIcons.setAdapter(new AppGridAdapter(getApplicationContext(), R.layout.templatelauncherrow, appList, templateBuilder.getBackgroundResId(), templateBuilder.getTextColor()));
        backgroundView = (CenterTopImageView) findViewById(R.id.templateBackground);
        // backgroundView is assigned first because the listener reads it through this activity
        // when layout completes.
        backgroundView.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(this, templateBuilder));
        grdViewIcons.setOnItemClickListener(new AppLaunchClickListener(this));
    }
}
