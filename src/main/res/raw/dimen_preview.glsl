// Retro: faded warm colours, darker towards the edges.
vec3 applyFilter(vec3 color, vec2 texPos) {
    float d = distance(texPos, vec2(0.5));
    return (color * vec3(0.9, 0.85, 0.7) + vec3(0.1, 0.08, 0.05)) * (1.0 - 0.8 * d * d);
}
