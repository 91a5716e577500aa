package dji.common.camera;

/** The video resolution and frame rate the camera records with. */
public class ResolutionAndFrameRate {
    private final SettingsDefinitions.VideoResolution resolution;
    private final SettingsDefinitions.VideoFrameRate frameRate;

    public ResolutionAndFrameRate(SettingsDefinitions.VideoResolution resolution, SettingsDefinitions.VideoFrameRate frameRate) {
        this.resolution = resolution;
        this.frameRate = frameRate;
    }

    public SettingsDefinitions.VideoResolution getResolution() {
        return resolution;
    }

    public SettingsDefinitions.VideoFrameRate getFrameRate() {
        return frameRate;
    }

    /** The same settings: the cache tells its listeners only of a change. */
    @Override
    public boolean equals(Object other) {
        // Enums compare by identity, and a null field equals only null. A null other fails
        // instanceof and gives false.
        return other instanceof ResolutionAndFrameRate && resolution == ((ResolutionAndFrameRate) other).resolution && frameRate == ((ResolutionAndFrameRate) other).frameRate;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields equals compares, so equal objects hash alike.
        return java.util.Objects.hash(resolution, frameRate);
    }
}
