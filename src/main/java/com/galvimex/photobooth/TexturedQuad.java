package com.galvimex.photobooth;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.opengl.Matrix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Two-triangle quad textured from a bitmap resource. Subclasses change only the vertex positions,
 * through getVertices.
 */
class TexturedQuad {

    static float[] defaultVertices = {
            -0.5f, 0.5f, 0.0f,
            -0.5f, -0.5f, 0.0f,
            0.5f, -0.5f, 0.0f,
            0.5f, 0.5f, 0.0f,
    };

    protected final FloatBuffer vertexBuffer;

    /**
     * With 2 * 3 * 2 the stride is 12 bytes, the same as three 4-byte floats per position.
     */
    protected final int coordsPerVertex = 2;
    protected int[] textureIds = new int[1];
    protected FloatBuffer texCoordBuffer;
    /**
     * Triangles 0-1-2 and 0-2-3 share the diagonal of the TL, BL, BR, TR vertices.
     */
    protected short[] indices = new short[]{0, 1, 2, 0, 2, 3};
    protected ShortBuffer indexBuffer;
    /**
     * v is 0 at the top vertices, matching bitmap rows stored top-down.
     */
    protected float[] texCoords = new float[]{
            0.0f, 0.0f,
            0.0f, 1.0f,
            1.0f, 1.0f,
            1.0f, 0.0f};
    // How many bytes per vertex.
    protected final int vertexStrideBytes = coordsPerVertex * 3 * 2;

    float[] color = {1.0f, 1.0f, 1.0f, 1.0f};

    // Our model view projection.
    protected final float[] mvpMatrix = new float[16];
    // View times model; multiplyMM needs a result apart from its inputs.
    protected final float[] modelViewMatrix = new float[16];

    protected final float[] projectionMatrix = new float[16];
    protected final float[] viewMatrix = new float[16];

    protected int positionHandle;
    protected int texCoordHandle;
    protected int colorHandle;
    protected int textureHandle;
    protected int mvpHandle;

    protected final float[] mRotationMatrix = new float[16];

    private int resourceId;

    public TexturedQuad(int resourceId) {
        this.resourceId = resourceId;
        // Vertices.
        ByteBuffer bb = ByteBuffer.allocateDirect(getVertices().length * 4);
        bb.order(ByteOrder.nativeOrder());
        vertexBuffer = bb.asFloatBuffer();
        vertexBuffer.put(getVertices());
        vertexBuffer.position(0);

        // TexCoords.
        bb = ByteBuffer.allocateDirect(texCoords.length * 4);
        bb.order(ByteOrder.nativeOrder());
        texCoordBuffer = bb.asFloatBuffer();
        texCoordBuffer.put(texCoords);
        texCoordBuffer.position(0);

        // Indices.
        bb = ByteBuffer.allocateDirect(indices.length * 2);
        bb.order(ByteOrder.nativeOrder());
        indexBuffer = bb.asShortBuffer();
        indexBuffer.put(indices);
        indexBuffer.position(0);
    }

    protected float[] getVertices() {
        return defaultVertices;
    }

    /**
     * Must run on the GL thread with the context current. Each call deletes the texture in
     * textureIds[0] and generates a new texture name into it.
     */
    public final void loadTexture(GL10 gl, Context context) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
                resourceId);
        // Generate texture name; the renderer loads again before every draw, so the last one goes.
        gl.glDeleteTextures(1, textureIds, 0);
        gl.glGenTextures(1, textureIds, 0);

        // Bind texture to the texture name.
        gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[0]);

        // Nearest filter for minification, linear filter for magnification.
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);

        // Load the bitmap into the bound texture.
        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);

        // We are done using the bitmap so we should recycle it.
        bitmap.recycle();
    }

    /**
     * The eye sits at z=1.5 looking toward -z, so a quad at z=0 lies inside the 1..10 frustum.
     */
    public final void initView() {
        // Set the camera position (View matrix).
        Matrix.setLookAtM(
                viewMatrix, 0,
                // Eye position.
                0f, 0f, 1.5f,
                // Center view point.
                0f, 0f, -5f,
                // Up vector.
                0f, 1f, 0f);
    }

    public final void updateProjection(int width, int height) {
        // For example, 1080x1920 gives a ratio of 0.5625. At the quad's distance of 1.5 the view
        // spans ±1.5 vertically, so the ±0.5 default quad fills a third of the height.
        final float ratio = (float) width / height;
        // Perspective projection matching the viewport aspect ratio.
        Matrix.frustumM(projectionMatrix, 0, -ratio, ratio, -1, 1, 1, 10);
    }

    public final void draw(GlslShader shader, float mX, float mY, float scaleRatio, float rotation) {
        // Post-multiplied, so vertices are rotated first, then scaled, then moved to mX, mY.
        // Rotating about -z makes positive angles turn clockwise.
        Matrix.setIdentityM(mRotationMatrix, 0);
        Matrix.translateM(mRotationMatrix, 0, mX, mY, 0);
        Matrix.scaleM(mRotationMatrix, 0, scaleRatio, scaleRatio, 1);
        Matrix.rotateM(mRotationMatrix, 0, rotation, 0, 0, -1.0f);
        Matrix.multiplyMM(modelViewMatrix, 0, viewMatrix, 0, mRotationMatrix, 0);
        Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, modelViewMatrix, 0);

        shader.useProgram();

        // get handle to vertex shader's vPosition member
        positionHandle = shader.getLocation("vPosition");
        // Enable a handle to the triangle vertices
        GLES20.glEnableVertexAttribArray(positionHandle);
        // Prepare the triangle coordinate data
        GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT, false,
                vertexStrideBytes, vertexBuffer);
        // Enable blending for combining colors when there is
        // transparency
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        // Get handle to texture locations
        textureHandle = shader.getLocation("u_Texture");
        // Get handle to texture coordinates location
        texCoordHandle = shader.getLocation("a_TexCoordinate");

        // Get handle to shape's transformation matrix
        mvpHandle = shader.getLocation("uMVPMatrix");
        GLES20.glUniformMatrix4fv(mvpHandle, 1, false, mvpMatrix, 0);

        // Prepare the texture coordinates
        GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT,
                false, 0, texCoordBuffer);
        // Enable the texture coordinate attribute
        GLES20.glEnableVertexAttribArray(texCoordHandle);
        // Set the active texture unit to texture unit 0
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);

        // Bind the texture to this unit
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[0]);
        // Tell the texture uniform sampler to use this texture
        GLES20.glUniform1i(textureHandle, 0);

        // Get handle to the vColor member
        colorHandle = shader.getLocation("vColor");
        // Set texture color values
        GLES20.glUniform4fv(colorHandle, 1, color, 0);
        // Draw the triangles
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, indices.length,
                GLES20.GL_UNSIGNED_SHORT, indexBuffer);

        // Disable the vertex array
        GLES20.glDisableVertexAttribArray(positionHandle);
    }
}
