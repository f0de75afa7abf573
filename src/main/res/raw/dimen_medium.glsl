// Cartoon: fewer colour levels, dark outlines where neighbours differ.
uniform vec2 uPixelSize;

vec3 applyFilter(vec3 color, vec2 texPos) {
    vec2 px = vec2(uPixelSize.x, 0.0);
    vec2 py = vec2(0.0, uPixelSize.y);
    float edge = length(texture2D(sTexture, texPos + px).rgb - texture2D(sTexture, texPos - px).rgb)
            + length(texture2D(sTexture, texPos + py).rgb - texture2D(sTexture, texPos - py).rgb);
    return floor(color * 5.0 + 0.5) / 5.0 * (1.0 - smoothstep(0.2, 0.5, edge));
}
