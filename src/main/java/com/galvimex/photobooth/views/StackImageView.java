/*
 * Draws a base image turned in quarter steps, then a stack of overlay bitmaps loaded from resource
 * ids, then an optional border stretched over the whole view. List order is drawing order, so the
 * last item is on top and is the one that touch edits. The view is its own touch listener and
 * feeds events to a MultiTouchTracker: one finger drags the top overlay or raises the touched one,
 * and two fingers scale and turn it. onDraw rebuilds each item's matrix, and the hit test reads
 * that matrix, so hits follow the last frame drawn.
 */
package com.galvimex.photobooth.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.galvimex.photobooth.gesture.MultiTouchTracker;
import com.galvimex.photobooth.gesture.Vector2D;

import java.util.ArrayList;
import java.util.Collections;

public class StackImageView extends ImageView implements View.OnTouchListener {
	private Bitmap mBorder;
	private Rect mBorderSrc;
	/**
	 * Sized from the view when addBorder runs, so a border added before layout, or kept across a
	 * size change, keeps that earlier size.
	 */
	private Rect mBorderDest;
	private Paint mPaint;
	private ArrayList<StackImageItem> mImages;
	private MultiTouchTracker touchManager = new MultiTouchTracker();
	private StackImageItem mCurrentImage;
	/**
	 * Degrees applied only to the base image; overlays and border are drawn unturned.
	 */
	private int mAngle = 0;

	public StackImageView(Context context) {
		super(context);
		init();
	}

