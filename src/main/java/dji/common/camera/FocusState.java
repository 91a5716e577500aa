package dji.common.camera;

/** The lens and focus of the camera, as its shot-info push reports them. */
public class FocusState {

    /** Told each new state. */
    public interface Callback {
        void onUpdate(FocusState state);
    }

    /**
     * An unset builder leaves this false, so a state built without it reads as no lens mounted.
     */
    private final boolean isLensMounted;
    private final boolean isAFSwitchOn;
    private final SettingsDefinitions.FocusStatus focusStatus;
    private final SettingsDefinitions.FocusMode focusMode;
    private final boolean isFocusAssistantWorking;
    private final boolean isFocusAssistantEnabledForAF;
    private final boolean isFocusAssistantEnabledForMF;

    /**
     * Private, so states come only from Builder.build. The builder's current fields are copied, so
     * later builder changes leave built states as they were.
     */
    private FocusState(Builder builder) {
        isLensMounted = builder.isLensMounted;
        isAFSwitchOn = builder.isAFSwitchOn;
        focusStatus = builder.focusStatus;
        focusMode = builder.focusMode;
        isFocusAssistantWorking = builder.isFocusAssistantWorking;
        isFocusAssistantEnabledForAF = builder.isFocusAssistantEnabledForAF;
        isFocusAssistantEnabledForMF = builder.isFocusAssistantEnabledForMF;
    }

    public boolean isLensMounted() {
        return isLensMounted;
    }

    public boolean isAFSwitchOn() {
        return isAFSwitchOn;
    }

    public SettingsDefinitions.FocusStatus getFocusStatus() {
        return focusStatus;
    }

    public SettingsDefinitions.FocusMode getFocusMode() {
        return focusMode;
    }

    public boolean isFocusAssistantWorking() {
        return isFocusAssistantWorking;
    }

    public boolean isFocusAssistantEnabledForAF() {
        return isFocusAssistantEnabledForAF;
    }

    public boolean isFocusAssistantEnabledForMF() {
        return isFocusAssistantEnabledForMF;
    }

    /**
     * Nothing is required. Unset flags stay false, and unset focusStatus and focusMode stay null
     * rather than UNKNOWN, so readers must allow for null.
     */
    public static final class Builder {
        private boolean isLensMounted;
        private boolean isAFSwitchOn;
        private SettingsDefinitions.FocusStatus focusStatus;
        private SettingsDefinitions.FocusMode focusMode;
        private boolean isFocusAssistantWorking;
        private boolean isFocusAssistantEnabledForAF;
        private boolean isFocusAssistantEnabledForMF;

        public Builder isLensMounted(boolean isLensMounted) {
            this.isLensMounted = isLensMounted;
            return this;
        }

        public Builder isAFSwitchOn(boolean isAFSwitchOn) {
            this.isAFSwitchOn = isAFSwitchOn;
            return this;
        }

        public Builder focusStatus(SettingsDefinitions.FocusStatus focusStatus) {
            this.focusStatus = focusStatus;
            return this;
        }

        public Builder focusMode(SettingsDefinitions.FocusMode focusMode) {
            this.focusMode = focusMode;
            return this;
        }

        public Builder isFocusAssistantWorking(boolean isFocusAssistantWorking) {
            this.isFocusAssistantWorking = isFocusAssistantWorking;
            return this;
        }

        public Builder isFocusAssistantEnabledForAF(boolean isFocusAssistantEnabledForAF) {
            this.isFocusAssistantEnabledForAF = isFocusAssistantEnabledForAF;
            return this;
        }

        public Builder isFocusAssistantEnabledForMF(boolean isFocusAssistantEnabledForMF) {
            this.isFocusAssistantEnabledForMF = isFocusAssistantEnabledForMF;
            return this;
        }

        /**
         * Each call makes a new state, so one builder can build several, each holding the values
         * set so far.
         */
        public FocusState build() {
            return new FocusState(this);
        }
    }
}
