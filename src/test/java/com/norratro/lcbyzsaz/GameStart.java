/*
 * Drives the app as a script. It starts the login server, launches TL_StartActivity and builds
 * whatever activity that starts, with the same intent. It then replays each call from the calls
 * property against that activity, idling the main looper and joining new threads after each call
 * so that replies sent from other threads print before the next call. The log is echoed to
 * standard output as it is written, and each newly shown dialog is printed once.
 */
package com.norratro.lcbyzsaz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import example.login.LoginServer;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as Android would and plays Unity's part: each call in -Dcalls (separated by ';',
 * each "Method" or "Method argument") goes to that public method of MainActivity. Prints the log,
 * where Unity's messages stand under the tag Unity, and each dialog that shows. Its name keeps it
 * out of `mvn test`; run it with `mvn -B -q test -Dtest=GameStart -Dcalls="..."`.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {

	/**
	 * The last dialog printed; getLatestAlertDialog keeps returning the same dialog, so this field
	 * stops it from printing twice.
	 */
	private AlertDialog shown;

	@Test
	public void start() throws Exception {
		// Entries logged before the test body, such as the application's start-up, are printed
		// here, because the stream set next only receives later entries.
		ShadowLog.getLogs().forEach(log -> System.out.println(log.tag + ": " + log.msg));
		ShadowLog.stream = System.out;
		LoginServer.start();

		Activity launcher = Robolectric.buildActivity(TL_StartActivity.class).setup().get();
		Intent next = shadowOf(launcher).getNextStartedActivity();
		// Passing the launcher's intent keeps its extras, and the class comes from the intent, so
		// this works for whichever activity the launcher picks.
		Activity game = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
				.setup().get();
		printDialog();

		for (String call : System.getProperty("calls", "").split(";")) {
			if (call.isBlank()) {
				continue;
			}
			// Splits at the first space only, so "CreateRole 1 S1 1001 Hero 1 1700000000" passes
			// everything after the name as one argument.
			String[] parts = call.trim().split(" ", 2);
			System.out.println("> " + call.trim());
			// A snapshot of the live threads, so that afterwards only the threads this call
			// started are waited for.
			Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
			invoke(game, parts[0], parts.length > 1 ? parts[1] : null);
			shadowOf(Looper.getMainLooper()).idle();
			// A call such as Login answers Unity from a thread of its own: wait for it.
			for (Thread thread : Thread.getAllStackTraces().keySet()) {
				// Daemon threads are skipped, and each new thread gets at most 10 s; one that runs
				// longer is left running and the script goes on.
				if (!before.contains(thread) && !thread.isDaemon()) {
					thread.join(10000);
				}
			}
			printDialog();
		}
	}

	private static void invoke(Activity game, String name, String argument) throws Exception {
		for (Method method : game.getClass().getMethods()) {
			// Takes the first public method with this name that has no parameter when there is no
			// argument, or one parameter when there is. An int parameter gets the argument parsed,
			// so "UpdateLevel 3" calls UpdateLevel(3); any other type gets the text as is.
			if (method.getName().equals(name) && method.getParameterCount() == (argument == null ? 0 : 1)) {
				if (argument == null) {
					method.invoke(game);
				} else {
					method.invoke(game, method.getParameterTypes()[0] == int.class ? (Object) Integer.parseInt(argument) : argument);
				}
				return;
			}
		}
		throw new IllegalArgumentException("MainActivity has no method " + name + (argument == null ? "()" : "(argument)"));
	}

	private void printDialog() {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		// Nothing is printed when no dialog exists, when it is the one already printed, or when it
		// has been dismissed.
		if (dialog == null || dialog == shown || !dialog.isShowing()) {
			return;
		}
		shown = dialog;
		StringBuilder buttons = new StringBuilder();
		for (int which : new int[] { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL }) {
			Button button = dialog.getButton(which);
			// Buttons that are missing or have no text are left out of the line.
			if (button != null && button.getText().length() > 0) {
				buttons.append(" [").append(button.getText()).append(']');
			}
		}
		System.out.println("Dialog: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage() + " /" + buttons);
	}
}
