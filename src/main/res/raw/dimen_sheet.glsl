// Filter vertex shader. The copy stretched the preview over the view; the texture coordinates
// crop it back to the preview's own shape (r is width over height).
uniform vec2 uAspectRatio;
uniform vec2 uAspectRatioPreview;
attribute vec2 aPosition;
varying vec2 vTextureCoord;
varying vec2 vPosition;

void main() {
    gl_Position = vec4(aPosition, 0.0, 1.0);
    float rView = uAspectRatio.y / uAspectRatio.x;
    float rPreview = uAspectRatioPreview.y / uAspectRatioPreview.x;
    vTextureCoord = aPosition * 0.5 * vec2(min(1.0, rView / rPreview), min(1.0, rPreview / rView)) + 0.5;
    vPosition = aPosition;
}
