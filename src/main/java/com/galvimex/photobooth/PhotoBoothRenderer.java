/*
 * A GLSurfaceView that is also its own renderer, drawing only when a render is requested. Each
 * frame, a newly flagged source image (a set bitmap, or else the latest SurfaceTexture frame) is
 * copied into an offscreen framebuffer. That texture is drawn to the screen through the filter
 * shader chosen by the shared settings, then overlay images, then the border, and a flagged frame
 * is read back into a screenshot bitmap. Touch moves, rotates or pinch-scales the selected
 * overlay, depending on which mode is set. setSharedData and setObserver must be called before
 * drawing and surface changes, which use those objects without null checks. Public mutators and
 * the GL callbacks are synchronized on this view, so the UI thread never changes the overlay list
 * while a frame iterates it.
 */
package com.galvimex.photobooth;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.galvimex.photobooth.instacam.PictureListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class PhotoBoothRenderer extends GLSurfaceView
        implements SurfaceTexture.OnFrameAvailableListener, GLSurfaceView.Renderer {

    /**
     * Drawn after everything else, so it sits on top; null means no border.
     */
    private BorderOverlay mBorder;
    /**
     * Drawn in list order, so later entries cover earlier ones.
     */
    private ArrayList<OverlayState> mSquares;
    private ScaleGestureDetector mScaleGestureDetector;

    /**
     * Target of all touch edits; while null, moves and rotations change nothing.
     */
    OverlayState mSelectedOverlay;

    private float mPreviousX;
    private float mPreviousY;
    /**
     * -1 means the next two-finger move only records its angle instead of rotating.
     */
    private float mPreviousRotate;

    private int mWidth;
    private int mHeight;

    /**
     * Shorter side divided by each side, recomputed whenever the surface changes size.
     */
    private final float[] mAspectRatio = new float[2];

    /**
     * Source of the filter index, tone values, corner radius and orientation matrix read on every
     * frame.
     */
    private RoundedShape mSharedData;

    /**
     * When non-null, it replaces the camera frame as the image copied offscreen.
     */
    private Bitmap mBitmap;
    private Bitmap lastScreenshot;

    /**
     * Set by takeScreenshot and cleared on the GL thread once pixels are read.
     */
    private boolean screenshot = false;
    private PictureListener mPictureListener;

    /**
     * Exactly one of the three mode flags is true; only the setters below change them.
     */
    private boolean mMoveMode = true;
    private boolean mRotateMode = false;
    private boolean mStretchMode = false;

    /*
	 * Resources.
	 */

    private ByteBuffer mFullQuadVertices;

    /**
     * mFboExternal's texture feeds the SurfaceTexture; mFboOffscreen holds the copied image that
     * the filters sample.
     */
    private final RenderTarget mFboExternal = new RenderTarget();
    private final RenderTarget mFboOffscreen = new RenderTarget();

    /**
     * Shared by the overlay images and the border.
     */
    private final GlslShader mShaderCustom = new GlslShader();

    private final GlslShader mShaderCopyOes = new GlslShader();
    private final GlslShader mShaderFilterAnsel = new GlslShader();
    private final GlslShader mShaderFilterBlackAndWhite = new GlslShader();
    private final GlslShader mShaderFilterCartoon = new GlslShader();
    private final GlslShader mShaderFilterDefault = new GlslShader();
    private final GlslShader mShaderFilterEdges = new GlslShader();
    private final GlslShader mShaderFilterGeorgia = new GlslShader();
    private final GlslShader mShaderFilterPolaroid = new GlslShader();
    private final GlslShader mShaderFilterRetro = new GlslShader();
    private final GlslShader mShaderFilterSahara = new GlslShader();
    private final GlslShader mShaderFilterSepia = new GlslShader();

    /*
     * Rendering states.
     */
    private SurfaceTexture mSurfaceTexture;
    /**
     * Set by onFrameAvailable or setBitmapToDisplay; only while set does a frame refresh the
     * offscreen copy.
     */
    private boolean mSurfaceTextureUpdate;
    /**
     * Texture transform reported by the SurfaceTexture for the latest latched frame.
     */
    private final float[] mTransformM = new float[16];

    private RendererCallback mObserver;
    protected final float[] mRotationMatrix = new float[16];

    private final float TOUCH_SCALE_FACTOR = 180.0f / 320;
    private final int ROTATION_MARGIN = 10;

    /*
     * Initialization.
     */
    public PhotoBoothRenderer(Context context) {
        super(context);
        init();
    }

    public PhotoBoothRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Deselects the overlay so later touches stop changing it.
     */
    public void finishedEditing() {
        mSelectedOverlay = null;
    }

    public void setMoveMode() {
        mMoveMode = true;
        mRotateMode = false;
        mStretchMode = false;
    }

    /**
     * Rotation only responds while at least two fingers are down.
     */
    public void setRotateMode() {
        mMoveMode = false;
        mRotateMode = true;
        mStretchMode = false;
    }

    public void setStretchMode() {
        mMoveMode = false;
        mRotateMode = false;
        mStretchMode = true;
    }

    /**
     * Synchronized so the list never changes while onDrawFrame iterates it.
     */
    public synchronized void removeCurrentImage() {
        if (mSelectedOverlay != null) {
            mSquares.remove(mSelectedOverlay);
            mSelectedOverlay = null;
        }
    }

    /**
     * Drops the border as well as every overlay.
     */
    public synchronized void clear() {
        mBorder = null;
        mSquares.clear();
        mSelectedOverlay = null;
    }

    /**
     * Only matrices are set up here; the texture is loaded on the GL thread while drawing. The new
     * overlay becomes selected and move mode is set, so the next drag positions it.
     */
    public synchronized void addImage(int resourceId) {
        TexturedQuad image = new TexturedQuad(resourceId);
        image.initView();
        image.updateProjection(mWidth, mHeight);
        OverlayState currentImage = new OverlayState();
        currentImage.content = image;
        mSquares.add(currentImage);
        mSelectedOverlay = currentImage;
        setMoveMode();
    }

    /**
     * Replaces any border already shown.
     */
    public synchronized void addBorder(int resourceId) {
        BorderOverlay border = new BorderOverlay(resourceId);
        border.initView();
        border.updateProjection(mWidth, mHeight);
        mBorder = border;
    }

    public synchronized void removeBorder() {
        mBorder = null;
    }

    private void init() {
        mSquares = new ArrayList<OverlayState>();
        // Four vertices of two signed bytes each, in triangle-strip order, covering the whole clip
        // space.
        mFullQuadVertices = ByteBuffer.allocateDirect(4 * 2);
        mFullQuadVertices.put(new byte[]{
                -1, 1,
                -1, -1,
                1, 1,
                1, -1
        }).position(0);

        setPreserveEGLContextOnPause(true);
        // The client version has to be set before setRenderer.
        setEGLContextClientVersion(2);
        setRenderer(this);
        // Frames are drawn only after requestRender, so every state change here must request one.
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);

        // Receives events only in stretch mode.
        mScaleGestureDetector = new ScaleGestureDetector(
                getContext(), new PinchZoomListener(this));
    }

    /*
     * Rendering.
     */

    /**
     * Load a shader from resources.
     */
    private String loadRawString(int resId) throws IOException {
        // Reads the whole raw resource in 1 KB chunks; the stream is closed even when a read
        // fails.
        InputStream inputStream = getContext().getResources().openRawResource(resId);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

        int i = 0;

        byte[] buf = new byte[1024];

        try {
            while ((i = inputStream.read(buf)) != -1) {
                byteArrayOutputStream.write(buf, 0, i);
            }
        } finally {
            inputStream.close();
        }

        return byteArrayOutputStream.toString();
    }

    /**
     * Does not request a render; the bitmap appears on the next frame that is drawn.
     */
    public void setBitmapToDisplay(Bitmap bitmap) {
        mBitmap = bitmap;
        mSurfaceTextureUpdate = true;
    }

    @Override
    public synchronized void onDrawFrame(GL10 gl10) {
        // Mid-grey background shows wherever the quad and overlays leave gaps.
        GLES20.glClearColor(0.5f, 0.5f, 0.5f, 1.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        if (mSurfaceTextureUpdate) {
            // Latches the newest SurfaceTexture frame into the external texture.
            mSurfaceTexture.updateTexImage();
            mSurfaceTexture.getTransformMatrix(mTransformM);
            mSurfaceTextureUpdate = false;

            // Copy the bitmap, or else the external texture, into the offscreen fbo.
            mFboOffscreen.bindFramebuffer();
            // A set bitmap takes precedence over the camera frame.
            if (mBitmap != null) {
                mFboOffscreen.uploadBitmap(mBitmap);
            } else {
                // Draws the external OES texture into the offscreen target, applying the
                // orientation and frame transform.
                mFboOffscreen.attachTexture();
                mShaderCopyOes.useProgram();

                int orientationLocation = mShaderCopyOes.getLocation("uOrientationM");
                int transformLocation = mShaderCopyOes.getLocation("uTransformM");
                GLES20.glUniformMatrix4fv(orientationLocation, 1, false, mSharedData.orientationMatrix, 0);
                GLES20.glUniformMatrix4fv(transformLocation, 1, false, mTransformM, 0);
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, mFboExternal.getTextureId());
                renderQuad(mShaderCopyOes.getLocation("aPosition"));
            }
        }

        // Render the offscreen texture on the default framebuffer.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glViewport(0, 0, mWidth, mHeight);

        // filter values 1..9 pick a filter shader; 0 or any other value uses the default shader.
        GlslShader filter = mShaderFilterDefault;
        switch (mSharedData.filter) {
            case 1: {
                filter = mShaderFilterBlackAndWhite;
            }
            break;
            case 2: {
                filter = mShaderFilterAnsel;
            }
            break;
            case 3: {
                filter = mShaderFilterSepia;
            }
            break;
            case 4: {
                filter = mShaderFilterRetro;
            }
            break;
            case 5: {
                filter = mShaderFilterGeorgia;
            }
            break;
            case 6: {
                filter = mShaderFilterSahara;
            }
            break;
            case 7: {
                filter = mShaderFilterPolaroid;
            }
            break;
            case 8: {
                filter = mShaderFilterCartoon;
                // Cartoon and edge filters sample neighbours one pixel apart: width 1080 gives
                // 1/1080, about 0.000926.
                filter.useProgram();
                GLES20.glUniform2f(filter.getLocation("uPixelSize"), 1.0f / mWidth, 1.0f / mHeight);
            }
            break;
            case 9: {
                filter = mShaderFilterEdges;
                filter.useProgram();
                GLES20.glUniform2f(filter.getLocation("uPixelSize"), 1.0f / mWidth, 1.0f / mHeight);
            }
            break;
            default:
                break;
        }

        // Uniform locations are queried per program because each filter is linked separately.
        filter.useProgram();
        int brightness = filter.getLocation("uBrightness");
        int contrast = filter.getLocation("uContrast");
        int saturation = filter.getLocation("uSaturation");
        int cornerRadius = filter.getLocation("uCornerRadius");
        int aspectRatio = filter.getLocation("uAspectRatio");
        int aspectRatioPreview = filter.getLocation("uAspectRatioPreview");

        GLES20.glUniform1f(brightness, this.mSharedData.brightness);
        GLES20.glUniform1f(contrast, this.mSharedData.contrast);
        GLES20.glUniform1f(saturation, this.mSharedData.saturation);
        GLES20.glUniform1f(cornerRadius, this.mSharedData.mCornerRadius);
        GLES20.glUniform2fv(aspectRatio, 1, mAspectRatio, 0);
        GLES20.glUniform2fv(aspectRatioPreview, 1, this.mSharedData.aspectRatioPreview, 0);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mFboOffscreen.getTextureId());
        renderQuad(mShaderCopyOes.getLocation("aPosition"));

        // Overlays are drawn after the filtered image, so filters never touch them; each texture
        // is reloaded every frame.
        if (mSquares != null) {
            for (OverlayState overlay : mSquares) {
                overlay.content.loadTexture(gl10, getContext());
                overlay.content.draw(mShaderCustom, overlay.mX, overlay.mY, overlay.scaleRatio, overlay.rotation);
            }
        }

        if (mBorder != null) {
            mBorder.loadTexture(gl10, getContext());
            mBorder.drawBorder(mShaderCustom);
        }

        // Reads the default framebuffer after all drawing, so overlays and the border are
        // captured.
        if (screenshot == true) {
            int width = getWidth();
            int height = getHeight();
            int size = width * height;


            // Four bytes per RGBA pixel.
            ByteBuffer buf = ByteBuffer.allocateDirect(size * 4);
            buf.order(ByteOrder.nativeOrder());
            GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buf);
            int data[] = new int[size];
            // Each int packs one pixel's four bytes in native order, which is why red and blue
            // come out swapped below.
            buf.asIntBuffer().get(data);
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            // Offset size - width with stride -width fills the bitmap from the last source row
            // upward, flipping GL's bottom-up rows: width 2 and height 3 give size 6, so bitmap
            // row 0 comes from data[4..5].
            bitmap.setPixels(data, size - width, -width, 0, 0, width, height);

            short sData[] = new short[size];
            ShortBuffer sBuffer = ShortBuffer.wrap(sData);
            bitmap.copyPixelsToBuffer(sBuffer);

            // Swap the red and blue channels of each RGB_565 pixel.
            for (int i = 0; i < size; ++i) {
                short v = sData[i];
                // RGB_565 keeps red in the top 5 bits and blue in the low 5: pure red 0xF800
                // becomes 0x001F, while green (0x7E0) stays put.
                sData[i] = (short) (((v & 0x1f) << 11) | (v & 0x7e0) | ((v & 0xf800) >> 11));
            }

            sBuffer.rewind();
            bitmap.copyPixelsFromBuffer(sBuffer);

            this.lastScreenshot = bitmap;
            screenshot = false;
            // Runs on the GL thread, after lastScreenshot is set.
            mPictureListener.onPictureTaken();
        }
    }

    /**
     * The capture happens on the next frame on the GL thread, which then tells the listener. Until
     * then getScreenshot returns the previous result, or null.
     */
    public void takeScreenshot(PictureListener listener) {
        // A second request before the capture replaces the listener, so only the latest one is
        // told.
        mPictureListener = listener;
        screenshot = true;
        requestRender();
    }

    /**
     * Null until the first capture finishes.
     */
    public Bitmap getScreenshot() {
        return this.lastScreenshot;
    }

    @Override
    public synchronized void onFrameAvailable(SurfaceTexture st) {
        // Called when the SurfaceTexture has a new frame; the frame is latched on the next draw.
        mSurfaceTextureUpdate = true;
        requestRender();
    }

    /*
     * (Re-)configuration.
     */
    @Override
    public synchronized void onSurfaceChanged(GL10 gl, int w, int h) {
        mWidth = w;
        mHeight = h;

        // Aspect ratio values for shader uniforms.
        mAspectRatio[0] = (float) (Math.min(mWidth, mHeight)) / mWidth;
        // A 1080x1920 surface gives [1.0, 0.5625]; a square one gives [1.0, 1.0].
        mAspectRatio[1] = (float) (Math.min(mWidth, mHeight)) / mHeight;
        // Rebuild the fbos with the exact viewport size.
        if ((mFboExternal.getWidth() != mWidth) || (mFboExternal.getHeight() != mHeight)) {
            mFboExternal.allocate(mWidth, mHeight, true);
        }
        if ((mFboOffscreen.getWidth() != mWidth) || (mFboOffscreen.getHeight() != mHeight)) {
            mFboOffscreen.allocate(mWidth, mHeight, false);
        }

        // The external texture may have just been reallocated, so a fresh SurfaceTexture wraps it.
        // The old one is released only after the swap, and the observer gets the new one.
        SurfaceTexture surfaceTexture = mSurfaceTexture;
        mSurfaceTexture = new SurfaceTexture(mFboExternal.getTextureId());
        mSurfaceTexture.setOnFrameAvailableListener(PhotoBoothRenderer.this);
        if (surfaceTexture != null) {
            surfaceTexture.release();
        }
        // mObserver must be set before the surface first changes, as it is called without a null
        // check.
        mObserver.onSurfaceTextureReady(mSurfaceTexture);

        // Request a render pass to update the output.
        requestRender();
        // Overlay projections depend on the new viewport size.
        if (mSquares != null) {
            for (OverlayState overlay : mSquares) {
                overlay.content.updateProjection(w, h);
            }
        }
        if (mBorder != null) {
            mBorder.updateProjection(w, h);
        }
    }

    @Override
    public synchronized void onSurfaceCreated(GL10 gl, EGLConfig eglConfig) {
        // Each link failure is shown as a toast and does not stop the remaining shaders from
        // linking.
        try {
            mShaderCopyOes.linkProgram(
                    loadRawString(DimenIds.dimenPadding),
                    loadRawString(DimenIds.dimenMargin));
        } catch (Exception e) {
            showError(e.getMessage());
        }

        try {
            mShaderCustom.linkProgram(
                    loadRawString(DimenIds.dimenNote),
                    loadRawString(DimenIds.dimenLabel));
        } catch (Exception e) {
            showError(e.getMessage());
        }

        // Indexes must stay aligned with filters below: resource i supplies the function for
        // shader i.
        final int[] filterIds = {
                DimenIds.dimenStroke,
                DimenIds.dimenTitle,
                DimenIds.dimenMedium,
                DimenIds.dimenTiny,
                DimenIds.dimenInset,
                DimenIds.dimenHeader,
                DimenIds.dimenButton,
                DimenIds.dimenPreview,
                DimenIds.dimenSlider,
                DimenIds.dimenDialog
        };

        GlslShader[] filters = {
                mShaderFilterAnsel,
                mShaderFilterBlackAndWhite,
                mShaderFilterCartoon,
                mShaderFilterDefault,
                mShaderFilterEdges,
                mShaderFilterGeorgia,
                mShaderFilterPolaroid,
                mShaderFilterRetro,
                mShaderFilterSahara,
                mShaderFilterSepia
        };

        // The count of 10 matches both arrays.
        for (int i = 0; i < 10; ++i) {
            try {
                // Every filter shares one vertex source and one fragment template; the placeholder
                // token is replaced by the filter's own function source.
                filters[i].linkProgram(
                        loadRawString(DimenIds.dimenSheet),
                        loadRawString(DimenIds.dimenOffset).replace("____FUNCTION_FILTER____", loadRawString(filterIds[i])));
            } catch (Exception e) {
                showError(e.getMessage());
            }
        }
        // Reset fbo handles, this is OpenGL context rebuild aware.
        mFboExternal.reset();
        mFboOffscreen.reset();

        // Rebuilds each overlay's view matrix for the new context; textures reload on every draw
        // anyway.
        if (mSquares != null) {
            for (OverlayState overlay : mSquares) {
                overlay.content.initView();
            }
        }

        if (mBorder != null) {
            mBorder.initView();
        }
    }

    /**
     * Draws the full-screen quad from the byte vertices; the caller must already have set the
     * program and bound the texture.
     */
    private void renderQuad(int location) {
        GLES20.glVertexAttribPointer(location, 2, GLES20.GL_BYTE, false, 0, mFullQuadVertices);
        GLES20.glEnableVertexAttribArray(location);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }

    public void setObserver(RendererCallback observer) {
        mObserver = observer;
    }

    /**
     * Requests a render so the new settings show without waiting for a camera frame.
     */
    public void setSharedData(RoundedShape sharedData) {
        mSharedData = sharedData;
        requestRender();
    }

    /**
     * GL callbacks run off the main thread, so the toast is posted to the main looper.
     */
    private void showError(final String message) {
        Handler mainHandler = new Handler(getContext().getMainLooper());
        Runnable showToastRunnable = new ToastRunnable(this, message);
        mainHandler.post(showToastRunnable);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (mRotateMode && event.getPointerCount() > 1) {
                    float rot = rotation(event);
                    if (mPreviousRotate == -1 || mSelectedOverlay == null) {

                    } else {
                        // Adds the change in finger angle since the last move: 30 then 45 degrees
                        // turns the overlay 15 more.
                        mSelectedOverlay.rotation = mSelectedOverlay.rotation - mPreviousRotate + rot;
                    }
                    mPreviousRotate = rot;
                    requestRender();
                } else if (mStretchMode) {
                    mScaleGestureDetector.onTouchEvent(event);
                } else if (mMoveMode) {
                    if (mSelectedOverlay != null) {
                        // Maps the touch to -1..1 with y pointing up: on a 1080-wide view, x = 810
                        // gives (810 - 540) / 540 = 0.5.
                        mSelectedOverlay.mX = (event.getX() - getWidth() / 2) / (getWidth() / 2);
                        mSelectedOverlay.mY = (getHeight() / 2 - event.getY()) / (getHeight() / 2);
                        requestRender();
                    }
                    mPreviousX = x;
                    mPreviousY = y;
                } else {
                    // Reached by a one-finger move in rotate mode, so lifting to one finger
                    // restarts the next rotation.
                    mPreviousRotate = -1;
                }

                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A new finger starts a new rotate gesture, so its first move only records the angle.
                mPreviousRotate = -1;
                break;
        }
        // Always consumes the event, so the later move events keep arriving.
        return true;
    }

    /**
     * Angle of the line from pointer 1 to pointer 0, in degrees from -180 to 180: deltas (100,
     * 100) give 45.
     */
    private float rotation(MotionEvent event) {
        double deltaX = (event.getX(0) - event.getX(1));
        double deltaY = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(deltaY, deltaX);
        return (float) Math.toDegrees(radians);
    }
}
