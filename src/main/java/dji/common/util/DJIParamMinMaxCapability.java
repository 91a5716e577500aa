package dji.common.util;

import dji.sdk.util.DJIParamCapability;

/** A capability with the range of values it takes. */
public class DJIParamMinMaxCapability extends DJIParamCapability {
    private final Number min;
    private final Number max;

    /**
     * Min and max are kept as given; neither null nor min above max is checked.
     */
    public DJIParamMinMaxCapability(boolean isSupported, Number min, Number max) {
        super(isSupported);
        this.min = min;
        this.max = max;
    }

    public Number getMin() {
        return min;
    }

    public Number getMax() {
        return max;
    }
}
