/*
 * Opens MainActivity by class name from onCreate and finishes itself at once, so only MainActivity
 * remains.
 */
package com.norratro.lcbyzsaz;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

public class TL_StartActivity extends Activity {

	private boolean isCheckPermissions = false;

	private Activity mActivity;
	 private boolean initSuccess = false;
	private static int REQUEST_CODE = 1;
	String[] permissions = new String[] { Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.READ_EXTERNAL_STORAGE };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 去标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// The no-title request comes first because window features must be requested before
		// content is added.
		super.onCreate(savedInstanceState);

		mActivity = this;

		startActivity();

	}

	/**
	 * This no-argument method is separate from Activity.startActivity(Intent), which it calls;
	 * finish keeps Back from returning here.
	 */
	public void startActivity() {

		Intent intent = new Intent();

		// 启动U3D界面
		intent.setClassName(mActivity, "com.norratro.lcbyzsaz.MainActivity");

		startActivity(intent);
		finish();
	}

};
