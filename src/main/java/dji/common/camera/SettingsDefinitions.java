package dji.common.camera;

/**
 * The camera's settings. Each enum's value is the number the camera's protocol uses for it, and
 * find gives the constant of a number (UNKNOWN when none has it).
 */
public class SettingsDefinitions {

    /**
     * Lets the one generic find serve every enum here. It is package-private, so only this
     * package's enums implement it.
     */
    interface Valued {
        /**
         * The protocol number. It must be distinct within one enum, since find returns the first
         * constant in declaration order that has it.
         */
        int value();
    }

    /**
     * Scans in declaration order and returns the first match, else unknown. It never returns null
     * unless unknown is null. An empty array gives unknown.
     */
    static <E extends Valued> E find(E[] all, int value, E unknown) {
        for (E e : all) {
            if (e.value() == value) {
                return e;
            }
        }
        return unknown;
    }

    /** The camera's work mode, as the state push reports it. */
    public enum CameraMode implements Valued {
        /**
         * The value is the protocol number, not the ordinal. The two agree here only by order, so
         * never store ordinal() in its place.
         */
        SHOOT_PHOTO(0), RECORD_VIDEO(1), PLAYBACK(2), DOWNLOAD(3), MEDIA_DOWNLOAD(4), BROADCAST(5), UNKNOWN(255);

        private final int value;

        CameraMode(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        public static CameraMode find(int value) {
            return SettingsDefinitions.find(values(), value, UNKNOWN);
        }
    }

    /** What startShootPhoto shoots; the value is the photo type the camera is sent. */
    public enum ShootPhotoMode implements Valued {
        /**
         * 3 and 7 have no constant, so find(3) gives UNKNOWN. Ordinals differ from values: AEB has
         * ordinal 3 but value 5.
         */
        SINGLE(1), HDR(2), BURST(4), AEB(5), INTERVAL(6), TIME_LAPSE(8), RAW_BURST(9), UNKNOWN(255);

        private final int value;

        ShootPhotoMode(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        public static ShootPhotoMode find(int value) {
            return SettingsDefinitions.find(values(), value, UNKNOWN);
        }
    }

    public enum PhotoBurstCount implements Valued {
        /**
         * The value is the number of photos itself, so find(4) gives UNKNOWN.
         */
        BURST_COUNT_3(3), BURST_COUNT_5(5), BURST_COUNT_7(7), BURST_COUNT_10(10), BURST_COUNT_14(14), UNKNOWN(255);

        private final int value;

        PhotoBurstCount(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        public static PhotoBurstCount find(int value) {
            return SettingsDefinitions.find(values(), value, UNKNOWN);
        }
    }

    public enum PhotoAEBCount implements Valued {
        /**
         * Likewise the number of shots; only 3, 5 and 7 have constants.
         */
        AEB_COUNT_3(3), AEB_COUNT_5(5), AEB_COUNT_7(7), UNKNOWN(255);

        private final int value;

        PhotoAEBCount(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        public static PhotoAEBCount find(int value) {
            return SettingsDefinitions.find(values(), value, UNKNOWN);
        }
    }

    /** The ISO; the value is the camera's ISO type (DataCameraGetIso.TYPE). */
    public enum ISO implements Valued {
        /**
         * Type codes, not ISO numbers: ISO_100 is 3, and find(100) gives UNKNOWN. Codes 1 and 2
         * have no constant.
         */
        AUTO(0), ISO_100(3), ISO_200(4), ISO_400(5), ISO_800(6), ISO_1600(7), ISO_3200(8), ISO_6400(9), ISO_12800(10), ISO_25600(11), UNKNOWN(255);

        private final int value;

        ISO(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        public static ISO find(int value) {
            return SettingsDefinitions.find(values(), value, UNKNOWN);
        }
    }

