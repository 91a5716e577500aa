package dji.logic.album.manager.litchis;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.LruCache;

import dji.log.DJILogHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The bitmaps the loaders made, by cache key: in memory (up to 4 MB) and as PNG files in
 * DJI/CACHE_IMAGE on the external storage, or in the folder the app set; the files pulled whole
 * are kept there too.
 */
public class DJIBitmapCacheManager {
    private static DJIBitmapCacheManager instance = null;
    /**
     * The budget is in bytes because sizeOf returns byte counts. 4 MB holds one 1024x1024
     * ARGB_8888 bitmap (1024*1024*4). A single larger bitmap is evicted as soon as it is put.
     */
    private final LruCache<String, Bitmap> memory = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            // An entry's size must not change while it is cached, or the cache's total goes wrong.
            return value.getByteCount();
        }
    };

    public static synchronized DJIBitmapCacheManager getInstance() {
        if (instance == null) {
            instance = new DJIBitmapCacheManager();
        }
        return instance;
    }

    public boolean isBitmapExistInMemory(String key) {
        // get also marks the entry as most recently used.
        return memory.get(key) != null;
    }

    public Bitmap getBitmapFromMemory(String key) {
        return memory.get(key);
    }

    /** A null bitmap (one that did not decode) is not kept. */
    public void addBitmapToMemory(String key, Bitmap bitmap) {
        if (bitmap != null) {
            memory.put(key, bitmap);
        }
    }

    public boolean isBitmapExistInDisk(String key) {
        return file(key).exists();
    }

    public Bitmap getBitmapFromDisk(String key) {
        // decodeFile gives null for a missing or undecodable file.
        return BitmapFactory.decodeFile(file(key).getPath());
    }

    /** A null bitmap (one that did not decode) is not kept. */
    public void addBitmapToDisk(String key, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        File file = file(key);
        // The key may hold folders. The mkdirs result is ignored; a failure shows up as the
        // IOException below.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            DJILogHelper.getInstance().LOGE("DJIBitmapCacheManager", "write " + file + ": " + e, false, true);
        }
    }

    /** Each write closes its file, so no stream is left open here. */
    public void closeStream() {
    }

    /**
     * Set when the instance is built. setCacheDir affects later lookups only; files already
     * written stay in the old folder.
     */
    private File cacheDir = new File(Environment.getExternalStorageDirectory(), "DJI/CACHE_IMAGE");

    public void setCacheDir(String dir) {
        cacheDir = new File(dir);
    }

    /** The file of that cache key. */
    public File file(String key) {
        // The key is used as the path as it stands, so "a/b" lands in a subfolder.
        return new File(cacheDir, key);
    }
}
