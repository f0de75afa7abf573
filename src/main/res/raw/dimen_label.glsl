// Overlay fragment shader: the texture tinted by vColor.
precision mediump float;
uniform sampler2D u_Texture;
uniform vec4 vColor;
varying vec2 v_TexCoordinate;

void main() {
    gl_FragColor = vColor * texture2D(u_Texture, v_TexCoordinate);
}
