/*
 * Compiles a vertex and a fragment shader from source, links them into an OpenGL ES 2.0 program
 * and caches the locations of named inputs. linkProgram must run first, on a thread with a current
 * GL context. It clears the location cache, so getLocation then resolves names against the new
 * program, and useProgram makes that program current for drawing.
 */
package com.galvimex.photobooth;

import android.opengl.GLES20;
import android.util.Log;

import java.util.HashMap;

public final class GlslShader {
  private final HashMap<String, Integer> locationCache = new HashMap<>();
  private int programId = 0;
  private int fragmentShaderId = 0;
  private int vertexShaderId = 0;

  /**
   * Tries the name as an attribute first and then as a uniform. A -1 result is logged but not
   * cached, so an unknown name is queried again on every call.
   */
  public int getLocation(final String name) {
    int result;

    if (locationCache.containsKey(name)) {
      result = locationCache.get(name);
    } else {
      result = GLES20.glGetAttribLocation(programId, name);
      
      if (result == -1) {
       result = GLES20.glGetUniformLocation(programId, name);
      }
      
      if (result == -1) {
        Log.d("GlslShader", "Could not get attrib location for " + name);
      } else {
        locationCache.put(name, result);
      }
    }

    return result;
  }

  private static int compileShader(final int type, final String shaderCode) throws Exception {
    final int shaderId = GLES20.glCreateShader(type);

    // glCreateShader returns 0 on failure, in which case nothing is compiled and 0 is returned
    // without an exception.
    if (shaderId != 0) {
      GLES20.glShaderSource(shaderId, shaderCode);
      GLES20.glCompileShader(shaderId);

      int[] compileStatus = new int[1];
      GLES20.glGetShaderiv(shaderId, GLES20.GL_COMPILE_STATUS, compileStatus, 0);

      if (compileStatus[0] == 0) {
        final String error = GLES20.glGetShaderInfoLog(shaderId);
        GLES20.glDeleteShader(shaderId);
        throw new Exception(error);
      }
    }

    return shaderId;
  }

  public void linkProgram(String vertexSource, String fragmentSource) throws Exception {
    vertexShaderId = compileShader(GLES20.GL_VERTEX_SHADER, vertexSource);
    fragmentShaderId = compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);

    int program = GLES20.glCreateProgram();
    if (program != 0) {
      GLES20.glAttachShader(program, vertexShaderId);
      GLES20.glAttachShader(program, fragmentShaderId);

      GLES20.glLinkProgram(program);

      int[] linkStatus = new int[1];
      GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0);

      if (linkStatus[0] != GLES20.GL_TRUE) {
        final String error = GLES20.glGetProgramInfoLog(program);
        GLES20.glDeleteShader(fragmentShaderId);
        GLES20.glDeleteShader(vertexShaderId);
        GLES20.glDeleteProgram(program);

        programId = fragmentShaderId = vertexShaderId = 0;
        throw new Exception(error);
      }
    }

    // Locations cached from an earlier program do not apply to the new one, so the cache must be
    // emptied before any lookup.
    locationCache.clear();
    programId = program;
  }

  public void useProgram() {
    GLES20.glUseProgram(programId);
  }
}
