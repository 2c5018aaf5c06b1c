/*
 * Broadcast receiver that only writes a verbose log line under the MilanLOG tag for each intent it
 * receives.
 */
package com.ixrebex.milanlauncher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class HomeBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	    Log.v("MilanLOG","HOME Receiveeeed!!!");
	}

}
