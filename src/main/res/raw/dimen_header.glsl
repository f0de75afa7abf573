// Georgia: brighter, warmer, a little more contrast.
vec3 applyFilter(vec3 color, vec2 texPos) {
    return ((color - 0.5) * 1.1 + 0.55) * vec3(1.05, 1.0, 0.85);
}
