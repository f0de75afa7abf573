package com.galvimex.photobooth.gesture;

/**
 * Mutable 2D float vector. set and add change the vector in place and return this for chaining,
 * while subtract returns a new vector.
 */
public final class Vector2D {

    private float x;
    private float y;

    /**
     * Both components default to 0.
     */
    public Vector2D() {
    }

    public Vector2D(Vector2D v) {
        x = v.x;
        y = v.y;
    }

    public Vector2D(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public final float getX() {
        return x;
    }

    public final float getY() {
        return y;
    }

    public final float getLength() {
        return (float) Math.sqrt(x * x + y * y);
    }

    public final Vector2D set(Vector2D v) {
        x = v.x;
        y = v.y;
        return this;
    }

    public final Vector2D set(float x, float y) {
        this.x = x;
        this.y = y;
        return this;
    }

    public final Vector2D add(Vector2D v) {
        x += v.x;
        y += v.y;
        return this;
    }

    public static Vector2D subtract(Vector2D v1, Vector2D v2) {
        // Returns v1 minus v2 and leaves both inputs unchanged.
        return new Vector2D(v1.x - v2.x, v1.y - v2.y);
    }

    /**
     * Returns the signed angle in radians from v1 to v2, without wrapping, so it lies between -2π
     * and 2π. Example: (1,0) to (0,1) gives π/2, but (-1,1) to (-1,-1) gives -3π/4 - 3π/4 = -3π/2.
     * A zero vector counts as angle 0.
     */
    public static float angleBetween(Vector2D v1, Vector2D v2) {
        Vector2D n1 = normalized(v1);
        Vector2D n2 = normalized(v2);
        return (float) (Math.atan2(n2.y, n2.x) - Math.atan2(n1.y, n1.x));
    }

    private static Vector2D normalized(Vector2D v) {
        float length = v.getLength();
        // A zero-length vector returns (0,0) instead of dividing by zero.
        return length == 0.0f ? new Vector2D() : new Vector2D(v.x / length, v.y / length);
    }

    @Override
    public final String toString() {
        // Uses the default locale, so the decimal separator can be a comma.
        return String.format("(%.4f, %.4f)", x, y);
    }
}
