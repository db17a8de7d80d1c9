/*
 * Exercises MainActivity against the local login server and the SDK stubs, seeing it only through
 * logs. The tag Unity shows what Unity receives, JuHeSdk shows what the channel SDK received, and
 * kxd shows the activity's own SDK trace. Login answers Unity from another thread, so tests idle
 * the main looper and then poll the log with awaitLogin. Robolectric clears ShadowLog between
 * tests, so each test sees only its own entries.
 */
package com.norratro.lcbyzsaz;

import static java.util.stream.Collectors.toList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import com.fkcq.common.J8Util;

import example.login.LoginServer;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * The prefix of the log line for an ON_LOGIN message; the payload lies between it and the
	 * closing parenthesis.
	 */
	private static final String ON_LOGIN = "U3DInterface.ON_LOGIN(";

	@BeforeClass
	public static void startLoginServer() throws Exception {
		LoginServer.start();
	}

	private static MainActivity start() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static List<String> logs(String tag) {
		return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(toList());
	}

	/** Waits up to 10 s for Login's reply to reach Unity; returns the ON_LOGIN payload. */
	private static String awaitLogin() throws InterruptedException {
		// Polls every 20 ms and returns the first ON_LOGIN it finds, so a test that logs in twice
		// must clear the log between the two logins, as startSignedIn does.
		for (long deadline = System.currentTimeMillis() + 10000; System.currentTimeMillis() < deadline; Thread.sleep(20)) {
			for (String message : logs("Unity")) {
				if (message.startsWith(ON_LOGIN)) {
					// For U3DInterface.ON_LOGIN({"code":0}) this returns {"code":0}.
					return message.substring(ON_LOGIN.length(), message.length() - 1);
				}
			}
		}
		throw new AssertionError("no ON_LOGIN in " + logs("Unity"));
	}

	/** Starts MainActivity, logs in and clears the log. */
	private static MainActivity startSignedIn() throws InterruptedException {
		MainActivity activity = start();
		activity.Login();
		idle();
		awaitLogin();
		// Clearing leaves only the entries of the test's own steps, which lets the assertions that
		// follow compare whole logs.
		ShadowLog.clear();
		return activity;
	}

	@Test
	public void initFailureShowsRetryDialogAndLoginWaitsForInit() throws Exception {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		// With no active network the SDK's init fails during start(), which shows the dialog
		// checked below.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		MainActivity activity = start();

		int flags = activity.getWindow().getDecorView().getSystemUiVisibility();
		// The activity must have hidden the navigation bar and gone full screen, whatever other
		// flags are set.
		assertEquals(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN, flags & (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN));
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("初始化失败", shadowOf(dialog).getTitle().toString());
		assertEquals("取消", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());

		activity.Login();
		idle();
		// While init has not succeeded, Login reaches no SDK login, so no login result is traced.
		assertTrue(logs("kxd").stream().noneMatch(msg -> msg.startsWith("Demo login result")));

		shadowOf(connectivity).setActiveNetworkInfo(network);
		// With the network back, the negative button lets init succeed, and only after that does
		// Login get an ON_LOGIN through.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		activity.Login();
		idle();
		awaitLogin();
	}

	@Test
	public void loginSendsServerReplyForSignedInUser() throws Exception {
		start().Login();
		idle();

		JSONObject reply = new JSONObject(awaitLogin());
		// Code 0 means the server accepted the request, since the signed-in user came with both a
		// userId and a token.
		assertEquals(0, reply.getInt("code"));
		List<String> sdk = logs("kxd");
		// The userId in Unity's reply is the one the SDK signed in, echoed back by the server.
		assertTrue(sdk.contains("Demo login result , getJuhe_userid = " + reply.getString("userId")));
		assertTrue(sdk.contains("Demo login result , getChannel_id = 23040001"));
	}

	@Test
	public void secondLoginSwitchesAccount() throws Exception {
		MainActivity activity = startSignedIn();

		activity.Login();
		idle();
		String reply = awaitLogin();
		// The account switch reaches Unity as ON_LOGOUT with a null message, sent before the new
		// ON_LOGIN.
		assertEquals(List.of("U3DInterface.ON_LOGOUT(null)", ON_LOGIN + reply + ")"), logs("Unity"));
	}

	@Test
	public void loginOutSendsLogoutOnlyWhenSignedIn() throws Exception {
		MainActivity activity = startSignedIn();

		activity.LoginOut();
		activity.LoginOut();
		idle();
		// The second LoginOut finds no signed-in user and sends nothing, so only one ON_LOGOUT is
		// logged.
		assertEquals(List.of("U3DInterface.ON_LOGOUT(null)"), logs("Unity"));
	}

	@Test
	public void loginReplyIsEmptyWhenServerIsUnreachable() {
		// Nothing listens on loopback port 9, so the connection fails and submitPostData returns
		// "" instead of throwing.
		assertEquals("", J8Util.submitPostData("https://127.0.0.1:9/apis/a30400", Map.of("data", "e30="), "utf-8"));
	}

	@Test
	public void payHandsOrderToSdkAndIsAnsweredUnpaid() {
		MainActivity activity = start();
		activity.CreateRole("1 S1 1001 Hero 1 1700000000");
		activity.Pay("6 60 A1 Gold p1 1");
		idle();

		String order = logs("JuHeSdk").stream().filter(msg -> msg.startsWith("pay ")).findFirst().get();
		// From "6 60 A1 Gold p1 1": the price is 6, the order id is digits followed by A1, the
		// name Gold also fills productDesc, the product id is p1 and the count is 1. The role
		// fields come from the last CreateRole, and extra joins a fixed number, the zone id and
		// the role id with '|'.
		assertTrue(order, order.matches("pay cpOrderId=\\d+A1 productId=p1 productName=Gold productDesc=Gold productPrice=6 productNumber=1"
				+ " extra=23040001\\|1\\|1001 roleId=1001 roleName=Hero roleLevel=1 serverId=1 serverName=S1"));
		assertTrue(logs("kxd").contains("failed, errorcode = -1, errorMsg = unpaid"));
		// The second Pay field must be an integer: "sixty" makes Pay throw NumberFormatException
		// to its caller.
		assertThrows(NumberFormatException.class, () -> activity.Pay("6 sixty A1 Gold p1 1"));
	}

	@Test
	public void roleCallsAreReportedToSdk() {
		MainActivity activity = start();
		activity.CreateRole("1 S1 1001 Hero 1 1700000000");
		activity.UpdatePlayerInfo("2 S2 1002 Mage 2 1700000001");
		activity.UpdateLevel(3);
		idle();

		// Each role call submits at once, with type 1 for CreateRole, 2 for UpdatePlayerInfo and 3
		// for UpdateLevel. The level report keeps the zone and role of the previous call and
		// changes only the level.
		assertEquals(List.of("submit type 1: serverId=1 serverName=S1 roleId=1001 roleName=Hero roleLevel=1 roleCreateTime=1700000000",
				"submit type 2: serverId=2 serverName=S2 roleId=1002 roleName=Mage roleLevel=2 roleCreateTime=1700000001",
				"submit type 3: serverId=2 serverName=S2 roleId=1002 roleName=Mage roleLevel=3 roleCreateTime=1700000001"),
				logs("JuHeSdk").stream().filter(msg -> msg.startsWith("submit ")).collect(toList()));
	}

	@Test
	public void exitAsksAndKeepPlayingStays() {
		MainActivity activity = start();
		activity.Exit();
		idle();

		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("退出游戏", shadowOf(dialog).getTitle().toString());
		assertEquals("确认退出", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		// The negative button confirms the exit; the positive one only closes the dialog, so the
		// activity keeps running.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("再玩一会", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void lifecycleReachesSdk() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		// Removes the entries written during setup, so only the transitions below are compared.
		// Each one must reach the SDK once, in order.
		ShadowLog.clear();
		controller.pause().resume().pause().stop().destroy();

		assertEquals(List.of("onPause", "onResume", "onPause", "onStop", "onDestroy"), logs("JuHeSdk"));
	}
}
