package com.a.a.d;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Stand-in for the bitmap helper of an outside library the first commit calls only by its
 * obfuscated name (l.a): decodeFile(path, width, height) decodes an image file scaled down to
 * about that size.
 */
public class BitmapDecoder {

    public static Bitmap decodeFile(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
