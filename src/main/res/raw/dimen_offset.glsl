// Filter fragment template: the filter function replaces the placeholder line. Brightness,
// contrast, saturation and corner radius at 0 leave the picture unchanged.
precision mediump float;
uniform sampler2D sTexture;
uniform float uBrightness;
uniform float uContrast;
uniform float uSaturation;
uniform float uCornerRadius;
varying vec2 vTextureCoord;
varying vec2 vPosition;

____FUNCTION_FILTER____

void main() {
    vec3 color = applyFilter(texture2D(sTexture, vTextureCoord).rgb, vTextureCoord);
    color += uBrightness;
    color = (color - 0.5) * (1.0 + uContrast) + 0.5;
    color = mix(vec3(dot(color, vec3(0.299, 0.587, 0.114))), color, 1.0 + uSaturation);
    vec2 corner = max(abs(vPosition) - 1.0 + uCornerRadius, 0.0);
    if (length(corner) > uCornerRadius) {
        color = vec3(0.0);
    }
    gl_FragColor = vec4(clamp(color, 0.0, 1.0), 1.0);
}
