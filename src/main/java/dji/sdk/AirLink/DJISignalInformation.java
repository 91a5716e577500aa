package dji.sdk.AirLink;

/**
 * A container for the signal strength as a power level and as a percent value.
 */
public class DJISignalInformation {
    private int mPercent;
    private int mPower;

    /**
     * Package-private, so only code in dji.sdk.AirLink can change a value after construction.
     */
    void setPercent(int mPercent) {
        this.mPercent = mPercent;
    }

    void setPower(int mPower) {
        this.mPower = mPower;
    }

    /**
     * Gets the percent value.
     * @return  The percent value.
     */
    public int getPercent() {
        return mPercent;
    }

    /**
     * Gets the signal power.
     * @return  The signal power.
     */
    public int getPower() {
        return mPower;
    }

    /**
     * Package-private; instances are built only inside dji.sdk.AirLink. Neither percent nor power
     * is range-checked.
     */
    DJISignalInformation(int percent, int power) {
        mPercent = percent;
        mPower = power;
    }
}
