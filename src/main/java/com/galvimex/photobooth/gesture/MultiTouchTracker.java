/*
 * Tracks up to two touch pointers by pointer id in slots 0 and 1, keeping a current and a previous
 * position for each slot. Each MotionEvent must be fed to onTouchEvent in order. getDelta gives
 * slot 0's movement since the last event, and the two pinch getters give the vector from slot 0 to
 * slot 1 now and before. Lifting a pointer clears its slot.
 */
package com.galvimex.photobooth.gesture;

import android.view.MotionEvent;

public final class MultiTouchTracker {

    private final int pointerCount;
    private final Vector2D[] currentPoints;
    private final Vector2D[] previousPoints;

    public MultiTouchTracker() {
        // Fixed at two, so pointer ids 0 and 1 are the only ones tracked.
        pointerCount = 2;
        currentPoints = new Vector2D[pointerCount];
        previousPoints = new Vector2D[pointerCount];
    }

    public final int countActivePointers() {
        int count = 0;
        for (Vector2D point : currentPoints) {
            if (point != null) {
                ++count;
            }
        }
        return count;
    }

    /**
     * Example: previous (100,200) and current (110,195) give (10,-5). With no previous point the
     * result is (0,0), as it is when slot 0 is empty.
     */
    public final Vector2D getDelta() {
        if (currentPoints[0] != null) {
            Vector2D previous;
            if (previousPoints[0] != null) {
                previous = previousPoints[0];
            } else {
                previous = currentPoints[0];
            }
            return Vector2D.subtract(currentPoints[0], previous);
        }
        return new Vector2D();
    }

    /**
     * Returns vec2 minus vec1, the vector from the first point to the second. It throws when
     * either is null, so callers should check that countActivePointers() is 2 before asking for a
     * pinch vector.
     */
    private static Vector2D difference(Vector2D vec1, Vector2D vec2) {
        if (vec1 == null || vec2 == null) {
            throw new RuntimeException("can't do this on nulls");
        }
        return Vector2D.subtract(vec2, vec1);
    }

    public final Vector2D getFirstPoint() {
        // Returns the stored instance itself, so a caller's add or set moves the tracked point.
        return currentPoints[0] != null ? currentPoints[0] : new Vector2D();
    }

    public final Vector2D getPinchVector() {
        return difference(currentPoints[0], currentPoints[1]);
    }

    public final Vector2D getPreviousPinchVector() {
        if (previousPoints[0] != null && previousPoints[1] != null) {
            // Without previous points it falls back to the current pair, so the first pinch event
            // shows no change in length or angle.
            return difference(previousPoints[0], previousPoints[1]);
        }
        return difference(currentPoints[0], currentPoints[1]);
    }

    public final void onTouchEvent(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
                // Bits 8 and up of the action hold the lifted pointer's index, 0 for a plain
                // ACTION_UP; that pointer's id picks the slot.
                int id = event.getPointerId(event.getAction() >> MotionEvent.ACTION_POINTER_INDEX_SHIFT);
                if (id < pointerCount) {
                    // Both arrays are cleared, so the next touch with this id starts fresh with a
                    // zero delta.
                    previousPoints[id] = currentPoints[id] = null;
                }
                return;
        }
        for (int idx = 0; idx < pointerCount; ++idx) {
            // The loop walks event indices 0 and 1 but stores each point by pointer id. When the
            // event has fewer than two pointers, slot idx is cleared; e.g. a one-finger event
            // clears slot 1.
            if (idx < event.getPointerCount()) {
                int id = event.getPointerId(idx);
                if (id >= pointerCount) {
                    // Pointer ids past the two slots are not tracked.
                    continue;
                }
                Vector2D point = new Vector2D(event.getX(idx), event.getY(idx));

                // On first sighting only the current point is stored; previous stays null, so the
                // delta is zero for this event.
                if (currentPoints[id] == null) {
                    currentPoints[id] = point;
                } else {
                    if (previousPoints[id] != null) {
                        previousPoints[id].set(currentPoints[id]);
                    } else {
                        // On the first move, previous becomes the new point and so does current,
                        // so the delta is still zero. Example: current (100,100) and an event at
                        // (110,100) give delta 0; a following event at (120,100) gives (10,0).
                        previousPoints[id] = new Vector2D(point);
                    }

                    // Ignore jumps of 64 px or more
                    Vector2D v = Vector2D.subtract(currentPoints[id], point);
                    // Example: a move of (60,30) has length about 67.08, so current is left as is.
                    // Previous already equals current, so the delta for that event is zero, and
                    // later events are measured from the old point until one lands within 64 px of
                    // it.
                    if (v.getLength() < 64.0f) {
                        currentPoints[id].set(point);
                    }
                }
            } else {
                currentPoints[idx] = previousPoints[idx] = null;
            }
        }
    }
}
