/*
 * Shows an image that can be turned in 90-degree steps, and overlays a crop frame with two corner
 * grips that the user drags to move or resize it. onMeasure resets the frame on every pass. onDraw
 * paints the rotated image and then the unrotated frame and grips. onTouchEvent edits the shared
 * mCropRect from single-finger moves, but only after setCropMode has been called. getBitmap reads
 * the view's drawing cache and cuts out the frame's area, while setImageBitmap stores the image's
 * height-to-width ratio that onLayout uses to rewrite the layout params.
 */
package com.galvimex.photobooth.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.galvimex.photobooth.ButtonIds;
import com.galvimex.photobooth.DrawableIds;
import com.galvimex.photobooth.StringIds;

public class CropableImageView extends ImageView {

    /**
     * Set while getBitmap reads the drawing cache; when it is true, onDraw skips both the frame
     * and the grips.
     */
    private boolean hideCrop = false;
    private Paint mPaint;

    /**
     * Crop frame in view pixel coordinates; it is null only until the first measure pass.
     */
    private Rect mCropRect;

    private boolean mCropMode;

    /**
     * The grip and move flags latch on the first matching move and stay set until ACTION_UP or
     * ACTION_CANCEL, so a drag keeps its role even after the finger leaves the grip zone.
     */
    private boolean mGripUpperLeft;
    private boolean mGripDownRight;
    private boolean mMoving;

    /**
     * Half the side of the square hit zone around each grip corner.
     */
    public float mGripSize;

    /**
     * Smallest width and height that a grip drag may leave the frame with.
     */
    public float mMinWidth;

    public float mStrokeWidth;

    private Bitmap mGripBitmap;

    /**
     * Last finger position while the frame is being moved; it is null between gestures, so the
     * first move only records it.
     */
    private Point mTouchPoint;
    /**
     * Image height divided by width, set by setImageBitmap; it stays 0 until an image with a
     * drawable is set.
     */
    public float ratio;

