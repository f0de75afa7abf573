/*
 * Builds a StackImageView with two overlays, sends it drags and two-finger events made from x, y
 * pairs, and reads mImages (bottom first) by reflection. From that list the tests see which
 * overlay moved, which is on top and how it turned. The view is drawn onto a 400x400 bitmap once
 * after the overlays are added and again after every event.
 */
package com.galvimex.photobooth.views;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.galvimex.photobooth.DrawableIds;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** One finger on the overlays: the topmost one under it moves, a lower one comes to the top, and off all of them the top one moves. Two fingers act on the one under the first. */
@RunWith(RobolectricTestRunner.class)
public class StackImageViewTest {

	private final StackImageView view = new StackImageView(RuntimeEnvironment.getApplication());

	private void drag(float x, float y, float toX, float toY) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_MOVE, x, y);
		touch(MotionEvent.ACTION_MOVE, toX, toY);
		touch(MotionEvent.ACTION_UP, toX, toY);
	}

	/** One event with a pointer at each x, y pair, their ids counting from 0. */
	private void touch(int action, float... xy) {
		MotionEvent.PointerProperties[] p = new MotionEvent.PointerProperties[xy.length / 2];
		MotionEvent.PointerCoords[] c = new MotionEvent.PointerCoords[p.length];
		for (int i = 0; i < p.length; i++) {
			p[i] = new MotionEvent.PointerProperties();
			p[i].id = i;
			c[i] = new MotionEvent.PointerCoords();
			c[i].x = xy[2 * i];
			c[i].y = xy[2 * i + 1];
		}
		MotionEvent e = MotionEvent.obtain(0, 0, action, p.length, p, c, 0, 0, 1, 1, 0, 0, 0, 0);
		view.dispatchTouchEvent(e);
		e.recycle();
		// Drawn after each event, so every later event finds the view as it was last drawn.
		view.draw(new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)));
	}

	/** Resource id and centre x of each overlay, bottom first. */
	private String stack() {
		String s = "";
		for (StackImageItem item : ReflectionHelpers.<List<StackImageItem>>getField(view, "mImages")) {
			// A for drawableSticker and B for anything else, followed by the centre x truncated to
			// an int.
			s += (item.resourceId == DrawableIds.drawableSticker ? "A" : "B") + (int) item.position.getX() + " ";
		}
		return s;
	}

	@Test
	public void topmostOverlayUnderTheFingerIsTheOneMoved() {
		view.setLayoutParams(new ViewGroup.LayoutParams(400, 400));
		view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 400, 400);
		// Both overlays start at centre x 200, and drawableCheck, added last, is on top.
		view.addImage(DrawableIds.drawableSticker);
		view.addImage(DrawableIds.drawableCheck);
		view.draw(new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)));
		// (20, 20) is off both overlays, so the top one, B, moves by 40.
		drag(20, 20, 60, 20);
		assertEquals("A200 B240 ", stack());
		// A drag of zero length at x 180 picks A, the topmost overlay there, and brings it to the
		// top without moving it.
		drag(180, 200, 180, 200);
		assertEquals("B240 A200 ", stack());
		// At x 220, A, now on top, is the one moved, by 5.
		drag(220, 200, 225, 200);
		assertEquals("B240 A205 ", stack());
		// Two fingers: the first one slides off the top overlay onto the lower one, which comes to
		// the top and is the one turned.
		touch(MotionEvent.ACTION_DOWN, 190, 200);
		// 1 << 8 marks pointer index 1 as the finger going down.
		touch(MotionEvent.ACTION_POINTER_DOWN | 1 << 8, 190, 200, 330, 200);
		// The line from the first finger to the second changes from (140, 0) to (80, -10), a turn
		// of atan2(-10, 80) = -atan2(10, 80) radians. The turn goes to B, and neither centre
		// moves.
		touch(MotionEvent.ACTION_MOVE, 250, 210, 330, 200);
		assertEquals("A205 B240 ", stack());
		List<StackImageItem> items = ReflectionHelpers.getField(view, "mImages");
		assertEquals(0, items.get(0).rotation, 0);
		assertEquals(-Math.atan2(10, 80), items.get(1).rotation, 0.001);
	}
}
