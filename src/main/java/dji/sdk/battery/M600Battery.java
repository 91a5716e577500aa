package dji.sdk.battery;

/** One of the M600's six batteries, by its index. */
public class M600Battery extends Battery {
    /**
     * Which of the batteries this is. It is 0 until setIndex is called.
     */
    protected int index;

    public void setIndex(int index) {
        this.index = index;
    }
}
