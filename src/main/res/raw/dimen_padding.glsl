// Copy vertex shader: the camera frame, turned upright, over the whole target.
uniform mat4 uOrientationM;
uniform mat4 uTransformM;
attribute vec2 aPosition;
varying vec2 vTextureCoord;

void main() {
    gl_Position = vec4(aPosition, 0.0, 1.0);
    vTextureCoord = (uTransformM * vec4((uOrientationM * gl_Position).xy * 0.5 + 0.5, 0.0, 1.0)).xy;
}
