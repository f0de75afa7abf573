// Edges: bright where neighbours differ, black elsewhere.
uniform vec2 uPixelSize;

vec3 applyFilter(vec3 color, vec2 texPos) {
    vec2 px = vec2(uPixelSize.x, 0.0);
    vec2 py = vec2(0.0, uPixelSize.y);
    return vec3(length(texture2D(sTexture, texPos + px).rgb - texture2D(sTexture, texPos - px).rgb)
            + length(texture2D(sTexture, texPos + py).rgb - texture2D(sTexture, texPos - py).rgb));
}
