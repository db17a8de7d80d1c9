/*
 * Stand-in for the JuHe channel SDK's application container; the channel SDK is not part of this
 * project. It only logs its set-up.
 */
package com.sjjh.container;

import android.app.Application;
import android.util.Log;

public class JuHeGameApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		Log.i("JuHeSdk", "container onCreate");
	}
}
