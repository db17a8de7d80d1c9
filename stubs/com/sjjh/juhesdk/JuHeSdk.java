/*
 * Stand-in for the JuHe channel SDK (sign-in and billing), which is not rebuilt here. It answers
 * the game's calls the way the channel would, from this device: init needs an active network, a
 * login signs in a local user with a fresh token, and a payment is always answered unpaid.
 * Everything it receives is logged under the tag "JuHeSdk".
 */
package com.sjjh.juhesdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.sjjh.callback.OnAppExitCallBack;
import com.sjjh.callback.OnGetServerIdCallBack;
import com.sjjh.callback.OnInitCallBack;
import com.sjjh.callback.OnLoginCallBack;
import com.sjjh.callback.OnLogoutCallBack;
import com.sjjh.callback.OnPayCallBack;
import com.sjjh.utils.JuHeGameData;
import com.sjjh.utils.JuHePayInfo;
import com.sjjh.utils.JuHeUserInfo;
import com.sjjh.utils.JuHeXmlTools;

import java.util.Arrays;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class JuHeSdk {

	private static final String TAG = "JuHeSdk";
	private static final String CONFIG = "juhe_config.xml";
	private static final JuHeSdk instance = new JuHeSdk();

	private Activity currentActivity;
	private String packageId;
	private int lastUserId = 10000;
	private JuHeUserInfo user;
	private OnLoginCallBack loginCallBack;

	public static JuHeSdk getInstance() {
		return instance;
	}

	public Activity getCurrentActivity() {
		return currentActivity;
	}

	public void onCreate(Activity activity) {
		currentActivity = activity;
		Log.i(TAG, "onCreate");
	}

	public void doGetJuHeServerId(Activity activity, OnGetServerIdCallBack callBack) {
		callBack.onGetServerIdSuccess(JuHeXmlTools.readXmlMsg(activity, CONFIG, "JuHe_Server_Id"),
				JuHeXmlTools.readXmlMsg(activity, CONFIG, "JuHe_Channel_Id"));
	}

	public void doJuHeInit(Activity activity, OnInitCallBack callBack) {
		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		if (network == null || !network.isConnected()) {
			callBack.onInitFailed("-1", "网络不可用", "no active network");
			return;
		}
		try {
			callBack.onInitSuccess(new JSONObject().put("code", 0).put("msg", "init success"));
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	public void doJuHeSetNewPackageID(String packageId) {
		this.packageId = packageId;
	}

	public void doJuHeLogin(OnLoginCallBack callBack) {
		if (packageId == null) {
			callBack.onLoginFailed("-1", "no package id", "");
			return;
		}
		if (user != null) {
			// A login while signed in switches the account: the previous login hears the logout.
			loginCallBack.onLogoutSuccess("switch account");
		}
		user = new JuHeUserInfo(packageId, String.valueOf(++lastUserId), UUID.randomUUID().toString());
		loginCallBack = callBack;
		callBack.onLoginSuccess(user);
	}

	public void doJuHeLogout(OnLogoutCallBack callBack) {
		if (user == null) {
			callBack.onLogoutFailed("not logged in");
			return;
		}
		user = null;
		callBack.onLogoutSuccess("logout success");
	}

	public void doJuHePay(JuHePayInfo payInfo, OnPayCallBack callBack) {
		Log.i(TAG, "pay " + payInfo);
		callBack.onPayFailed("-1", "unpaid", "billing is a stand-in");
	}

	public void doJuHeSubmitGameData(JuHeGameData data, int type) {
		Log.i(TAG, "submit type " + type + ": " + data);
	}

	public void doJuHeAppExit(OnAppExitCallBack callBack) {
		// The stand-in channel has no exit screen of its own, so the game shows its own.
		callBack.GameExit();
	}

	public void onDestroy(Activity activity) {
		Log.i(TAG, "onDestroy");
	}

	public void onNewIntent(Intent intent) {
		Log.i(TAG, "onNewIntent " + intent);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
	}

	public void onBackPressed(Activity activity) {
		Log.i(TAG, "onBackPressed");
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		Log.i(TAG, "onRequestPermissionsResult " + requestCode + " " + Arrays.toString(permissions));
	}

	public void onPause(Activity activity) {
		Log.i(TAG, "onPause");
	}

	public void onRestart(Activity activity) {
		Log.i(TAG, "onRestart");
	}

	public void onResume(Activity activity) {
		Log.i(TAG, "onResume");
	}

	public void onStart(Activity activity) {
		Log.i(TAG, "onStart");
	}

	public void onStop(Activity activity) {
		Log.i(TAG, "onStop");
	}
}
