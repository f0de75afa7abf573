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

/** One finger on the overlays: the topmost one under it moves, a lower one comes to the top, and off all of them the top one moves. */
@RunWith(RobolectricTestRunner.class)
public class StackImageViewTest {

	private final StackImageView view = new StackImageView(RuntimeEnvironment.getApplication());

	private void drag(float x, float y, float toX, float toY) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_MOVE, x, y);
		touch(MotionEvent.ACTION_MOVE, toX, toY);
		touch(MotionEvent.ACTION_UP, toX, toY);
	}

	private void touch(int action, float x, float y) {
		MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
		view.dispatchTouchEvent(e);
		e.recycle();
		view.draw(new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)));
	}

	/** Resource id and centre x of each overlay, bottom first. */
	private String stack() {
		String s = "";
		for (StackImageItem item : ReflectionHelpers.<List<StackImageItem>>getField(view, "mImages")) {
			s += (item.resourceId == DrawableIds.drawableSticker ? "A" : "B") + (int) item.position.getX() + " ";
		}
		return s;
	}

	@Test
	public void topmostOverlayUnderTheFingerIsTheOneMoved() {
		view.setLayoutParams(new ViewGroup.LayoutParams(400, 400));
		view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 400, 400);
		view.addImage(DrawableIds.drawableSticker);
		view.addImage(DrawableIds.drawableCheck);
		view.draw(new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)));
		drag(20, 20, 60, 20);
		assertEquals("A200 B240 ", stack());
		drag(180, 200, 180, 200);
		assertEquals("B240 A200 ", stack());
		drag(220, 200, 225, 200);
		assertEquals("B240 A205 ", stack());
	}
}
