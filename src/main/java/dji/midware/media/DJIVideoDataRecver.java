package dji.midware.media;

import de.greenrobot.event.EventBus;
import dji.midware.data.model.P3.DataOsdGetPushVideoData;

/**
 * Receives the camera's video stream from the link and, while raw data is needed, hands each
 * piece to the listener as it came. The listener set with setVideoDataListener(listener) takes
 * every piece; the decoder (the device's) takes the stream after it, and the YUV listener takes
 * what it decodes.
 */
public class DJIVideoDataRecver {

    public interface VideoDataListener {
        void onVideoRecv(byte[] videoBuffer, int size);
    }

    /** Who decodes the stream. */
    public enum DecoderType {
        Software,
        Hardware;

        /** The type of that number (its position); Software for an unknown one. */
        public static DecoderType find(int value) {
            // 1 gives Hardware; 0 and every other number give Software.
            return value == 1 ? Hardware : Software;
        }
    }

    private static DJIVideoDataRecver instance = null;

    /**
     * Volatile because the fields are set from callers' threads and read on the EventBus
     * background thread.
     */
    private volatile boolean needRawVideoData;
    private volatile VideoDataListener listener;
    private volatile VideoDataListener dataListener;
    private volatile VideoDataListener yuvDataListener;
    private volatile boolean videoDataNeedPacked;
    private volatile DecoderType decoderType = DecoderType.Software;

    public static synchronized DJIVideoDataRecver getInstance() {
        if (instance == null) {
            instance = new DJIVideoDataRecver();
        }
        return instance;
    }

    /**
     * Registered here and never unregistered, so the single instance keeps taking every video
     * push.
     */
    private DJIVideoDataRecver() {
        EventBus.getDefault().register(this);
    }

    public void setNeedRawVideoData(boolean needRawVideoData) {
        this.needRawVideoData = needRawVideoData;
    }

    /** raw: the listener takes the stream as the link delivers it, the only form given here. */
    public void setVideoDataListener(boolean raw, VideoDataListener listener) {
        if (raw) {
            this.listener = listener;
        }
    }

    public void setVideoDataListener(VideoDataListener listener) {
        dataListener = listener;
    }

    public void setVideoYuvDataListener(VideoDataListener listener) {
        yuvDataListener = listener;
    }

    /** Whether the decoder takes the stream in whole frames (the device's decoder packs them). */
    public void setVideoDataNeedPacked(boolean needPacked) {
        videoDataNeedPacked = needPacked;
    }

    public void setDecoderType(DecoderType type) {
        decoderType = type;
    }

    public DecoderType getDecoderType() {
        return decoderType;
    }

    /**
     * EventBus calls this on a background thread for each DataOsdGetPushVideoData posted.
     */
    public void onEventBackgroundThread(DataOsdGetPushVideoData data) {
        // Read once into locals, so a listener cleared in the meantime is not called after its
        // null check.
        VideoDataListener listener = this.listener;
        VideoDataListener dataListener = this.dataListener;
        byte[] buffer = data.getRecData();
        // dataListener gets each piece whatever needRawVideoData says. A null buffer goes to no
        // one.
        if (dataListener != null && buffer != null) {
            dataListener.onVideoRecv(buffer, buffer.length);
        }
        // The raw listener gets the piece only while needRawVideoData is set.
        if (needRawVideoData && listener != null && buffer != null) {
            listener.onVideoRecv(buffer, buffer.length);
        }
    }
}
