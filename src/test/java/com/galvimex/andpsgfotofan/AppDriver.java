/*
 * Static helpers drive the app as a user would under Robolectric. launch resets the stub server,
 * the request cache and the services, then builds whatever activity the package's launch intent
 * names. Each screen change is followed with open, which checks the last started intent against
 * the expected class and builds that activity from it. tap and type act on a view and then drain
 * the main looper, and Services.run executes queued requests, so tests call these in the same
 * order the app posts its work.
 */
package com.galvimex.andpsgfotofan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.EditText;

import java.io.ByteArrayOutputStream;
import java.time.Duration;

import com.foxykeep.datadroid.requestmanager.RequestManager;
import com.galvimex.andpsgfotofan.phone.ConnexionActivity;
import com.galvimex.andpsgfotofan.phone.FotoFanActivity;
import com.galvimex.andpsgfotofan.phone.ImagesActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.Services;
import stubserver.StubServer;

/** Drives the app as its user does: from the launcher, through the screens each step starts. */
public final class AppDriver {

	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	public static SharedPreferences prefs() {
		// launch writes first_launch to this file, and tests read LOGIN and PASSWORD from it.
		return app().getSharedPreferences("PREFS", Context.MODE_PRIVATE);
	}

	/** Empty server and kept results; the launcher's activity, the tutorial already seen unless firstLaunch. */
	public static FotoFanActivity launch(boolean firstLaunch) throws Exception {
		StubServer.get().start().reset();
		RequestManager.getCache().clear();
		Services.warmUp();
		// commit writes synchronously, so the value is already stored when relaunch builds the
		// activity.
		if (!firstLaunch) prefs().edit().putInt("first_launch", 1).commit();
		return relaunch();
	}

	/** The launcher's activity, as the user opens the app again. */
	public static FotoFanActivity relaunch() throws Exception {
		Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		// The class comes from the manifest's launcher entry rather than a fixed name, and the
		// cast fails if that entry is not FotoFanActivity.
		return (FotoFanActivity) Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
	}

	/** The screen the app asked for last, opened. */
	public static <T extends Activity> T open(Class<T> screen) {
		// getNextStartedActivity consumes the intent, so each started screen can be opened only
		// once.
		Intent intent = shadowOf(app()).getNextStartedActivity();
		// When no intent was started, the comparison is against null, so the assertion names the
		// expected class instead of throwing a NullPointerException.
		assertEquals(screen.getName(), intent == null ? null : intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	public static void tap(Activity screen, int id) {
		screen.findViewById(id).performClick();
		// Idling runs the work the click posted before the caller checks results.
		idle();
	}

	public static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
		idle();
	}

	public static void idle() {
		// Only tasks already due run, and delayed ones need layout or idleFor.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the clock run to the next frames, so lists lay out their rows and report their scrolling. */
	public static void layout() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	/** A small JPEG, as the camera saves one. */
	public static byte[] jpeg(int color) {
		Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		return out.toByteArray();
	}

	/** A seeded user logs in from the menu; returns the home the login opens. */
	public static FotoFanActivity logIn(FotoFanActivity home, String login, String password) throws Exception {
		// The logo opens the sliding menu, whose connexion entry starts the login form.
		tap(home, R.id.logo);
		tap(home, R.id.connexion);
		ConnexionActivity form = open(ConnexionActivity.class);
		type(form, R.id.username, login);
		type(form, R.id.password, password);
		tap(form, R.id.validate);
		// The login request runs here, and its success is what starts the home that open then
		// checks.
		Services.run();
		return open(FotoFanActivity.class);
	}

	/** My photos opened from the menu, with its first answer in. */
	public static ImagesActivity myPhotos(FotoFanActivity home) throws Exception {
		tap(home, R.id.logo);
		tap(home, R.id.mes_photos);
		ImagesActivity photos = open(ImagesActivity.class);
		// The first layout lets the list ask for its first page, Services.run answers it, and the
		// second layout lays out the rows.
		layout();
		Services.run();
		layout();
		return photos;
	}
}
