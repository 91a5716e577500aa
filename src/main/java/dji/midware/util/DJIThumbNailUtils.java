package dji.midware.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;

import java.io.ByteArrayInputStream;
import java.io.IOException;

/** Decodes the bitmaps the album loaders pull from the camera. */
public class DJIThumbNailUtils {

    /**
     * The thumbnail in the EXIF data of the JPEG that starts at the first JPEG start marker within
     * the length bytes from offset; null if there is none.
     */
    public static Bitmap getThumbNailJPEG(byte[] buffer, int offset, int length) {
        int end = offset + length;
        // i + 1 < end keeps the second byte inside the range. FF D8 is the JPEG start marker.
        for (int i = offset; i + 1 < end; i++) {
            if ((buffer[i] & 0xff) == 0xff && (buffer[i + 1] & 0xff) == 0xd8) {
                try {
                    // Only the first marker is tried; a failure there gives null without searching
                    // further.
                    return new ExifInterface(new ByteArrayInputStream(buffer, i, end - i)).getThumbnailBitmap();
                } catch (IOException e) {
                    return null;
                }
            }
        }
        return null;
    }

    /** The image (JPEG or PNG) in the length bytes from offset; null if they hold none. */
    public static Bitmap getThumbNail(byte[] buffer, int offset, int length) {
        // decodeByteArray gives null when the bytes hold no image it can read.
        return BitmapFactory.decodeByteArray(buffer, offset, length);
    }

    /** The image of a thumbnail file (THM), a small JPEG. */
    public static Bitmap getThumbNailThm(byte[] buffer) {
        // A null buffer throws.
        return BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
    }
}