	public StackImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public StackImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		this.mImages = new ArrayList<StackImageItem>();
		this.mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		this.setOnTouchListener(this);
	}

	public void addBorder(int resourceId) {
		mBorder = BitmapFactory.decodeResource(getResources(), resourceId);
		mBorderSrc = new Rect(0, 0, mBorder.getWidth(), mBorder.getHeight());
		mBorderDest = new Rect(0, 0, getWidth(), getHeight());
		invalidate();
	}
	
	public void removeBorder() {
		mBorder = null;
		invalidate();
	}

	public void rotate() {
		mAngle += 90;
		invalidate();	
	}
	
	/**
	 * The overlay starts centred in the view and shrunk to fit; the same resource id can be added
	 * more than once.
	 */
	public synchronized void addImage(final int resourceId) {
		final StackImageItem image = new StackImageItem();
		image.bitmap = BitmapFactory.decodeResource(getResources(), resourceId);
		image.resourceId = resourceId;
		image.matrix = new Matrix();
		image.width = image.bitmap.getWidth();
		image.height = image.bitmap.getHeight();
		image.position.set(getWidth() / 2, getHeight() / 2);
		image.scale = getImageScale(image.bitmap.getHeight(), image.bitmap.getWidth());
		mImages.add(image);
		invalidate();
	}

	// Scale that makes an image fit the view, never enlarging it
	private float getImageScale(int height, int width) {
		float scale = 1;
		// Example: a 1000x600 image in a 500x400 view gives min(400/600, 500/1000) = 0.5, while an
		// image that already fits keeps 1.
		if (height > getHeight() || width > getWidth()) {
			final float h = (float) getHeight() / height;
			final float w = (float) getWidth() / width;
			scale = Math.min(h, w);
		}
		return scale;
	}

	/**
	 * Removes only the first item with that id, which is the lowest such item in the stack.
	 */
	public synchronized void removeImage(final int resourceId) {
		if (mImages == null || mImages.size() == 0)
			return;
		StackImageItem image = null;
		for (StackImageItem item : mImages) {
			if (item.resourceId == resourceId) {
				image = item;
				break;
			}
		}
		if (image != null) {
			mImages.remove(image);
			invalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.save();
        canvas.rotate(mAngle, getWidth() / 2, getHeight() / 2);
		super.onDraw(canvas);
		canvas.restore();
		if (mImages != null && mImages.size() != 0) {
			for (StackImageItem image : mImages) {
				// The order matters: the bitmap is centred on the origin, rotated and scaled about
				// that centre, then moved to its position, so position is the overlay's centre in
				// view pixels.
				image.matrix.reset();
				image.matrix.postTranslate(-image.width / 2f, -image.height / 2f);
				image.matrix.postRotate(getDegreesFromRadians(image.rotation));
				image.matrix.postScale(image.scale, image.scale);
				image.matrix.postTranslate(image.position.getX(), image.position.getY());
				canvas.drawBitmap(image.bitmap, image.matrix, mPaint);
			}
		}
		if (mBorder != null) {
			// The border is stretched from its full bitmap onto mBorderDest, above every overlay.
			canvas.drawBitmap(mBorder, mBorderSrc, mBorderDest, mPaint);
		}
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
	}
	private static float getDegreesFromRadians(float radians) {
		// Example: PI/2 radians gives 90 degrees.
		return (float) (radians * 180. / Math.PI);
	}
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Squares the view by setting the longer side of the layout params to the shorter measured
		// side.
		if (getMeasuredHeight() >= getMeasuredWidth()) {
			getLayoutParams().height = getMeasuredWidth();
		} else {
			getLayoutParams().width = getMeasuredHeight();
		}
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		try {
			touchManager.onTouchEvent(event);
			if (touchManager.countActivePointers() == 1) {
				// One finger drags the top image, or brings the touched one to the top
				if (mImages != null && mImages.size() != 0) {
					// Picks the topmost overlay under the first pointer. If it is already on top,
					// it follows the finger delta; otherwise it is swapped to the top and does not
					// move on this event.
					int index = getCurrentImagePosition(touchManager.getFirstPoint());
					if (index == mImages.size() - 1) {
						final StackImageItem image = mImages.get(index);
						image.position.add(touchManager.getDelta());
						
					} else {
						// This is a swap, not a move: the old top item takes the touched item's
						// slot.
						Collections.swap(mImages, index, mImages.size() - 1);
					}
				}
			} else if (touchManager.countActivePointers() == 2) {
				// Two fingers pinch to scale and twist to rotate
				final Vector2D currentVector = touchManager.getPinchVector();
				final Vector2D previousVector = touchManager.getPreviousPinchVector();

				final float currentDistance = currentVector.getLength();
				final float previousDistance = previousVector.getLength();
				final int index = getCurrentImagePosition(touchManager.getFirstPoint());
				if (index == mImages.size() - 1) {
					// Scaling is skipped when the previous pinch length is zero, which avoids
					// dividing by it; a pinch growing from 100 to 150 pixels multiplies scale by
					// 1.5.
					if (previousDistance != 0) {
						final StackImageItem image = mImages.get(index);
						image.scale *= currentDistance / previousDistance;
					}
				} else {
					Collections.swap(mImages, index, mImages.size() - 1);
				}
				// Rotation goes to whatever is on top after any swap, within the same event.
				final StackImageItem image = mImages.get(mImages.size() - 1);
				final float angle = Vector2D.angleBetween(currentVector, previousVector);
				image.rotation -= angle;
			}
			invalidate();
		} catch (Exception e) {
			// Exceptions from tracking or list access are logged and dropped rather than passed to
			// the caller.
			Log.w("FotoFanStackImageView", "onTouch : " + e);
		}
		// Consumes every event, so later pointers of the gesture are delivered here.
		return true;
	}
	
	// Topmost image under the point, or the top image if none is hit
	private int getCurrentImagePosition(Vector2D point) {
		int i = 0;
		// Walks from top to bottom and stops at the first hit, so overlapping overlays resolve to
		// the upper one; with an empty list it returns -1.
		for(i = mImages.size() - 1; i >= 0 && !isIntersection(point, mImages.get(i)); i--);
		if(i == -1) {
			i = mImages.size() - 1;
		}
		return i;
	}
	/**
	 * Hit test on the axis-aligned box around the image as of the last draw.
	 */
	public boolean isIntersection(Vector2D touchPoint, StackImageItem image) {
		final RectF box = new RectF(0, 0, image.width, image.height);
		// mapRect gives the bounds of the transformed box, so for a rotated overlay the hit area
		// also covers corners outside the bitmap.
		image.matrix.mapRect(box);
		// translation.
		final float x = box.left;
		final float y = box.top;
		// size
		final float w = box.width();
		final float h = box.height();
		return touchPoint.getX() >= x && touchPoint.getX() <= x + w &&
			   touchPoint.getY() >= y && touchPoint.getY() <= y + h;
	}
}
