// Ansel: black and white with strong contrast.
vec3 applyFilter(vec3 color, vec2 texPos) {
    return vec3(smoothstep(0.1, 0.9, dot(color, vec3(0.299, 0.587, 0.114))));
}
