package dji.common.camera;

/** The white balance: a preset, or CUSTOM with a colour temperature (in hundreds of kelvin). */
public class WhiteBalance {
    private final SettingsDefinitions.WhiteBalancePreset preset;
    private final int colorTemperature;

    public WhiteBalance(SettingsDefinitions.WhiteBalancePreset preset) {
        // A preset without its own temperature gets 0. Because equals compares both fields, it
        // equals only another instance that also holds 0.
        this(preset, 0);
    }

    public WhiteBalance(SettingsDefinitions.WhiteBalancePreset preset, int colorTemperature) {
        this.preset = preset;
        this.colorTemperature = colorTemperature;
    }

    public SettingsDefinitions.WhiteBalancePreset getWhiteBalancePreset() {
        return preset;
    }

    public int getColorTemperature() {
        return colorTemperature;
    }

    /** The same settings: the cache tells its listeners only of a change. */
    @Override
    public boolean equals(Object other) {
        return other instanceof WhiteBalance && preset == ((WhiteBalance) other).preset && colorTemperature == ((WhiteBalance) other).colorTemperature;
    }

    @Override
    public int hashCode() {
        // The hash uses the same two fields as equals, so equal balances hash alike.
        return java.util.Objects.hash(preset, colorTemperature);
    }
}
