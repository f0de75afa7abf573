// Sahara: half desaturated, sand tinted.
vec3 applyFilter(vec3 color, vec2 texPos) {
    float gray = dot(color, vec3(0.299, 0.587, 0.114));
    return mix(vec3(gray), color, 0.5) * vec3(1.1, 1.0, 0.8) + vec3(0.05, 0.03, 0.0);
}
