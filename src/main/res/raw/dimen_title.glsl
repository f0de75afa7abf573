// Black and white: luminance.
vec3 applyFilter(vec3 color, vec2 texPos) {
    return vec3(dot(color, vec3(0.299, 0.587, 0.114)));
}
