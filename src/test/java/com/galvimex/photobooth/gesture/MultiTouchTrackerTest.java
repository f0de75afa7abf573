/*
 * Checks how MultiTouchTracker handles raw MotionEvents. A move is followed only when it lies
 * under 64 px from the last followed point. Only pointer ids 0 and 1 are tracked, and lifts are
 * matched by id rather than by index.
 */
package com.galvimex.photobooth.gesture;

import static org.junit.Assert.*;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MultiTouchTrackerTest {

	private static void touch(MultiTouchTracker t, int action, float x, float y) {
		MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
		t.onTouchEvent(e);
		e.recycle();
	}

	/** One event carrying the given pointer ids, in that order. */
	private static void pointers(MultiTouchTracker t, int action, int... ids) {
		MotionEvent.PointerProperties[] p = new MotionEvent.PointerProperties[ids.length];
		MotionEvent.PointerCoords[] c = new MotionEvent.PointerCoords[ids.length];
		for (int i = 0; i < ids.length; i++) {
			p[i] = new MotionEvent.PointerProperties();
			p[i].id = ids[i];
			c[i] = new MotionEvent.PointerCoords();
			// Each pointer's x is ten times its id and its y stays 0, so the ids can be told apart
			// by position.
			c[i].x = 10 * ids[i];
		}
		MotionEvent e = MotionEvent.obtain(0, 0, action, ids.length, p, c, 0, 0, 1, 1, 0, 0, 0, 0);
		t.onTouchEvent(e);
		e.recycle();
	}

	private static void assertAt(float x, float y, Vector2D v) {
		assertEquals(x, v.getX(), 0.01f);
		assertEquals(y, v.getY(), 0.01f);
	}

	@Test
	public void movesUnder64PxAreFollowedAndJumpsAreDropped() {
		MultiTouchTracker t = new MultiTouchTracker();
		touch(t, MotionEvent.ACTION_DOWN, 0, 0);
		touch(t, MotionEvent.ACTION_MOVE, 0, 0);
		// From (0, 0) to (30, 40) is 50 px, under 64, so the point and the delta follow.
		touch(t, MotionEvent.ACTION_MOVE, 30, 40);
		assertAt(30, 40, t.getFirstPoint());
		assertAt(30, 40, t.getDelta());
		// From (30, 40) this step is (40, 50), and sqrt(4100) is about 64.03 px, so the move is
		// dropped and the delta reads (0, 0).
		touch(t, MotionEvent.ACTION_MOVE, 70, 90);
		assertAt(30, 40, t.getFirstPoint());
		assertAt(0, 0, t.getDelta());
		// Measured from the last followed point (30, 40), not the dropped one: (30, 40) again, 50
		// px.
		touch(t, MotionEvent.ACTION_MOVE, 60, 80);
		assertAt(30, 40, t.getDelta());
		touch(t, MotionEvent.ACTION_UP, 60, 80);
		assertEquals(0, t.countActivePointers());
	}

	@Test
	public void onlyPointerIdsZeroAndOneAreTrackedAndLiftsGoByPointerId() {
		MultiTouchTracker t = new MultiTouchTracker();
		pointers(t, MotionEvent.ACTION_DOWN, 0);
		// 1 << 8 puts the pointer index into the action's index bits, since
		// ACTION_POINTER_INDEX_SHIFT is 8.
		pointers(t, MotionEvent.ACTION_POINTER_DOWN | 1 << 8, 0, 1);
		// Pointer id 2 goes down and up without changing the count of two.
		pointers(t, MotionEvent.ACTION_POINTER_DOWN | 2 << 8, 0, 1, 2);
		pointers(t, MotionEvent.ACTION_POINTER_UP | 2 << 8, 0, 1, 2);
		assertEquals(2, t.countActivePointers());
		pointers(t, MotionEvent.ACTION_POINTER_DOWN | 2 << 8, 0, 1, 2);
		// POINTER_UP at index 0 lifts id 0; after it the events carry ids 1 and 2, and only id 1
		// is counted.
		pointers(t, MotionEvent.ACTION_POINTER_UP, 0, 1, 2);
		pointers(t, MotionEvent.ACTION_MOVE, 1, 2);
		assertEquals(1, t.countActivePointers());
		// Index 0 now holds id 1, so this lift removes id 1 and leaves none.
		pointers(t, MotionEvent.ACTION_POINTER_UP, 1, 2);
		assertEquals(0, t.countActivePointers());
	}
}
