package dji.sdk.util;

/** A direction or point in three dimensions. */
public class DJIVector {
    public float x;
    public float y;
    public float z;

    /**
     * The constructor only stores the three values; the fields stay public and mutable.
     */
    public DJIVector(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