    /** The shutter speed; the value is its length in microseconds. */
    public enum ShutterSpeed implements Valued {
        /**
         * Each value is 1000000 divided by the denominator, e.g. 1/250 s is 4000. Whole seconds
         * are their count times 1000000.
         */
        SHUTTER_SPEED_1_8000(125), SHUTTER_SPEED_1_1000(1000), SHUTTER_SPEED_1_500(2000), SHUTTER_SPEED_1_250(4000),
        SHUTTER_SPEED_1_100(10000), SHUTTER_SPEED_1_50(20000), SHUTTER_SPEED_1_25(40000), SHUTTER_SPEED_1_10(100000),
        /**
         * UNKNOWN is -1 rather than 255, a number no length in microseconds can take.
         */
        SHUTTER_SPEED_1_2(500000), SHUTTER_SPEED_1(1000000), SHUTTER_SPEED_2(2000000), SHUTTER_SPEED_4(4000000), SHUTTER_SPEED_8(8000000), UNKNOWN(-1);

        private final int value;

        ShutterSpeed(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        public static ShutterSpeed find(int value) {
            return SettingsDefinitions.find(values(), value, UNKNOWN);
        }
    }

    /** The exposure compensation in steps of a third EV, 16 being none. */
    public enum ExposureCompensation implements Valued {
        /**
         * 16 is 0 EV, and each step is a third: 13 is -1.0 EV and 25 is +3.0 EV. Names round
         * thirds to one decimal, so 14, which is -2/3 EV, is N_0_7. Values outside 7 to 25 give
         * UNKNOWN.
         */
        N_3_0(7), N_2_7(8), N_2_3(9), N_2_0(10), N_1_7(11), N_1_3(12), N_1_0(13), N_0_7(14), N_0_3(15), N_0_0(16),
        P_0_3(17), P_0_7(18), P_1_0(19), P_1_3(20), P_1_7(21), P_2_0(22), P_2_3(23), P_2_7(24), P_3_0(25), UNKNOWN(255);

        private final int value;

        ExposureCompensation(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        public static ExposureCompensation find(int value) {
            return SettingsDefinitions.find(values(), value, UNKNOWN);
        }
    }

    /** The aperture; the value is the f-number times 100. */
    public enum Aperture implements Valued {
        /**
         * 280 is f/2.8. UNKNOWN is 0 rather than 255, so find(0) returns it directly; 255 falls
         * back to it as well.
         */
        F_1_7(170), F_2_2(220), F_2_8(280), F_4(400), F_5_6(560), F_8(800), F_11(1100), F_16(1600), UNKNOWN(0);

        private final int value;

        Aperture(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        public static Aperture find(int value) {
            return SettingsDefinitions.find(values(), value, UNKNOWN);
        }
    }

    public enum ExposureMode implements Valued {
        /**
         * Starts at 1, so find(0) gives UNKNOWN.
         */
        PROGRAM(1), SHUTTER_PRIORITY(2), APERTURE_PRIORITY(3), MANUAL(4), UNKNOWN(255);

        private final int value;

        ExposureMode(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        public static ExposureMode find(int value) {
            return SettingsDefinitions.find(values(), value, UNKNOWN);
        }
    }

    public enum WhiteBalancePreset implements Valued {
        AUTO(0), SUNNY(1), CLOUDY(2), WATER_SURFACE(3), INDOOR_INCANDESCENT(4), INDOOR_FLUORESCENT(5), CUSTOM(6), UNKNOWN(255);

        private final int value;

        WhiteBalancePreset(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        public static WhiteBalancePreset find(int value) {
            return SettingsDefinitions.find(values(), value, UNKNOWN);
        }
    }

    public enum VideoResolution implements Valued {
        /**
         * Codes, not pixel counts, starting at 1, so 0 gives UNKNOWN. A new size needs its
         * protocol number, not the next free one.
         */
        RESOLUTION_1280x720(1), RESOLUTION_1920x1080(2), RESOLUTION_2704x1520(3), RESOLUTION_3840x2160(4), RESOLUTION_4096x2160(5), UNKNOWN(255);

        private final int value;

        VideoResolution(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        public static VideoResolution find(int value) {
            return SettingsDefinitions.find(values(), value, UNKNOWN);
        }
    }

