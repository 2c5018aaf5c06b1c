/*
 * Empty activity that SetChildModeActivity briefly enables as a component and then disables again.
 */
package com.ixrebex.milanlauncher;

import android.app.Activity;
import android.os.Bundle;

public class FakeHome extends Activity
{

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        
    }
}
