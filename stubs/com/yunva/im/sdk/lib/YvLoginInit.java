/*
 * Stand-in for the Yunva voice SDK's start-up hook; the voice service is not part of this
 * project. It keeps and logs the app id the application hands it.
 */
package com.yunva.im.sdk.lib;

import android.app.Application;
import android.util.Log;

public class YvLoginInit {

	public static String appId;

	public static void initApplicationOnCreate(Application application, String appId) {
		YvLoginInit.appId = appId;
		Log.i("YvLoginInit", "voice SDK initialised, appId = " + appId);
	}
}