    public enum VideoFrameRate implements Valued {
        /**
         * Codes, not frames per second: FRAME_RATE_24_FPS is 1, and find(24) gives UNKNOWN.
         */
        FRAME_RATE_24_FPS(1), FRAME_RATE_25_FPS(2), FRAME_RATE_30_FPS(3), FRAME_RATE_48_FPS(4), FRAME_RATE_50_FPS(5), FRAME_RATE_60_FPS(6),
        FRAME_RATE_120_FPS(7), UNKNOWN(255);

        private final int value;

        VideoFrameRate(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        public static VideoFrameRate find(int value) {
            return SettingsDefinitions.find(values(), value, UNKNOWN);
        }
    }

    public enum VideoFileFormat implements Valued {
        MOV(0), MP4(1), UNKNOWN(255);

        private final int value;

        VideoFileFormat(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        public static VideoFileFormat find(int value) {
            return SettingsDefinitions.find(values(), value, UNKNOWN);
        }
    }

    public enum VideoStandard implements Valued {
        PAL(0), NTSC(1), UNKNOWN(255);

        private final int value;

        VideoStandard(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        public static VideoStandard find(int value) {
            return SettingsDefinitions.find(values(), value, UNKNOWN);
        }
    }

    public enum VideoFileCompressionStandard implements Valued {
        H264(0), H265(1), UNKNOWN(255);

        private final int value;

        VideoFileCompressionStandard(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        public static VideoFileCompressionStandard find(int value) {
            return SettingsDefinitions.find(values(), value, UNKNOWN);
        }
    }

    public enum PhotoAspectRatio implements Valued {
        RATIO_4_3(0), RATIO_16_9(1), RATIO_3_2(2), UNKNOWN(255);

        private final int value;

        PhotoAspectRatio(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        public static PhotoAspectRatio find(int value) {
            return SettingsDefinitions.find(values(), value, UNKNOWN);
        }
    }

    public enum PhotoFileFormat implements Valued {
        /**
         * RAW is 0, so a zero in the push reads as RAW, not UNKNOWN.
         */
        RAW(0), JPEG(1), RAW_AND_JPEG(2), UNKNOWN(255);

        private final int value;

        PhotoFileFormat(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        public static PhotoFileFormat find(int value) {
            return SettingsDefinitions.find(values(), value, UNKNOWN);
        }
    }

    public enum FileIndexMode implements Valued {
        RESET(0), SEQUENCE(1), UNKNOWN(255);

        private final int value;

        FileIndexMode(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        public static FileIndexMode find(int value) {
            return SettingsDefinitions.find(values(), value, UNKNOWN);
        }
    }

    public enum MeteringMode implements Valued {
        CENTER(0), AVERAGE(1), SPOT(2), UNKNOWN(255);

        private final int value;

        MeteringMode(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        public static MeteringMode find(int value) {
            return SettingsDefinitions.find(values(), value, UNKNOWN);
        }
    }

    public enum AntiFlickerFrequency implements Valued {
        /**
         * Not in frequency order: 60 Hz is 1 and 50 Hz is 2.
         */
        AUTO(0), MANUAL_60HZ(1), MANUAL_50HZ(2), UNKNOWN(255);

        private final int value;

        AntiFlickerFrequency(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        public static AntiFlickerFrequency find(int value) {
            return SettingsDefinitions.find(values(), value, UNKNOWN);
        }
    }

    public enum DigitalFilter implements Valued {
        NONE(0), ART(1), BLACK_AND_WHITE(2), VIVID(3), UNKNOWN(255);

        private final int value;

        DigitalFilter(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        public static DigitalFilter find(int value) {
            return SettingsDefinitions.find(values(), value, UNKNOWN);
        }
    }

    public enum SSDVideoDigitalFilter implements Valued {
        NONE(0), LOG(1), UNKNOWN(255);

        private final int value;

        SSDVideoDigitalFilter(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        public static SSDVideoDigitalFilter find(int value) {
            return SettingsDefinitions.find(values(), value, UNKNOWN);
        }
    }

    public enum Orientation implements Valued {
        LANDSCAPE(0), PORTRAIT(1), UNKNOWN(255);

        private final int value;

        Orientation(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        public static Orientation find(int value) {
            return SettingsDefinitions.find(values(), value, UNKNOWN);
        }
    }

