/*
 * Drives FotoFanActivity through Robolectric across its photo steps, reading the current step from
 * the fragment in photo_container after idling the main looper. home(gl) sets the device's
 * reported GL ES version before building the activity, and the tests cast the resulting step to
 * PhotoHomeFragment (with a PhotoBoothRenderer) or PhotoHomeStandardFragment to match. The
 * HeldCamera shadow keeps the JPEG callback from takePicture, so each test delivers the picture
 * itself. The Gallery provider, registered under the "media" authority, answers picker queries and
 * records which thread inserted a row. Both keep static state that outlives a test, and setUp
 * clears only the held callback and writes first_launch before any activity is built.
 */
package com.galvimex.photobooth.fragments;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.content.pm.ConfigurationInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.galvimex.andpsgfotofan.R;
import com.galvimex.andpsgfotofan.phone.FotoFanActivity;
import com.galvimex.andpsgfotofan.phone.FotoFanShareActivity;
import com.galvimex.photobooth.DrawableIds;
import com.galvimex.photobooth.LayoutIds;
import com.galvimex.photobooth.PhotoBoothRenderer;
import com.galvimex.photobooth.WidgetIds;
import com.galvimex.photobooth.prefs.PhotoPrefs;
import com.galvimex.photobooth.views.CropableImageView;
import com.galvimex.photobooth.views.StackImageItem;
import com.galvimex.photobooth.views.StackImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.Services;

