/*
 * Maps a scenario name to its title string, its icon and the activity that runs it. Resources are
 * looked up through the Context given to the constructor. Names are matched with case-sensitive
 * equals.
 */
package com.ixrebex.milanlauncher.data;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.ixrebex.milanlauncher.R;
import com.ixrebex.milanlauncher.libgdx.UserStartActivity;
import com.ixrebex.milanlauncher.templates.TemplateActivity;

public class ScenarioLauncher {

	Context context;
	public static String EXTRA_USER_ID = "UserID";
	
	public ScenarioLauncher(Context context) {
		this.context = context;
	}
	
	public String getScenarioTitle(String scenarioName) {
		// A name that is not listed keeps the flowers title, so every name yields some string.
		int scenarioTitle = R.string.scenario_flowers;
		if (scenarioName.equals("flowers"))
			scenarioTitle = R.string.scenario_flowers;		
		else if (scenarioName.equals("space"))
			scenarioTitle = R.string.scenario_space;
		else if (scenarioName.equals("polygon"))
			scenarioTitle = R.string.scenario_polygon;
		else if (scenarioName.equals("eyes"))
			scenarioTitle = R.string.scenario_eyes;
		
		return (String) context.getText(scenarioTitle);
	}
	
	public void startUserActivity(UserProfile user) {
		String scenarioName = user.getScenarioName();
		
		Intent activityIntent;
		// Only "flowers" and "space" open UserStartActivity. Any other name, including "polygon"
		// and "eyes", opens TemplateActivity.
		if (scenarioName.equals("flowers")) {
			activityIntent = new Intent(context, UserStartActivity.class);
		} else if (scenarioName.equals("space")) {
			activityIntent = new Intent(context, UserStartActivity.class);
		} else {
			activityIntent = new Intent(context, TemplateActivity.class);
		}
		
		// The extra named UserID carries the user id as text.
		String userId = String.valueOf(user.getUserId());
		activityIntent.putExtra(EXTRA_USER_ID, userId);
		
		context.startActivity(activityIntent);
	}
	
	public Drawable getScenarioIcon(String scenarioName) {

		// cat_3 is the fallback, so a name that is not listed gets the same icon as "Foc".
		int scenarioIcon = R.drawable.cat_3;
		if (scenarioName.equals("flowers"))
			scenarioIcon = R.drawable.icon_flowers;		
		else if (scenarioName.equals("space"))
			scenarioIcon = R.drawable.icon_space;		
		else if (scenarioName.equals("polygon"))
			scenarioIcon = R.drawable.icon_poly;		
		else if (scenarioName.equals("eyes"))
			scenarioIcon = R.drawable.icon_eyes;
		else if (scenarioName.equals("Aigua"))
			scenarioIcon = R.drawable.cat_1;
		else if (scenarioName.equals("Aire"))
			scenarioIcon = R.drawable.cat_2;
		else if (scenarioName.equals("Foc"))
			scenarioIcon = R.drawable.cat_3;		
		
		return context.getResources().getDrawable(scenarioIcon);
	}

}
