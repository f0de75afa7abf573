package com.galvimex.photobooth;

import android.opengl.GLES20;
import android.opengl.Matrix;

/**
 * Full-view frame image drawn with an identity MVP. Its ±1 vertices map straight onto clip space,
 * ignoring the view and projection matrices.
 */
final class BorderOverlay extends TexturedQuad {

    static float[] borderVertices = {
            -1.0f, 1.0f, 0.0f,
            -1.0f, -1.0f, 0.0f,
            1.0f, -1.0f, 0.0f,
            1.0f, 1.0f, 0.0f,
    };

    public BorderOverlay(int resourceId) {
        super(resourceId);
    }

    @Override
    protected final float[] getVertices() {
        return borderVertices;
    }

    public final void drawBorder(GlslShader shader) {
        Matrix.setIdentityM(mvpMatrix, 0);
        // Set our shader program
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
        // The source colour is added unscaled, matching the premultiplied bitmaps that GLUtils
        // uploads; the destination is scaled by the remaining transparency.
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
