package dji.sdk.camera;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** A file on the camera's card. */
public class MediaFile {

    /** Told each file the camera writes. */
    public interface Callback {
        void onNewFile(MediaFile file);
    }

    /** The kind of a file; the value is the camera's file type number. */
    public enum MediaType {
        /**
         * Each value is the camera's number for the type. A number with no constant of its own
         * maps to UNKNOWN.
         */
        JPEG(0), RAW_DNG(1), MOV(2), MP4(3), UNKNOWN(255);

        private final int value;

        MediaType(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        /**
         * Scans every constant. Unknown numbers give UNKNOWN, never null.
         */
        public static MediaType find(int value) {
            for (MediaType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return UNKNOWN;
        }
    }

    /** The time the camera gives (seconds since 1970), as yyyy-MM-dd HH:mm:ss. */
    public static String parseTime(long time) {
        // Seconds become milliseconds, formatted in the device's default time zone, so the same
        // time reads differently across zones. In UTC, 86400 gives 1970-01-02 00:00:00. Locale.US
        // keeps the digits ASCII.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(time * 1000));
    }

    private final long fileSize;
    private final int id;
    private final MediaType mediaType;
    private final long timeCreatedOrg;
    private final String timeCreated;
    private final int subIndex;

    /**
     * The builder's values are copied, so changing the builder later does not change this file.
     * Fields never set are 0 or null.
     */
    private MediaFile(Builder builder) {
        fileSize = builder.fileSize;
        id = builder.id;
        mediaType = builder.mediaType;
        timeCreatedOrg = builder.timeCreatedOrg;
        timeCreated = builder.timeCreated;
        subIndex = builder.subIndex;
    }

    public long getFileSize() {
        return fileSize;
    }

    /** The file's index on the card. */
    public int getId() {
        return id;
    }

    public MediaType getMediaType() {
        return mediaType;
    }

    /**
     * The camera's raw creation time. Nothing here derives it from getTimeCreated or keeps the two
     * in step.
     */
    public long getTimeCreatedOrg() {
        return timeCreatedOrg;
    }

    public String getTimeCreated() {
        return timeCreated;
    }

    /** For a file of a panorama, the shot it belongs to. */
    public int getSubIndex() {
        return subIndex;
    }

    /**
     * Each setter returns the builder, so calls chain. The builder can be reused for further
     * files.
     */
    public static final class Builder {
        private long fileSize;
        private int id;
        private MediaType mediaType;
        private long timeCreatedOrg;
        private String timeCreated;
        private int subIndex;

        public Builder fileSize(long fileSize) {
            this.fileSize = fileSize;
            return this;
        }

        public Builder id(int id) {
            this.id = id;
            return this;
        }

        public Builder mediaType(MediaType mediaType) {
            this.mediaType = mediaType;
            return this;
        }

        public Builder timeCreatedOrg(long timeCreatedOrg) {
            this.timeCreatedOrg = timeCreatedOrg;
            return this;
        }

        public Builder timeCreated(String timeCreated) {
            this.timeCreated = timeCreated;
            return this;
        }

        public Builder subIndex(int subIndex) {
            this.subIndex = subIndex;
            return this;
        }

        public MediaFile build() {
            return new MediaFile(this);
        }
    }
}