/** The photo steps as FotoFanActivity joins them: camera or gallery, crop, filters, then share. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhotoStepsTest.HeldCamera.class)
public class PhotoStepsTest {

	/** A camera whose JPEG arrives when the test hands it over, as a real one does later. */
	@Implements(Camera.class)
	public static class HeldCamera extends ShadowCamera {
		/**
		 * The JPEG callback from the last takePicture; setUp clears it, so a null here after a
		 * shot means takePicture was never called.
		 */
		static Camera.PictureCallback held;
		/**
		 * The Camera of the last takePicture, kept across tests since setUp does not reset it;
		 * tests read its parameters and display orientation through it.
		 */
		static Camera camera;
		/**
		 * Robolectric injects the shadowed Camera instance here, and it is handed back to
		 * onPictureTaken by the tests.
		 */
		@RealObject Camera real;

		/**
		 * Replaces the real takePicture: neither the shutter nor the raw callback is called, so
		 * the picture arrives only when a test calls held.onPictureTaken.
		 */
		@Implementation
		protected void takePicture(Camera.ShutterCallback s, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
			held = jpeg;
			camera = real;
		}
	}

	/**
	 * The shared Robolectric application, whose prefs, files dir, package manager and
	 * started-activity queue the tests inspect.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		Services.warmUp();
		HeldCamera.held = null;
		// Written before any activity in the test is built, with commit rather than apply so the
		// value is stored synchronously.
		app.getSharedPreferences("PREFS", Context.MODE_PRIVATE).edit().putInt("first_launch", 1).commit();
	}

	/**
	 * Registers camera ids 0 and 1 with facing 0 (back) and 1 (front), both mounted at 90 degrees.
	 * Without this call the device has no camera, which glCaptureWithoutCameraShowsToast relies
	 * on.
	 */
	private static void cameras() {
		for (int facing = 0; facing < 2; facing++) {
			Camera.CameraInfo info = new Camera.CameraInfo();
			info.facing = facing;
			info.orientation = 90;
			ShadowCamera.addCameraInfo(facing, info);
		}
	}

	private FotoFanActivity home(boolean gl) {
		ConfigurationInfo config = new ConfigurationInfo();
		// gl true reports the higher GL ES version and false the lower one. This must be set
		// before buildActivity, since the home step the activity shows follows from it.
		config.reqGlEsVersion = gl ? 0x20000 : 0x10000;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(config);
		// setup() takes the activity through create, start and resume, so the home step is
		// attached when this returns.
		return Robolectric.buildActivity(FotoFanActivity.class).setup().get();
	}

	private static Fragment step(FotoFanActivity a) {
		// Fragment transactions are posted to the main looper, so they must run before the
		// container's fragment reflects the last click or result.
		idle();
		return a.getSupportFragmentManager().findFragmentById(R.id.photo_container);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A JPEG, left half green and right half blue. */
	private String photo(int w, int h) throws Exception {
		// The bitmap is filled blue and the part with x below w / 2 is painted green: photo(400,
		// 200) is green for x 0 to 199. JPEG at quality 100 still shifts colours a little, which
		// is why assertColor allows a margin.
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.BLUE);
		Paint green = new Paint();
		green.setColor(Color.GREEN);
		new Canvas(b).drawRect(0, 0, w / 2, h, green);
		// The file is named by width, so two calls with the same width in one test write the same
		// file.
		File f = new File(app.getFilesDir(), "photo" + w + ".jpeg");
		try (FileOutputStream out = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.JPEG, 100, out);
		}
		return f.getAbsolutePath();
	}

	/**
	 * The fields are fixed width and zero-padded, so these names sort as strings in time order;
	 * assertCaptured uses this to bound a saved name between two times.
	 */
	private static String name(long time) {
		return new SimpleDateFormat("'Fotofan_'yyyyMMdd_HHmmss'.jpeg'").format(new Date(time));
	}

	/** The capture taken since {@code since} is in Pictures/Fotofan, in MediaStore, and the crop step has it. */
	private void assertCaptured(FotoFanActivity a, long since, int inserts) {
		// Idling first lets the save's switch to the crop step run, so the file and the next step
		// can both be checked.
		Fragment crop = step(a);
		String path = a.getPath();
		File file = new File(path);
		assertTrue(file.length() > 0);
		assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Fotofan"), file.getParentFile());
		// The saved name must lie between the name for since and the name for now. At one-second
		// resolution, a capture in the same second as since gives an equal name, which the >=
		// accepts.
		assertTrue(file.getName(), file.getName().compareTo(name(since)) >= 0 && file.getName().compareTo(name(System.currentTimeMillis())) <= 0);
		// Insert statements pile up on the resolver, so inserts counts every capture in this
		// activity and only the newest row is checked.
		List<ShadowContentResolver.InsertStatement> rows = shadowOf(a.getContentResolver()).getInsertStatements();
		assertEquals(inserts, rows.size());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, rows.get(inserts - 1).getUri());
		ContentValues row = rows.get(inserts - 1).getContentValues();
		assertEquals(path, row.getAsString(MediaStore.Images.Media.DATA));
		// DATE_ADDED and DATE_MODIFIED are in seconds, DATE_TAKEN in milliseconds.
		assertEquals(row.getAsLong(MediaStore.Images.Media.DATE_TAKEN) / 1000, (long) row.getAsLong(MediaStore.Images.Media.DATE_ADDED));
		// Integer division drops the milliseconds: a DATE_TAKEN of 1234567 ms must be stored as
		// 1234 s in both of these columns.
		assertEquals(row.getAsLong(MediaStore.Images.Media.DATE_TAKEN) / 1000, (long) row.getAsLong(MediaStore.Images.Media.DATE_MODIFIED));
		assertTrue(crop instanceof PhotoCropFragment);
		// The crop step receives the file through its FILE_PATH argument, the same path the
		// activity reports from getPath.
		assertEquals(path, crop.getArguments().getString(PhotoCropFragment.FILE_PATH));
	}

	private static PhotoBoothRenderer surface(PhotoHomeFragment home) {
		// No GL thread runs in these tests, so the surface callbacks are called here by hand with
		// null GL objects and the renderer's own size; later onDrawFrame calls then have a surface
		// to read.
		PhotoBoothRenderer r = home.mRenderer;
		r.onSurfaceCreated(null, null);
		r.onSurfaceChanged(null, r.getWidth(), r.getHeight());
		return r;
	}

	/** Back camera: the JPEG comes from the camera, then the frame is read. */
	private static void shootBack(PhotoHomeFragment home, PhotoBoothRenderer r) {
		// In these layouts the spinner widget acts as the shutter.
		home.getView().findViewById(WidgetIds.spinner).performClick();
		assertNotNull(HeldCamera.held);
		// The callback is delivered before onDrawFrame, in the order given above: the camera's
		// bytes first, then the frame read.
		HeldCamera.held.onPictureTaken(new byte[0], HeldCamera.camera);
		r.onDrawFrame(null);
		// Runs the posted save and step change, so the caller can check the crop step straight
		// away.
		idle();
	}

	@Test
	public void glCameraSavesFrontFrameThenBackShotAndOpensCrop() {
		cameras();
		FotoFanActivity a = home(true);
		PhotoHomeFragment home = (PhotoHomeFragment) step(a);
		PhotoBoothRenderer r = surface(home);
		// seekBar switches cameras: after one click the last opened id is 1, the front camera
		// registered by cameras().
		home.getView().findViewById(WidgetIds.seekBar).performClick();
		assertEquals(1, ShadowCamera.getLastOpenedCameraId());
		long since = System.currentTimeMillis();
		// The front shot does not go through takePicture (held stays null below); the picture is
		// the frame read by onDrawFrame.
		home.getView().findViewById(WidgetIds.spinner).performClick();
		r.onDrawFrame(null);
		idle();
		assertNull(HeldCamera.held);
		assertCaptured(a, since, 1);

		// The test keeps using home and r after popping back, so the home step returns with the
		// same fragment and renderer.
		a.getSupportFragmentManager().popBackStack();
		idle();
		// A second switch brings back the back camera, so this shot goes through takePicture and
		// the held callback.
		home.getView().findViewById(WidgetIds.seekBar).performClick();
		since = System.currentTimeMillis();
		shootBack(home, r);
		// This is the second capture, so the resolver now holds two inserts and the newest row
		// belongs to this file.
		assertCaptured(a, since, 2);
	}

	@Test
	public void glCaptureWithoutCameraShowsToast() {
		// cameras() is not called, so the device reports no camera. The shutter then shows the
		// toast with the text of R.string.colorAccent, and nothing is saved or inserted.
		FotoFanActivity a = home(true);
		step(a).getView().findViewById(WidgetIds.spinner).performClick();
		idle();
		assertEquals(app.getString(R.string.colorAccent), ShadowToast.getTextOfLatestToast());
		assertTrue(shadowOf(a.getContentResolver()).getInsertStatements().isEmpty());
		assertTrue(step(a) instanceof PhotoHomeFragment);
	}

	@Test
	public void standardCameraSavesShotReportsErrorsAndSwitches() throws Exception {
		// Stored as the last image before the home is built, so the standard home's gallery button
		// shows it; the check below expects a thumbnail 100 px wide, down from 400.
		String last = photo(400, 200);
		PhotoPrefs.saveImage(app, last);
		cameras();
		FotoFanActivity a = home(false);
		PhotoHomeStandardFragment home = (PhotoHomeStandardFragment) step(a);
		assertEquals(100, ((BitmapDrawable) home.galleryBtn.getDrawable()).getBitmap().getWidth());
		// The standard home opens id 0, the back camera, when it starts.
		assertEquals(0, ShadowCamera.getLastOpenedCameraId());
		// Taller than the preview's 4:3, the preview takes its width from the height.
		View preview = home.mPreview.getChildAt(0);
		preview.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		assertEquals(600, preview.getMeasuredWidth(), 1);
		// The widening shows only in the measured size; the layout params still ask for
		// MATCH_PARENT.
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, preview.getLayoutParams().width);
		// Registered before the shutter is pressed, so the save's MediaStore insert reaches
		// Gallery.insert, which records the calling thread.
		Robolectric.setupContentProvider(Gallery.class, "media");

		View shutter = home.getView().findViewById(WidgetIds.spinner);
		long since = System.currentTimeMillis();
		shutter.performClick();
		// This second click comes while the first picture is still pending, and the busy error is
		// shown as a toast.
		shutter.performClick();
		assertEquals("Error message received:Camera is busy", ShadowToast.getTextOfLatestToast());
		Camera.Parameters params = HeldCamera.camera.getParameters();
		// The chosen picture size must be one the camera lists, and the back camera, mounted at
		// 90, is displayed at 90.
		assertTrue(params.getSupportedPictureSizes().contains(params.getPictureSize()));
		assertEquals(90, shadowOf(HeldCamera.camera).getDisplayOrientation());
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		// Unlike the GL path, the bytes handed over here are a real 640x480 JPEG.
		Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
		HeldCamera.held.onPictureTaken(jpeg.toByteArray(), HeldCamera.camera);
		// Once the picture has arrived the preview counts as frozen, and a further shot is refused
		// with the toast below.
		shutter.performClick();
		assertEquals("Error message received:Unable to take pictures when the preview is frozen", ShadowToast.getTextOfLatestToast());
		// The save runs off the main thread, which closes the dialog when it is done.
		Services.await(() -> home.mImageProgress == null);
		// Gallery.inserter is the thread that called insert, and it must not be the main thread.
		assertNotSame(Looper.getMainLooper().getThread(), Gallery.inserter);
		assertCaptured(a, since, 1);

		// Back on the home step, whose shutter view is still used below.
		a.getSupportFragmentManager().popBackStack();
		idle();
		// seekBar switches to camera id 1, the front one.
		home.getView().findViewById(WidgetIds.seekBar).performClick();
		assertEquals(1, ShadowCamera.getLastOpenedCameraId());
		// The front camera's preview is mirrored, so its mounting turn counts the other way.
		shutter.performClick();
		assertEquals(270, shadowOf(HeldCamera.camera).getDisplayOrientation());
	}

	/** The gallery's answer to the picker: the picked image's file. */
	public static class Gallery extends ContentProvider {
		/**
		 * The value returned in the single row of every query; null gives an empty cursor, which
		 * the picker result treats as nothing picked.
		 */
		static String path;
		/**
		 * The thread of the last insert call, read by
		 * standardCameraSavesShotReportsErrorsAndSwitches.
		 */
		static Thread inserter;

		@Override public boolean onCreate() { return true; }
		/**
		 * The single value fills the first column of whatever projection is asked for, so a
		 * projection of exactly one column is assumed.
		 */
		@Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
			MatrixCursor c = new MatrixCursor(p);
			if (path != null) c.addRow(new Object[] {path});
			return c;
		}
		@Override public String getType(Uri u) { return null; }
		/**
		 * Returns null rather than a new Uri; only the calling thread is kept.
		 */
		@Override public Uri insert(Uri u, ContentValues v) { inserter = Thread.currentThread(); return null; }
		@Override public int delete(Uri u, String s, String[] a) { return 0; }
		@Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	@Test
	public void galleryPickFromEitherHomeOpensCropWithPickedFile() throws Exception {
		// The picked file, 400x300; the crop step later writes its result over it.
		String picked = photo(400, 300);
		Robolectric.setupContentProvider(Gallery.class, "media");
		FotoFanActivity a = null;
		// gl true runs first and false second, so after the loop a is the standard-home activity
		// whose crop step is tested below.
		for (boolean gl : new boolean[] {true, false}) {
			a = home(gl);
			// A pick the gallery has no row for leaves the home as it is.
			Gallery.path = null;
			// checkBox opens the gallery picker in both homes, and receiveResult feeds back the
			// picked content Uri.
			step(a).getView().findViewById(WidgetIds.checkBox).performClick();
			shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
			// With Gallery.path null the query returns no row, so no crop step opens.
			assertFalse(step(a) instanceof PhotoCropFragment);
			Gallery.path = picked;
			step(a).getView().findViewById(WidgetIds.checkBox).performClick();
			Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
			assertEquals(Intent.ACTION_PICK, pick.getAction());
			assertEquals("image/*", pick.getType());
			shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
			Fragment crop = step(a);
			assertTrue(crop instanceof PhotoCropFragment);
			// The crop step gets the file path from the gallery row, not the content Uri.
			assertEquals(Gallery.path, crop.getArguments().getString(PhotoCropFragment.FILE_PATH));
		}
		// Suivant then Back: the crop step comes back laid out as first opened, and crops again.
		CropableImageView image = ((PhotoCropFragment) step(a)).getView().findViewById(WidgetIds.image);
		// The image's bounds and frame as first opened, compared again after returning from the
		// filter step.
		Rect shown = new Rect(image.getLeft(), image.getTop(), image.getRight(), image.getBottom());
		Rect frame = new Rect((Rect) ReflectionHelpers.getField(image, "mCropRect"));
		// frameContainer is the menu id that moves on to the next step.
		shadowOf(a).clickMenuItem(WidgetIds.frameContainer);
		assertTrue(step(a) instanceof PhotoFilterFragment);
		// Back pops to the crop step, and the same image view is expected to keep its bounds and
		// frame.
		a.onBackPressed();
		assertTrue(step(a) instanceof PhotoCropFragment);
		assertEquals(shown, new Rect(image.getLeft(), image.getTop(), image.getRight(), image.getBottom()));
		assertEquals(frame, ReflectionHelpers.getField(image, "mCropRect"));
		// Dragging from the frame's centre moves the whole frame, so 20 px up shifts every edge by
		// -20.
		drag(image, frame.centerX(), frame.centerY(), frame.centerX(), frame.centerY() - 20);
		frame.offset(0, -20);
		assertEquals(frame, ReflectionHelpers.getField(image, "mCropRect"));
		shadowOf(a).clickMenuItem(WidgetIds.frameContainer);
		assertTrue(step(a) instanceof PhotoFilterFragment);
		// The file is overwritten with the crop, whose width in pixels equals the frame's width in
		// view pixels.
		assertEquals(frame.width(), BitmapFactory.decodeFile(Gallery.path).getWidth());
	}

	@Test
	public void classicoFramesTheShotAndIsStored() throws Exception {
		cameras();
		FotoFanActivity a = home(true);
		PhotoHomeFragment home = (PhotoHomeFragment) step(a);
		// The classico menu item turns framing on before the shot, and it is stored as is_classico
		// in PREFS.
		shadowOf(a).clickMenuItem(R.id.classico);
		shootBack(home, surface(home));
		String path = a.getPath();
		assertTrue(app.getSharedPreferences("PREFS", Context.MODE_PRIVATE).getBoolean("is_classico", false));
		// The framed file is also saved as the last image through PhotoPrefs.
		assertEquals(path, PhotoPrefs.loadImage(app));
		Bitmap saved = BitmapFactory.decodeFile(path);
		// The pixel sampled is in the second row, 31 px left of the horizontal centre, where the
		// frame's colour must show.
		assertColor(0x002878, saved.getPixel(saved.getWidth() / 2 - 31, 1));

		// Clearing PREFS drops is_classico along with first_launch, so the standard home starts
		// without it and the menu item turns it on again.
		app.getSharedPreferences("PREFS", Context.MODE_PRIVATE).edit().clear().commit();
		a = home(false);
		shadowOf(a).clickMenuItem(R.id.classico);
		path = photo(640, 640);
		((PhotoHomeStandardFragment) step(a)).startNextActivity(path);
		// startNextActivity on the standard home frames the file in place and opens the crop step
		// with the same path.
		assertTrue(app.getSharedPreferences("PREFS", Context.MODE_PRIVATE).getBoolean("is_classico", false));
		assertEquals(path, step(a).getArguments().getString(PhotoCropFragment.FILE_PATH));
		// Decoded from the same path, which now holds the framed image.
		saved = BitmapFactory.decodeFile(path);
		assertColor(0x002878, saved.getPixel(saved.getWidth() / 2 - 31, 1));
		a = home(false); // classico still on: a photo shorter than the frame gets the frame scaled down to it
		path = photo(96, 48);
		((PhotoHomeStandardFragment) step(a)).startNextActivity(path);
		// In a 96x48 photo, x 68 is in the blue right half (x from 48) at mid height, so finding
		// the frame's colour there shows the frame was drawn scaled to this small photo.
		assertColor(0x002878, BitmapFactory.decodeFile(path).getPixel(68, 24));
	}

	/**
	 * Compares the low three bytes of rgb and pixel (blue at shift 0, green at 8, red at 16) and
	 * ignores alpha. Each channel may differ by at most 39 to absorb JPEG loss: an expected 0x50
	 * passes against 0x76 (38 apart) and fails against 0x78 (40).
	 */
	private static void assertColor(int rgb, int pixel) {
		for (int shift = 0; shift < 24; shift += 8) {
			assertTrue(Integer.toHexString(pixel), Math.abs((rgb >> shift & 0xFF) - (pixel >> shift & 0xFF)) < 40);
		}
	}

	@Test
	public void fileNameIsTheCaptureTimeWithEachFieldPadded() {
		Calendar c = Calendar.getInstance();
		// A time whose month, day, hour, minute and second are all single digits, so every field
		// of the name must be padded to two.
		c.set(2015, Calendar.MARCH, 7, 9, 5, 3);
		FotoFanActivity a = home(true);
		PhotoHomeFragment gl = (PhotoHomeFragment) step(a);
		// The GL home is given the time through its shared data, and the standard home through its
		// own mImageTime field.
		gl.mSharedData.mImageTime = c.getTimeInMillis();
		// saveImage is called directly with a small bitmap, skipping the camera; getPath then
		// reports the written file.
		gl.saveImage(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
		assertEquals("Fotofan_20150307_090503.jpeg", new File(a.getPath()).getName());
		FotoFanActivity b = home(false);
		PhotoHomeStandardFragment standard = (PhotoHomeStandardFragment) step(b);
		ReflectionHelpers.setField(standard, "mImageTime", c.getTimeInMillis());
		standard.saveImage(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
		assertEquals("Fotofan_20150307_090503.jpeg", new File(b.getPath()).getName());
	}

	private static void touch(View v, int action, float x, float y) {
		// A single-pointer event at (x, y), recycled after dispatch because obtain takes it from a
		// pool.
		MotionEvent e = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	private static void drag(View v, float x, float y, float toX, float toY) {
		touch(v, MotionEvent.ACTION_DOWN, x, y);
		// The first MOVE repeats the down point, and then one MOVE goes to the end; this is the
		// same order the tracker tests use.
		touch(v, MotionEvent.ACTION_MOVE, x, y);
		touch(v, MotionEvent.ACTION_MOVE, toX, toY);
		touch(v, MotionEvent.ACTION_UP, toX, toY);
	}

	@Test
	public void cropMovesAndResizesFrameThenSavesSquare() throws Exception {
		FotoFanActivity a = home(false);
		String path = photo(600, 400);
		// Called on the activity from the home step, this opens the crop step for the 600x400
		// photo.
		a.startNextActivity(path);
		PhotoCropFragment crop = (PhotoCropFragment) step(a);
		CropableImageView image = crop.getView().findViewById(WidgetIds.image);
		// The frame starts as a square the width of the view, centred vertically, so its top is
		// (height - w) / 2.
		int w = image.getWidth(), top = (image.getHeight() - w) / 2;
		// A drag from the frame's centre moves the frame down 10 px.
		drag(image, w / 2, top + w / 2, w / 2, top + w / 2 + 10);
		// The bottom-right grip, now at (w, top + 10 + w), is pulled 100 px up and left. The
		// square shrinks to side w - 100, and its top-left corner stays put.
		drag(image, w, top + 10 + w, w - 100, top + 10 + w - 100);
		assertEquals(new Rect(0, top + 10, w - 100, top + 10 + w - 100), ReflectionHelpers.getField(image, "mCropRect"));

		shadowOf(a).clickMenuItem(WidgetIds.frameContainer);
		// The saved file is the crop, a square of side w - 100 pixels, so view pixels and image
		// pixels match here.
		Bitmap saved = BitmapFactory.decodeFile(path);
		assertEquals(w - 100, saved.getWidth());
		assertEquals(w - 100, saved.getHeight());
		assertEquals(path, PhotoPrefs.loadImage(app));
		Fragment filter = step(a);
		assertTrue(filter instanceof PhotoFilterFragment);
		assertEquals(path, filter.getArguments().getString(PhotoCropFragment.FILE_PATH));
	}

	private static View item(View list, int i) {
		// Each list holds one container whose children are the items, so i indexes the container's
		// children.
		return ((ViewGroup) ((ViewGroup) list).getChildAt(0)).getChildAt(i);
	}

	private static boolean marked(View list, int i) {
		// An item counts as selected when its fab view is visible.
		return item(list, i).findViewById(WidgetIds.fab).getVisibility() == View.VISIBLE;
	}

	private static Object shown(PhotoFilterFragment f) {
		// The bitmap object itself is returned, so a changed identity shows that the filter step
		// has put up a new image.
		return ((BitmapDrawable) f.mImage.getDrawable()).getBitmap();
	}

	@Test
	public void filtersOverlaysBordersRotateThenSaveAsDrawn() throws Exception {
		FotoFanActivity a = home(false);
		String path = photo(300, 300);
		// Called twice on the same file: the first call opens the crop step and the second, from
		// there, the filter step.
		a.startNextActivity(path);
		step(a);
		a.startNextActivity(path);
		PhotoFilterFragment f = (PhotoFilterFragment) step(a);
		View root = f.getView();

		View filters = root.findViewById(WidgetIds.buttonClear);
		// The filter list has one item for each entry of the LayoutIds.mainLayout string array.
		assertEquals(app.getResources().getStringArray(LayoutIds.mainLayout).length, ((ViewGroup) ((ViewGroup) filters).getChildAt(0)).getChildCount());
		Object before = shown(f);
		item(filters, 3).performClick();
		// A filter replaces the shown bitmap after a delay, so the test waits for its identity to
		// change.
		Services.await(() -> shown(f) != before);
		assertTrue(marked(filters, 3));
		Object filtered = shown(f);
		// Clicking the selected filter again turns it off. A new bitmap is shown, item 0 becomes
		// the selected one, and the progress dialog is closed.
		item(filters, 3).performClick();
		Services.await(() -> shown(f) != filtered);
		assertFalse(marked(filters, 3));
		assertTrue(marked(filters, 0));
		assertFalse(f.mDialog.isShowing());

		View list = root.findViewById(WidgetIds.buttonRedo);
		// In the buttonRedo list, items 2 and 0 each add an overlay, and clicking 2 again removes
		// its overlay. This leaves the one from item 0, drawableSticker.
		item(list, 2).performClick();
		item(list, 0).performClick();
		List<StackImageItem> overlays = ReflectionHelpers.getField(f.mImage, "mImages");
		assertEquals(2, overlays.size());
		item(list, 2).performClick();
		assertEquals(1, overlays.size());
		assertEquals(DrawableIds.drawableSticker, overlays.get(0).resourceId);

		// buttonCapture switches the same list to borders. Clicking item 0 twice sets the border
		// and then clears it, and after 1 then 0 only item 0 is marked.
		root.findViewById(WidgetIds.buttonCapture).performClick();
		item(list, 0).performClick();
		item(list, 0).performClick();
		assertNull(ReflectionHelpers.getField(f.mImage, "mBorder"));
		item(list, 1).performClick();
		item(list, 0).performClick();
		assertTrue(marked(list, 0) && !marked(list, 1));

		// Turned a quarter clockwise, the photo's green left half is on top.
		root.findViewById(WidgetIds.buttonUndo).performClick();
		StackImageView image = f.mImage;
		// The centre of the view is read before the save, and the saved image is sampled at these
		// view coordinates.
		int cx = image.getWidth() / 2, cy = image.getHeight() / 2;
		shadowOf(a).clickMenuItem(WidgetIds.frameContainer);
		Bitmap saved = BitmapFactory.decodeFile(path);
		// After the quarter turn the green half is on top, so the point 40 px up and right of
		// centre must be green; the corner and the centre are checked as well.
		assertColor(0xFFFFFF, saved.getPixel(1, 1));
		assertColor(0xE61E1E, saved.getPixel(cx, cy));
		assertColor(0x00FF00, saved.getPixel(cx + 40, cy - 40));
		// The save starts the share activity through the application, with the file passed in the
		// filePath extra.
		Intent share = shadowOf(app).getNextStartedActivity();
		assertEquals("com.galvimex.andpsgfotofan.phone.FotoFanShareActivity", share.getComponent().getClassName());
		assertEquals(path, share.getStringExtra("filePath"));
	}

	@Test
	public void shareListsImageAppsKnownFirstAndSendsPhotoWithText() throws Exception {
		String path = photo(400, 200);
		for (String pkg : new String[] {"org.example.notes", "com.twitter.android", "org.example.text", "com.facebook.katana"}) {
			ComponentName c = new ComponentName(pkg, pkg + ".Share");
			shadowOf(app.getPackageManager()).addActivityIfNotPresent(c);
			IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
			filter.addCategory(Intent.CATEGORY_DEFAULT);
			filter.addDataType(pkg.endsWith("text") ? "text/plain" : "image/*");
			shadowOf(app.getPackageManager()).addIntentFilterForActivity(c, filter);
		}
		Intent start = new Intent(app, FotoFanShareActivity.class).putExtra("filePath", path);
		FotoFanShareActivity s = Robolectric.buildActivity(FotoFanShareActivity.class, start).setup().get();
		View root = s.getSupportFragmentManager().findFragmentById(R.id.fragment).getView();
		// The preview shows the 400x200 photo scaled to 100 px wide.
		assertEquals(100, ((BitmapDrawable) ((ImageView) root.findViewById(WidgetIds.image)).getDrawable()).getBitmap().getWidth());
		EditText edit = root.findViewById(WidgetIds.edit);
		// Before it takes focus, the caption holds the text of R.string.colorBackground.
		assertEquals(app.getString(R.string.colorBackground), edit.getText().toString());
		GridView apps = root.findViewById(WidgetIds.progressBar);
		String listed = "";
		for (int i = 0; i < apps.getAdapter().getCount(); i++) {
			listed += ((ResolveInfo) apps.getAdapter().getItem(i)).activityInfo.packageName + " ";
		}
		// Only image targets are listed, so the text-only package is left out. The two packages
		// the activity knows come first, in its own order, then the rest.
		assertEquals("com.facebook.katana com.twitter.android org.example.notes ", listed);

		edit.requestFocus();
		// Focus replaces the text with a space and the hashtag, leaving the start of the caption
		// for the user.
		assertEquals(" " + app.getString(R.string.hashtag), edit.getText().toString());
		edit.getText().insert(0, "Au stade");
		// Position 1 is the second listed target.
		apps.performItemClick(null, 1, 0);
		// The started activity carries the send intent inside EXTRA_INTENT, as a chooser does.
		Intent send = shadowOf(s).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("com.twitter.android", send.getPackage());
		// The caption typed before the space and hashtag is sent as the text, and the file's Uri
		// as the stream.
		assertEquals("Au stade #Fotofan", send.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(Uri.fromFile(new File(path)), send.getParcelableExtra(Intent.EXTRA_STREAM));
		edit.clearFocus();
		edit.requestFocus(); // focused again, the caption stays
		assertEquals("Au stade #Fotofan", edit.getText().toString());
	}

	/** Two fingers on {@code v}, the first 50 pixels from the second at {@code deg} degrees. */
	private static void fingers(View v, int action, double deg) {
		// Pointer 0 keeps the default id 0, so only pointer 1 needs its id set.
		MotionEvent.PointerProperties[] p = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
		MotionEvent.PointerCoords[] c = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
		p[1].id = 1;
		// Pointer 0 sits on a 50 px circle around pointer 1 at (100, 100); at 30 degrees it is at
		// about (143.3, 125).
		c[0].x = 100 + (float) (50 * Math.cos(Math.toRadians(deg)));
		c[0].y = 100 + (float) (50 * Math.sin(Math.toRadians(deg)));
		c[1].x = c[1].y = 100;
		// Two pointers, with pressure and size 1 and every other field 0.
		MotionEvent e = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 2, p, c, 0, 0, 1, 1, 0, 0, 0, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	@Test
	public void glRotateTurnsOverlayByTheFingersTurnOnly() {
		PhotoBoothRenderer r = surface((PhotoHomeFragment) step(home(true)));
		r.addImage(DrawableIds.drawableSticker);
		r.setRotateMode();
		com.galvimex.photobooth.OverlayState overlay = ReflectionHelpers.getField(r, "mSelectedOverlay");
		// The first finger goes down at (150, 100), where pointer 0 would be at 0 degrees; the
		// second finger's down then finds it at 30 degrees.
		touch(r, MotionEvent.ACTION_DOWN, 150, 100);
		fingers(r, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 30);
		fingers(r, MotionEvent.ACTION_MOVE, 30);
		fingers(r, MotionEvent.ACTION_MOVE, 60);
		// Only the turn after the second finger arrives, from 30 to 60 degrees, counts; the jump
		// from 0 to 30 at pointer-down is not applied.
		assertEquals(30, overlay.rotation, 0.01);
	}
}
