package dji.common.camera;

/** Whether the camera magnifies the focus area while focusing by hand (MF) and automatically (AF). */
public class FocusAssistantSettings {
    private final boolean enabledMF;
    private final boolean enabledAF;

    /**
     * Both flags are fixed here; there are no setters, so a change needs a new object.
     */
    public FocusAssistantSettings(boolean enabledMF, boolean enabledAF) {
        this.enabledMF = enabledMF;
        this.enabledAF = enabledAF;
    }

    public boolean isEnabledMF() {
        return enabledMF;
    }

    public boolean isEnabledAF() {
        return enabledAF;
    }
}