    public enum CustomSettingsProfile implements Valued {
        /**
         * Starts at 1, unlike ThermalCustomExternalSceneSettingsProfile, whose PROFILE_1 is 0. A
         * number moved between the two shifts the profile by one.
         */
        PROFILE_1(1), PROFILE_2(2), PROFILE_3(3), UNKNOWN(255);

        private final int value;

        CustomSettingsProfile(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        public static CustomSettingsProfile find(int value) {
            return SettingsDefinitions.find(values(), value, UNKNOWN);
        }
    }

    public enum FocusMode implements Valued {
        /**
         * MANUAL is 0, so a zero in the push reads as manual focus, not UNKNOWN.
         */
        MANUAL(0), AUTO(1), UNKNOWN(255);

        private final int value;

        FocusMode(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        public static FocusMode find(int value) {
            return SettingsDefinitions.find(values(), value, UNKNOWN);
        }
    }

    public enum FocusStatus implements Valued {
        /**
         * IDLE is 0, so a zero reads as idle, not UNKNOWN.
         */
        IDLE(0), FOCUSING(1), SUCCESSFUL(2), FAILED(3), UNKNOWN(255);

        private final int value;

        FocusStatus(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        public static FocusStatus find(int value) {
            return SettingsDefinitions.find(values(), value, UNKNOWN);
        }
    }

    public enum ZoomDirection implements Valued {
        ZOOM_IN(0), ZOOM_OUT(1), UNKNOWN(255);

        private final int value;

        ZoomDirection(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        public static ZoomDirection find(int value) {
            return SettingsDefinitions.find(values(), value, UNKNOWN);
        }
    }

    public enum ZoomSpeed implements Valued {
        SLOW(0), NORMAL(1), FAST(2), UNKNOWN(255);

        private final int value;

        ZoomSpeed(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        public static ZoomSpeed find(int value) {
            return SettingsDefinitions.find(values(), value, UNKNOWN);
        }
    }

    public enum ThermalROI implements Valued {
        /**
         * The 33 and 50 in the names are not the values, which are 1 and 2.
         */
        FULL(0), SKY_EXCLUDED_33(1), SKY_EXCLUDED_50(2), UNKNOWN(255);

        private final int value;

        ThermalROI(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        public static ThermalROI find(int value) {
            return SettingsDefinitions.find(values(), value, UNKNOWN);
        }
    }

    public enum ThermalPalette implements Valued {
        WHITE_HOT(0), BLACK_HOT(1), RAINBOW(2), IRONBOW(3), UNKNOWN(255);

        private final int value;

        ThermalPalette(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        public static ThermalPalette find(int value) {
            return SettingsDefinitions.find(values(), value, UNKNOWN);
        }
    }

    public enum ThermalScene implements Valued {
        LINEAR(0), DEFAULT(1), SEA_SKY(2), OUTDOOR(3), INDOOR(4), MANUAL(5), UNKNOWN(255);

        private final int value;

        ThermalScene(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        public static ThermalScene find(int value) {
            return SettingsDefinitions.find(values(), value, UNKNOWN);
        }
    }

    public enum ThermalIsothermUnit implements Valued {
        PERCENTAGE(0), CELSIUS(1), UNKNOWN(255);

        private final int value;

        ThermalIsothermUnit(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        public static ThermalIsothermUnit find(int value) {
            return SettingsDefinitions.find(values(), value, UNKNOWN);
        }
    }

    public enum ThermalDigitalZoomFactor implements Valued {
        /**
         * The value is an index, not the factor: X4 is 2 and X8 is 3, so find(4) gives UNKNOWN.
         */
        X1(0), X2(1), X4(2), X8(3), UNKNOWN(255);

        private final int value;

        ThermalDigitalZoomFactor(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        public static ThermalDigitalZoomFactor find(int value) {
            return SettingsDefinitions.find(values(), value, UNKNOWN);
        }
    }

    public enum ThermalGainMode implements Valued {
        AUTO(0), LOW(1), HIGH(2), UNKNOWN(255);

        private final int value;

        ThermalGainMode(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        public static ThermalGainMode find(int value) {
            return SettingsDefinitions.find(values(), value, UNKNOWN);
        }
    }

