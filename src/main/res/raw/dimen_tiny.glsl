// Default: no change.
vec3 applyFilter(vec3 color, vec2 texPos) {
    return color;
}
