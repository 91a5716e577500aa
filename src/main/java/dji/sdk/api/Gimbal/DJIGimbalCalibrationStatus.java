package dji.sdk.api.Gimbal;

public class DJIGimbalCalibrationStatus {
    public DJIGimbalTypeDef.InstallationDirection installationDirection;
    public DJIGimbalTypeDef.CalibrationResult calibrationResult;
    public DJIGimbalTypeDef.SelfCalibrationMark selfCalibrationMark;
    /**
     * There is one reached-max mark for each of the three axes.
     */
    public DJIGimbalTypeDef.HasReachedMax yawHasReachedMax;
    public DJIGimbalTypeDef.HasReachedMax rollHasReachedMax;
    public DJIGimbalTypeDef.HasReachedMax pitchHasReachedMax;
}
