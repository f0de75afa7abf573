/*
 * Lays the view out at 400x600 and turns on crop mode. The tests then drive the crop frame with
 * single-pointer drags and read mCropRect by reflection. The last test gives the view an image and
 * lays it out again to see its size follow the image's shape.
 */
package com.galvimex.photobooth.views;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The crop frame in a 400x600 view: a square that stays inside the view and above the minimum size (80 px); and the view taking the image aspect. */
@RunWith(RobolectricTestRunner.class)
public class CropableImageViewTest {

	private CropableImageView view;

	@Before
	public void setUp() {
		view = new CropableImageView(RuntimeEnvironment.getApplication());
		view.setLayoutParams(new ViewGroup.LayoutParams(400, 600));
		// setCropMode runs after the layout; the starting frame is a 400 px square centred in the
		// 600 px height.
		layOut(400, 600);
		view.setCropMode();
	}

	private void layOut(int width, int height) {
		view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, width, height);
	}

	private void touch(int action, float x, float y) {
		MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
		view.dispatchTouchEvent(e);
		e.recycle();
	}

	private void drag(float... xy) {
		// A DOWN at the first pair, a MOVE at every pair including the first, then an UP at the
		// last pair.
		touch(MotionEvent.ACTION_DOWN, xy[0], xy[1]);
		for (int i = 0; i < xy.length; i += 2) {
			touch(MotionEvent.ACTION_MOVE, xy[i], xy[i + 1]);
		}
		touch(MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1]);
	}

	private void assertFrame(int left, int top, int right, int bottom) {
		assertEquals(new Rect(left, top, right, bottom), ReflectionHelpers.getField(view, "mCropRect"));
	}

	@Test
	public void frameMovesInsideTheViewOnlyFromEachDragsStart() {
		assertFrame(0, 100, 400, 500);
		// The frame moves up 60 to top 40. The next 60 up would leave the view (top -20), and the
		// frame stays at 40 instead of stopping at 0. The 10 px move left would put left at -10
		// and is dropped too.
		drag(200, 300, 200, 240, 200, 180, 190, 180);
		assertFrame(0, 40, 400, 440);
		// A new drag moves the frame by 10 from its own start, not from where the last drag ended.
		drag(100, 300, 100, 310);
		assertFrame(0, 50, 400, 450);
	}

	@Test
	public void gripsResizeAsASquareWithinTheViewAndAboveTheMinimum() {
		// The bottom-right grip is pulled 100 px in each direction, giving a side of 300.
		drag(400, 500, 300, 400);
		assertFrame(0, 100, 300, 400);
		// A side of 60 would be under the 80 px minimum, so nothing changes.
		drag(300, 400, 60, 160);
		assertFrame(0, 100, 300, 400);
		// The right edge would reach 450, past the 400 px view, so nothing changes.
		drag(300, 400, 450, 550);
		assertFrame(0, 100, 300, 400);
		// The top-left grip moves in by 50, giving a side of 250.
		drag(0, 100, 50, 150);
		assertFrame(50, 150, 300, 400);
		// A move of (-10, -60) from the top-left grip leaves the frame unchanged.
		drag(50, 150, 40, 90);
		assertFrame(50, 150, 300, 400);
	}

	@Test
	public void layoutWidensOrLengthensTheViewToTheImageAspect() {
		view.setImageBitmap(Bitmap.createBitmap(300, 375, Bitmap.Config.ARGB_8888));
		layOut(400, 600);
		// A 300x375 image has the shape 4:5, so at height 600 the width becomes 600 * 300 / 375 =
		// 480, wider than the 400 given.
		assertEquals(480, view.getLayoutParams().width);
		assertEquals(600, view.getLayoutParams().height);
		// With a zero width spec the width still comes from the height: 480.
		layOut(0, 600);
		assertEquals(480, view.getLayoutParams().width);
	}
}