    public CropableImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mCropRect = null;
        mCropMode = false;
        mGripDownRight = false;
        mGripUpperLeft = false;
        mMoving = false;
        init();
    }

    /**
     * Rotation in degrees, applied to the image only, never to the crop frame.
     */
    private int mAngle = 0;

    public CropableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCropRect = null;
        mCropMode = false;
        mGripDownRight = false;
        mGripUpperLeft = false;
        mMoving = false;
        init();
    }

    public CropableImageView(Context context) {
        super(context);
        mCropRect = null;
        mCropMode = false;
        mGripDownRight = false;
        mGripUpperLeft = false;
        mMoving = false;
        init();
    }

    /**
     * Returns the view as drawn, cut to the crop frame when there is one. The cut size is clamped
     * to the cache bitmap: a frame from left 50 to right 450 over a 400-wide cache yields width
     * 350.
     */
    public Bitmap getBitmap() {
        // Hide the crop frame so it is not captured in the drawing cache
        hideCrop = true;
        invalidate();
        setDrawingCacheEnabled(true);
        Bitmap bmp = getDrawingCache();
        if (mCropRect != null) {
            bmp = Bitmap.createBitmap(bmp, mCropRect.left, mCropRect.top,
                    Math.min(bmp.getWidth(), mCropRect.right) - mCropRect.left,
                    Math.min(bmp.getHeight(), mCropRect.bottom) - mCropRect.top);
            hideCrop = false;
        } else {
            hideCrop = false;
        }
        return bmp;
    }

    /**
     * Loads the frame colour, stroke width, grip hit size, minimum frame size and grip bitmap from
     * resources; getDimension returns these sizes already in pixels.
     */
    private void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(getResources().getColor(StringIds.appTitle));
        mStrokeWidth = getContext().getResources().getDimension(ButtonIds.buttonTertiary);
        mPaint.setStrokeWidth(mStrokeWidth);
        mPaint.setStyle(Paint.Style.STROKE);
        mGripSize = getContext().getResources().getDimension(ButtonIds.buttonPrimary);
        mMinWidth = getContext().getResources().getDimension(ButtonIds.buttonSecondary);
        mGripBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.drawableOverlay);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Crop frame is the largest centered square that fits the view
        if (mCropRect == null) {
            int l, t, r, b;
            // Example: an 800x600 measure gives size 600 and the frame (100, 0, 700, 600).
            int size = Math.min(getMeasuredWidth(), getMeasuredHeight());
            l = (getMeasuredWidth() - size) / 2;
            t = (getMeasuredHeight() - size) / 2;
            r = (getMeasuredWidth() - size) / 2 + size;
            b = (getMeasuredHeight() - size) / 2 + size;
            mCropRect = new Rect(l, t, r, b);
        } else {
            // This runs on every measure pass, so any frame the user moved or resized goes back to
            // the centred square; the existing Rect object is reused.
            int l, t, r, b;
            int size = Math.min(getMeasuredWidth(), getMeasuredHeight());
            l = (getMeasuredWidth() - size) / 2;
            t = (getMeasuredHeight() - size) / 2;
            r = (getMeasuredWidth() - size) / 2 + size;
            b = (getMeasuredHeight() - size) / 2 + size;
            mCropRect.right = r;
            mCropRect.bottom = b;
            mCropRect.left = l;
            mCropRect.top = t;
        }
    }

    /**
     * Turns on frame drawing and touch editing; nothing in this class turns it off again.
     */
    public void setCropMode() {
        mCropMode = true;
        invalidate();
    }

    /**
     * Quarter turn clockwise; mAngle is never wrapped, so it keeps growing past 360.
     */
    public void rotate() {
        mAngle += 90;
        invalidate();
    }

    public void rotateLeft() {
        mAngle -= 90;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        // The rotation about the view centre wraps only the image draw; restore undoes it before
        // the frame is painted.
        canvas.rotate(mAngle, getWidth() / 2, getHeight() / 2);
        super.onDraw(canvas);
        canvas.restore();

        if (!hideCrop) {
            if (mCropRect != null) {
                if (mCropMode) {
                    canvas.drawRect(mCropRect, mPaint);
                }
            }

            // Grips are centred on the upper-left and lower-right corners and are drawn whenever
            // the crop is not hidden, even outside crop mode.
            canvas.drawBitmap(mGripBitmap, mCropRect.left - mGripBitmap.getWidth() / 2, mCropRect.top
                    - mGripBitmap.getHeight() / 2, mPaint);
            canvas.drawBitmap(mGripBitmap, mCropRect.right - mGripBitmap.getWidth() / 2, mCropRect.bottom
                    - mGripBitmap.getHeight() / 2, mPaint);

        }
    }

    /**
     * Width per unit of height kept while resizing; at 1, a grip drag keeps the frame square.
     */
    private double mRatio = 1;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // ACTION_DOWN is not handled, so a gesture first acts on its first ACTION_MOVE.
        switch (event.getAction()) {
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            mMoving = false;
            mTouchPoint = null;
            mGripUpperLeft = false;
            mGripDownRight = false;
            break;
        case MotionEvent.ACTION_MOVE:
            // Multi-finger moves, and moves outside crop mode, are ignored. Grip zones are tested
            // before the frame interior, so a touch near a corner resizes the frame rather than
            // moving it.
            if ((event.getPointerCount() == 1) && mCropMode) {
                final float eventX = event.getX();
                final float eventY = event.getY();
                // Dragging the upper-left grip resizes from the top-left corner
                if (mGripUpperLeft
                        || (eventX > mCropRect.left - mGripSize && eventX < mCropRect.left + mGripSize
                                && eventY > mCropRect.top - mGripSize && eventY < mCropRect.top + mGripSize)) {
                    mGripUpperLeft = true;
                    // Both resulting sides must stay at least mMinWidth, or the whole move is
                    // dropped.
                    if ((mCropRect.right - (int) eventX) >= mMinWidth
                            && (mCropRect.bottom - (int) eventY) >= mMinWidth) {
                        if (eventY >= 0) {
                            // The new height sets the left edge through mRatio. For example, right
                            // 500, bottom 500 and the finger at y 200 give top 200 and left 200, a
                            // 300-pixel square; a left edge past the view is rejected.
                            int left = (int) (mCropRect.right - mRatio * (mCropRect.bottom - eventY));
                            if (left >= 0) {
                                mCropRect.top = (int) eventY;
                                mCropRect.left = left;
                            }
                        }
                        invalidate();
                    }

                // Dragging the down-right grip resizes from the bottom-right corner
                } else if (mGripDownRight
                        || ((eventX > mCropRect.right - mGripSize && eventX < mCropRect.right + mGripSize
                                && eventY > mCropRect.bottom - mGripSize && eventY < mCropRect.bottom + mGripSize))) {
                    mGripDownRight = true;
                    // Mirrors the upper-left case: the bottom edge follows the finger, the right
                    // edge follows through mRatio, and the result must stay inside the view.
                    if (((int) eventX - mCropRect.left) >= mMinWidth
                            && (((int) eventY - mCropRect.top) >= mMinWidth)) {
                        if (eventY <= getHeight()) {
                            int right = (int) (mCropRect.left + mRatio * (eventY - mCropRect.top));
                            if (right <= getWidth()) {
                                mCropRect.bottom = (int) eventY;
                                mCropRect.right = right;
                            }
                        }
                        invalidate();
                    }
                // Dragging inside the frame moves it, kept within the view bounds
                } else if (mMoving
                        || ((eventX > mCropRect.left && eventX < mCropRect.right && eventY > mCropRect.top && eventY < mCropRect.bottom))) {
                    mMoving = true;
                    if (mTouchPoint == null) {
                        mTouchPoint = new Point((int) eventX, (int) eventY);
                    } else {
                        // Horizontal and vertical shifts are checked separately, so at an edge the
                        // frame can still slide along the other axis.
                        int x = (int) eventX - mTouchPoint.x;
                        if ((mCropRect.left + x) >= 0 && mCropRect.right + x <= getWidth()) {
                            mCropRect.left += x;
                            mCropRect.right += x;
                            invalidate();
                        }

                        int y = (int) eventY - mTouchPoint.y;
                        if ((mCropRect.top + y) >= 0 && mCropRect.bottom + y <= getHeight()) {
                            mCropRect.top += y;
                            mCropRect.bottom += y;
                            invalidate();
                        }
                        // The reference point advances even when a shift was rejected, so the
                        // frame does not jump when the finger turns back.
                        mTouchPoint.x = (int) eventX;
                        mTouchPoint.y = (int) eventY;
                    }
                }
            }

            break;
        }
        // Returns true for every event, so the rest of the gesture keeps being delivered here.
        return true;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        final Drawable d = getDrawable();
        if (d != null) {
            // Example: an image 1200 wide and 800 high gives a ratio of 0.667.
            ratio = (float) d.getIntrinsicHeight() / d.getIntrinsicWidth();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // A relatively taller image sets the height from the width; otherwise the width is set
        // from the height. For example, ratio 1.5 in a 600x600 view sets height 900. Only the
        // params object changes here, and no new layout is requested.
        if (ratio >= (float) getHeight() / getWidth()) {
            getLayoutParams().height = (int) (getMeasuredWidth() * ratio);
        } else {
            getLayoutParams().width = (int) (getMeasuredHeight() / ratio);
        }
    }
}
