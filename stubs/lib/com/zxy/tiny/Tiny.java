/*
 * Stand-in for the Tiny image compressor (com.zxy.tiny), written from the app's callers: decodes
 * a photo file scaled down to fit a bounded size and hands the bitmap to the callback on the main
 * thread.
 */
package com.zxy.tiny;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.zxy.tiny.callback.BitmapCallback;

import java.io.File;

public class Tiny {

    /**
     * Longest side, in pixels, of a compressed bitmap.
     */
    private static final int MAX_SIDE = 1280;

    private static final Tiny INSTANCE = new Tiny();

    public static Tiny getInstance() {
        return INSTANCE;
    }

    public FileSource source(File file) {
        return new FileSource(file);
    }

    public static class BitmapCompressOptions {
        public Bitmap.Config config = Bitmap.Config.ARGB_8888;
    }

    public static class FileSource {
        private final File mFile;

        FileSource(File file) {
            mFile = file;
        }

        public BitmapCompressor asBitmap() {
            return new BitmapCompressor(mFile);
        }
    }

    public static class BitmapCompressor {
        private final File mFile;
        private BitmapCompressOptions mOptions = new BitmapCompressOptions();

        BitmapCompressor(File file) {
            mFile = file;
        }

        public BitmapCompressor withOptions(BitmapCompressOptions options) {
            if (options != null) {
                mOptions = options;
            }
            return this;
        }

        public void compress(final BitmapCallback callback) {
            final Bitmap bitmap = decode(mFile, mOptions.config);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.callback(bitmap != null, bitmap);
                }
            });
        }

        private static Bitmap decode(File file, Bitmap.Config config) {
            if (file == null) {
                return null;
            }
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getPath(), bounds);
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                return null;
            }
            int sampleSize = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / (sampleSize * 2) >= MAX_SIDE) {
                sampleSize *= 2;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            options.inPreferredConfig = config;
            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
            if (bitmap == null) {
                return null;
            }
            int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
            if (longest <= MAX_SIDE) {
                return bitmap;
            }
            float scale = (float) MAX_SIDE / longest;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            return scaled;
        }
    }
}
