// Polaroid: boosted colours with a cool tint.
vec3 applyFilter(vec3 color, vec2 texPos) {
    return mat3(1.438, -0.062, -0.062,
                -0.122, 1.378, -0.122,
                -0.016, -0.016, 1.483) * color - vec3(0.03, 0.05, -0.02);
}
