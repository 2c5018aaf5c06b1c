/*
 * Runs SuggestionsDatabase.updateSuggestions off the main thread behind a progress dialog. The
 * dialog is built in the constructor and cannot be dismissed by back or an outside touch;
 * onPreExecute shows it with a loading message, and onPostExecute dismisses it once the update has
 * returned, if it is still showing.
 */
package com.ixrebex.milanlauncher.tasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.ixrebex.milanlauncher.R;
import com.ixrebex.milanlauncher.database.SuggestionsDatabase;

public class RecommendationsLoadTask extends AsyncTask{
    ProgressDialog dialog;
    Context context;

    public RecommendationsLoadTask(Context context){
        this.context = context;
        dialog = new ProgressDialog(this.context);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    @Override
    protected Object doInBackground(Object... params) {
        Log.v("MilanLOG", "Loading recommendations...");
        new SuggestionsDatabase(context).updateSuggestions();
        Log.v("MilanLOG", "Finished loading recommendations...");
        return null;
    }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);
        if(dialog.isShowing()){
            dialog.dismiss();
        }

    }

    @Override
    protected void onPreExecute() {
        String message = context.getResources().getString(R.string.loading) + " ";
        // The second entry of the user_options array names what is loading, so that array must
        // hold at least two entries.
        message += context.getResources().getStringArray(R.array.user_options)[1] + " ...";
        dialog.setMessage(message);
        dialog.show();
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        super.onProgressUpdate(values);
    }
}
