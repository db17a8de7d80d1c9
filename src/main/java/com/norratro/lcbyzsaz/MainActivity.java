/*
 * Connects the Unity game to the JuHe aggregation SDK. The base class's hooks for login, logout,
 * payment, role reporting and exit are overridden here, and each posts its JuHeSdk call to the UI
 * thread of UnityPlayer.currentActivity. onCreate hides the system bars, forwards the lifecycle to
 * the SDK and starts initialisation. The init success callback sets initSuccess, which Login
 * requires before it does anything. After an SDK login, a background thread sends the user id and
 * token, encoded with J8Util, to the game's login server and passes the decoded reply to Unity as
 * ON_LOGIN. Role and zone values come from base-class fields, and each overridden lifecycle method
 * calls super before forwarding to the SDK.
 */
package com.norratro.lcbyzsaz;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.fkcq.common.CommonActivityWithJPush;
import com.fkcq.common.J8Util;
import com.fkcq.common.MessageType;
import com.fkcq.common.U3DInterface;
import com.sjjh.callback.OnAppExitCallBack;
import com.sjjh.callback.OnGetServerIdCallBack;
import com.sjjh.callback.OnInitCallBack;
import com.sjjh.callback.OnLoginCallBack;
import com.sjjh.callback.OnLogoutCallBack;
import com.sjjh.callback.OnPayCallBack;
import com.sjjh.juhesdk.JuHeSdk;
import com.sjjh.utils.JuHeConstants;
import com.sjjh.utils.JuHeGameData;
import com.sjjh.utils.JuHePayInfo;
import com.sjjh.utils.JuHeUserInfo;
import com.sjjh.utils.JuHeXmlTools;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends CommonActivityWithJPush {

	protected static final String TAG = "MainActivity";
	// sdk初始化标志
	private boolean initSuccess = false;
	// 登录验证所用的协议号和渠道包号
	private String protocol = "30400";
	/**
	 * Also sent as "package" in the login check, and put first in the payment extra string.
	 */
	private String spackage = "23040001";

	/**
	 * The system bars are hidden first, then the activity is passed to JuHeSdk.onCreate before the
	 * server-id query and initSDK; the returned server and channel ids are only logged, not
	 * stored.
	 */
	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 隐藏系统栏
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2) {
			// API 18 gets a single visibility flag, because the immersive flags used in the next
			// branch exist only from KitKat on.
			getWindow().getDecorView().setSystemUiVisibility(8);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			View decorView = getWindow().getDecorView();
			// In sticky immersive mode, the status and navigation bars stay hidden and a swipe
			// shows them only briefly. LAYOUT_STABLE and LAYOUT_HIDE_NAVIGATION keep the layout
			// from resizing when the bars appear.
			int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
					| View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
			decorView.setSystemUiVisibility(uiOptions);
		}

		// demo中的生命周期回调
		JuHeSdk.getInstance().onCreate(this);

		// 获取serverId和channelId

		JuHeSdk.getInstance().doGetJuHeServerId(this, new OnGetServerIdCallBack() {

			@Override
			public void onGetServerIdSuccess(String serverId, String channelId) {

				Log.e("kxd", "serverId = " + serverId + ", channelId = " + channelId);
			}
		});

		// demo初始化
		initSDK();

	}

	/**
	 * Starts SDK initialisation. Success sets initSuccess; failure shows a dialog whose retry
	 * button calls this method again, so retries can repeat until one succeeds. Cancelling or
	 * dismissing leaves initSuccess false, and Login then keeps doing nothing.
	 */
	private void initSDK() {

		Log.e(TAG, "调用initSDK接口");

		// 聚合初始化接口
		JuHeSdk.getInstance().doJuHeInit(this, new OnInitCallBack() {

			@Override
			public void onInitSuccess(JSONObject result) {

				Log.d("kxd", "Demo init result = " + result.toString());

				// Only ever set to true; no code here resets it.
				initSuccess = true;

			}

			@Override
			public void onInitFailed(String errorCode, final String errorMsg, String errorExt) {

				Log.d("kxd", "Demo init failed, errorCode= " + errorCode + ", errorMsg = " + errorMsg + ", errorExt = " + errorExt);
				// The dialog is built inside runOnUiThread because Android views may only be
				// touched on the UI thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
						builder.setTitle("初始化失败");
						builder.setMessage(errorMsg);
						// Cancel only closes the dialog and leaves the SDK uninitialised.
						builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {

							}
						});
						builder.setNegativeButton("重试", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Retry issues a fresh doJuHeInit with new callbacks.
								initSDK();
							}
						});
						builder.setCancelable(true);
						builder.show();
					}
				});

			}
		});

	}

	// 执行登录
	@Override
	public void Login() {
		// There is no queuing: if initialisation has not succeeded, the call is dropped after a
		// log line, Unity receives no ON_LOGIN, and Login must be called again later.
		Log.e(TAG, "调用登录接口");

		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (!initSuccess) {
					Log.d(TAG, "初始化未成功");
					return;
				}

				// The package id is read from juhe_config.xml through the SDK's current activity
				// and set on the SDK before doJuHeLogin is called.
				String packageid = JuHeXmlTools.readXmlMsg(JuHeSdk.getInstance().getCurrentActivity(), "juhe_config.xml", "JuHe_Package_Id");

				JuHeSdk.getInstance().doJuHeSetNewPackageID(packageid);

				Log.d(TAG, packageid);

				// 聚合登录接口
				JuHeSdk.getInstance().doJuHeLogin(new OnLoginCallBack() {

					@Override
					public void onLoginSuccess(final JuHeUserInfo userInfo) {
						// 登录成功
						Log.d("kxd", "Demo login result , getChannel_id = " + userInfo.getChannel_id());
						Log.d("kxd", "Demo login result , getChannel_name = " + userInfo.getChannel_name());
						Log.d("kxd", "Demo login result , getChannel_userid = " + userInfo.getChannel_userid());
						Log.d("kxd", "Demo login result , getCode = " + userInfo.getCode());
						Log.d("kxd", "Demo login result , getMsg = " + userInfo.getMsg());
						Log.d("kxd", "Demo login result , getJuhe_nickname = " + userInfo.getJuhe_nickname());
						// Only whether a token exists is logged, never its value.
						Log.d("kxd", "Demo login result , getJuhe_token = " + (userInfo.getJuhe_token() != null ? "***" : "null"));
						Log.d("kxd", "Demo login result , getJuhe_userid = " + userInfo.getJuhe_userid());
						Log.d("kxd", "Demo login result , getJuhe_username = " + userInfo.getJuhe_username());

						// 登录成功后向服务器验证登录状态
						new Thread(new Runnable() {
							// Runs on a new thread so that the POST in J8Util.submitPostData,
							// which returns the reply synchronously, stays off the UI thread,
							// where Android disallows network access.
							@Override
							public void run() {

								// 向自己的服务器上发送登录验证必要的参数
								JSONObject jObject = null;
								try {
									// Builds a payload with four keys, for example
									// {"protocol":"30400","package":"23040001","userId":"u1","token":"t1"},
									// before encoding.
									jObject = new JSONObject();
									jObject.put("protocol", protocol);
									jObject.put("package", spackage);
									jObject.put("userId", userInfo.getJuhe_userid());
									jObject.put("token", userInfo.getJuhe_token());

								} catch (JSONException e) {
									e.printStackTrace();
								}

								String userInfoJson = jObject.toString();

								// httpUrl is a base-class field, so this assignment changes it for
								// any other code that reads it.
								httpUrl = "https://login.example/apis/a30400";
								// The JSON text is encoded with J8Util and sent as the single form
								// field "data"; the reply is decoded with the same class.
								String userInfoEncode = J8Util.encodeString(userInfoJson);

								Print("请求链接:" + httpUrl);
								Print("请求密文:" + userInfoEncode);

								Map<String, String> params = new HashMap<String, String>();
								params.put("data", userInfoEncode);
								String result = J8Util.submitPostData(httpUrl, params, "utf-8");
								Print("PHP返回密文===" + result);
								Print("PHP返回明文===" + J8Util.decodeString(result));

								// Unity gets the decoded server reply as the ON_LOGIN message, and
								// no success check happens on this side.
								U3DInterface.SendMessage(MessageType.ON_LOGIN, J8Util.decodeString(result));
							}
						}).start();


					}

					// A login failure is only logged, and Unity is not told.
					@Override
					public void onLoginFailed(String errorCode, String errorMsg, String errorExt) {
						// 登录失败
						Log.d("kxd", "onLoginFailed, errorCode = " + errorCode + ", errorMsg = " + errorMsg);

					}

					@Override
					public void onLogoutSuccess(String msg) {
						// 注销成功
						Log.d("kxd", "onLogoutSuccess, msg = " + msg);

						// A logout reported through the login callback reaches Unity as ON_LOGOUT
						// with a null payload, the same message LoginOut sends.
						U3DInterface.SendMessage(MessageType.ON_LOGOUT, null);
					}
				});

			}
		});
	}

	// 执行登出
	@Override
	public void LoginOut() {
		// The base handling runs before the SDK logout is posted.
		super.LoginOut();
		Log.e(TAG, "调用登出接口");

		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				JuHeSdk.getInstance().doJuHeLogout(new OnLogoutCallBack() {

					@Override
					public void onLogoutSuccess(String msg) {
						// 注销成功
						Log.d("kxd", "doJuHeLogout Demo logout success , msg = " + msg);
						U3DInterface.SendMessage(MessageType.ON_LOGOUT, null);
					}

					@Override
					public void onLogoutFailed(String msg) {
						// On failure, nothing is sent to Unity.
						Log.e(TAG, "登出失败");
					}
				});
			}
		});
	}

	// 执行支付
	@Override
	public void Pay(final String payInfo) {
		// payInfo must hold at least six space-separated fields; fewer makes the strArray indexing
		// throw inside the UI-thread task. Any extra space shifts every later field, so item names
		// cannot contain spaces.
		super.Pay(payInfo);
		Log.e(TAG, "调用支付接口");

		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// 支付信息以空格分隔：价格 数值 订单号 商品名称 商品ID 订单类型
				String[] strArray = payInfo.split(" ");

				String price = strArray[0];// 价格
				// 第二个字段须为整数，否则抛出异常
				Integer.parseInt(strArray[1]);
				String orderNo = strArray[2];// 订单号
				String itemName = strArray[3];// 商品名称
				String productId = strArray[4];// 商品ID
				String orderType = strArray[5];// 订单类型

				// 透传参数：渠道包号|订单类型|角色id
				String extra = spackage + "|" + orderType + "|" + roleId;

				// For example, spackage 23040001, orderType 2 and roleId 77 give the extra string
				// "23040001|2|77".
				JuHePayInfo juHePayInfo = new JuHePayInfo();
				juHePayInfo.setProductName(itemName);// 商品名称
				juHePayInfo.setProductId(productId);// 商品ID
				// For example, millis 123456789000 with orderNo A1 gives "123456789000A1".
				juHePayInfo.setCpOrderId(System.currentTimeMillis() + orderNo); // 游戏订单号，以当前时间为前缀
				juHePayInfo.setProductDesc(itemName);// 商品描述
				juHePayInfo.setProductPrice(price);// 商品价格
				// The quantity is always one, and the price is passed on as the first field's text
				// unchanged.
				juHePayInfo.setProductNumber("1");// 购买数量
				juHePayInfo.setExtra(extra); // 自定义透传参数
				juHePayInfo.setRoleId(roleId); // 角色信息
				juHePayInfo.setRoleName(roleName);
				juHePayInfo.setRoleLevel(roleLevel);
				// Role and server values come from base-class fields, not from payInfo.
				juHePayInfo.setServerId(zoneId);
				juHePayInfo.setServerName(zoneName);

				// 聚合支付接口
				JuHeSdk.getInstance().doJuHePay(juHePayInfo, new OnPayCallBack() {
					// Pay results are only logged; Unity gets no message on success or failure.
					@Override
					public void onPaySuccess(String msg) {
						// 支付成功
						Log.d("kxd", "Demo pay success , msg = " + msg);

					}

					@Override
					public void onPayFailed(String errorCode, String errorMsg, String errorExt) {
						// 支付失败
						Log.d("kxd", "failed, errorcode = " + errorCode + ", errorMsg = " + errorMsg);

					}
				});
			}
		});
	}

	// 执行创建人物
	@Override
	public void CreateRole(final String roleData) {
		// roleData is not read here. The report is built from base-class role fields after
		// super.CreateRole has run and when the UI-thread task executes.
		super.CreateRole(roleData);
		Log.e(TAG, "调用创角接口");
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// 聚合上报角色数据接口
				JuHeGameData data = new JuHeGameData();
				// UpdatePlayerInfo and UpdateLevel send the same six fields; only the event
				// constant passed to doJuHeSubmitGameData differs.
				data.setRoleCreateTime(roleCTime); // 角色创建时间
				data.setRoleId(roleId); // 角色id
				data.setRoleLevel(roleLevel); // 角色等级
				data.setRoleName(roleName); // 角色名称
				data.setServerId(zoneId); // 服务器id
				data.setServerName(zoneName); // 服务器名称
				JuHeSdk.getInstance().doJuHeSubmitGameData(data, JuHeConstants.JUHE_DATA_CREATE_ROLE);
				Log.e(TAG, "zoneId :" + zoneId + "zoneName :" + zoneName + "roleId :" + roleId + "roleName :" + roleName + "roleLevel :" + roleLevel);
			}
		});
	}

	// 执行进入人物
	@Override
	public void UpdatePlayerInfo(String playerInfo) {
		// playerInfo is not read here; as in CreateRole, the report uses the base-class fields.
		super.UpdatePlayerInfo(playerInfo);
		Log.e(TAG, "调用更新角色接口");
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// 聚合上报角色数据接口
				JuHeGameData data = new JuHeGameData();
				data.setRoleCreateTime(roleCTime); // 角色创建时间
				data.setRoleId(roleId); // 角色id
				data.setRoleLevel(roleLevel); // 角色等级
				data.setRoleName(roleName); // 角色名称
				data.setServerId(zoneId); // 服务器id
				data.setServerName(zoneName); // 服务器名称
				// Reported as a role login event.
				JuHeSdk.getInstance().doJuHeSubmitGameData(data, JuHeConstants.JUHE_DATA_ROLE_LOGIN);
				Log.e(TAG, "zoneId :" + zoneId + "zoneName :" + zoneName + "roleId :" + roleId + "roleName :" + roleName + "roleLevel :" + roleLevel);

			}
		});

	}

	// 执行角色升级
	@Override
	public void UpdateLevel(int level) {
		// level goes only to super. The report sends the roleLevel field as it stands when the
		// UI-thread task runs.
		super.UpdateLevel(level);
		Log.e(TAG, "调用更新等级接口");
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// 聚合上报角色数据接口
				JuHeGameData data = new JuHeGameData();
				data.setRoleCreateTime(roleCTime); // 角色创建时间
				data.setRoleId(roleId); // 角色id
				data.setRoleLevel(roleLevel); // 角色等级
				data.setRoleName(roleName); // 角色名称
				data.setServerId(zoneId); // 服务器id
				data.setServerName(zoneName); // 服务器名称
				// Reported as a level-up event.
				JuHeSdk.getInstance().doJuHeSubmitGameData(data, JuHeConstants.JUHE_DATA_ROLE_LEVELUP);
				Log.e(TAG, "zoneId :" + zoneId + "zoneName :" + zoneName + "roleId :" + roleId + "roleName :" + roleName + "roleLevel :" + roleLevel);
			}
		});
	}

	// 退出游戏
	@Override
	public void Exit() {
		// Does not call super; the SDK decides the path and answers with either GameExit or
		// ChannelSDKExit.
		Log.e(TAG, "调用退出接口");
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				JuHeSdk.getInstance().doJuHeAppExit(new OnAppExitCallBack() {
					@Override
					public void GameExit() {
						Log.d("kxd", "GameExit");
						// On the GameExit path the game shows its own confirmation dialog, and
						// dismissing it or choosing to keep playing leaves the game running.
						AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
						builder.setTitle("退出游戏");
						builder.setMessage("确认现在退出游戏吗？");
						builder.setPositiveButton("再玩一会", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// 继续游戏
							}
						});
						builder.setNegativeButton("确认退出", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// 杀死游戏进程
								finish();
								// After finish, the process is killed outright, and System.exit(0)
								// follows as a second way to end it.
								android.os.Process.killProcess(android.os.Process.myPid());
								System.exit(0);
							}
						});
						builder.setCancelable(true);
						builder.show();
					}

					@Override
					public void ChannelSDKExit() {

						// The channel path only logs; Unity is not notified.
						Log.d("kxd", "ChannelSDKExit");

					}

				});
			}
		});
	}

	@Override
	protected void onDestroy() {
		// The SDK is told only after the base class has run its own teardown.
		super.onDestroy();
		// demo中的生命周期回调
		JuHeSdk.getInstance().onDestroy(this);

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// demo中的生命周期回调
		JuHeSdk.getInstance().onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// demo中的生命周期回调
		JuHeSdk.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// The base class's back handling runs before the SDK is told of the press.
		super.onBackPressed();
		// demo中的生命周期回调
		JuHeSdk.getInstance().onBackPressed(this);
	}

	@SuppressLint("NewApi")
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// demo中的生命周期回调
		JuHeSdk.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	/**
	 * Like the other forwards, each of these calls super before passing the event to JuHeSdk.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		JuHeSdk.getInstance().onPause(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		JuHeSdk.getInstance().onRestart(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		JuHeSdk.getInstance().onResume(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		JuHeSdk.getInstance().onStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		JuHeSdk.getInstance().onStop(this);
	}

}