    public enum ThermalFFCMode implements Valued {
        AUTO(0), MANUAL(1), UNKNOWN(255);

        private final int value;

        ThermalFFCMode(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        public static ThermalFFCMode find(int value) {
            return SettingsDefinitions.find(values(), value, UNKNOWN);
        }
    }

    public enum ThermalCustomExternalSceneSettingsProfile implements Valued {
        /**
         * PROFILE_1 is 0 here but 1 in CustomSettingsProfile.
         */
        PROFILE_1(0), PROFILE_2(1), PROFILE_3(2), UNKNOWN(255);

        private final int value;

        ThermalCustomExternalSceneSettingsProfile(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        public static ThermalCustomExternalSceneSettingsProfile find(int value) {
            return SettingsDefinitions.find(values(), value, UNKNOWN);
        }
    }

    /** The playback view the camera shows. */
    public enum PlaybackMode implements Valued {
        SINGLE_PHOTO_PREVIEW(0), SINGLE_VIDEO_PLAYBACK_START(1), SINGLE_VIDEO_PLAYBACK_PAUSED(2), MULTIPLE_FILES_EDIT(3),
        MULTIPLE_MEDIA_FILE_PREVIEW(4), MEDIA_FILE_DOWNLOAD(5), UNKNOWN(255);

        private final int value;

        PlaybackMode(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        public static PlaybackMode find(int value) {
            return SettingsDefinitions.find(values(), value, UNKNOWN);
        }
    }

    /** The type of the file shown in playback. */
    public enum FileType implements Valued {
        JPEG(0), DNG(1), VIDEO(2), UNKNOWN(255);

        private final int value;

        FileType(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        public static FileType find(int value) {
            return SettingsDefinitions.find(values(), value, UNKNOWN);
        }
    }

    public enum PlaybackDeletionState implements Valued {
        NONE(0), FAILED(1), DELETING(2), SUCCESSFUL(3), UNKNOWN(255);

        private final int value;

        PlaybackDeletionState(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        public static PlaybackDeletionState find(int value) {
            return SettingsDefinitions.find(values(), value, UNKNOWN);
        }
    }

    /** The optical zoom's focal lengths, in millimetres times 10. */
    public static class OpticalZoomSpec {
        /**
         * All three in millimetres times 10, e.g. 240 is 24 mm. Nothing checks that min is at most
         * max.
         */
        private final int maxFocalLength;
        private final int minFocalLength;
        private final int focalLengthStep;

        /**
         * The argument order is max, then min, then step. All are ints, so swapping the first two
         * still compiles.
         */
        public OpticalZoomSpec(int maxFocalLength, int minFocalLength, int focalLengthStep) {
            this.maxFocalLength = maxFocalLength;
            this.minFocalLength = minFocalLength;
            this.focalLengthStep = focalLengthStep;
        }

        public int getMaxFocalLength() {
            return maxFocalLength;
        }

        public int getMinFocalLength() {
            return minFocalLength;
        }

        public int getFocalLengthStep() {
            return focalLengthStep;
        }
    }

    /** Interval shooting: how many photos, and the seconds between two. */
    public static class PhotoTimeIntervalSettings {
        private final int captureCount;
        private final int timeIntervalInSeconds;

        /**
         * The count comes before the interval. Both are ints, so swapped arguments still compile
         * and nothing is checked.
         */
        public PhotoTimeIntervalSettings(int captureCount, int timeIntervalInSeconds) {
            this.captureCount = captureCount;
            this.timeIntervalInSeconds = timeIntervalInSeconds;
        }

        public int getCaptureCount() {
            return captureCount;
        }

        public int getTimeIntervalInSeconds() {
            return timeIntervalInSeconds;
        }
    }

    /** A thermal camera's sensor: its resolution and frame rate. */
    public static class ThermalProfile {
        private final int width;
        private final int height;
        private final int frameRate;

        /**
         * Width comes before height. All three are stored as given, with no checks.
         */
        public ThermalProfile(int width, int height, int frameRate) {
            this.width = width;
            this.height = height;
            this.frameRate = frameRate;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public int getFrameRate() {
            return frameRate;
        }
    }
}
