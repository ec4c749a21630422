/*
 * Makes two JPEG thumbnails from a single decode. getImageThumb first reads only the bounds to
 * pick a power-of-two sample size. It then decodes once at that size. write scales the result to
 * each limit and compresses it at quality 90.
 */
package com.dordalia.app.libraries.media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * JPEG previews of a picture: small has its longer side at most 128 px, large at most 256 px.
 */
public class ImageThumb {

    private static final int SMALL = 128;
    private static final int LARGE = 256;

    public static void getImageThumb(File src, File small, File large) throws IOException {
        BitmapFactory.Options options = bounds(src);
        int sample = 1;
        // Doubles the sample while the halved longest side still reaches 256, so the decoded
        // bitmap keeps at least 256 px on its long side. E.g. 3000 px: 1500, 750 and 375 pass, 187
        // stops, so the sample is 8 and about 375 px are decoded.
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= LARGE) {
            sample *= 2;
        }
        // A fresh Options, so inJustDecodeBounds is off for the real decode.
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(src.getPath(), options);
        // decodeFile returns null for a file it cannot decode as a picture.
        if (bitmap == null) {
            throw new IOException("not a picture: " + src.getName());
        }
        write(bitmap, SMALL, small);
        write(bitmap, LARGE, large);
    }

    public static boolean isImage(File file) {
        BitmapFactory.Options options = bounds(file);
        // A file that cannot be decoded yields no positive size, so it counts as no image.
        return options.outWidth > 0 && options.outHeight > 0;
    }

    private static BitmapFactory.Options bounds(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        return options;
    }

    private static void write(Bitmap bitmap, int size, File target) throws IOException {
        // Capped at 1, so a picture smaller than the limit is never enlarged; e.g. 375 × 250 at
        // limit 128 gives scale 0.341 and 128 × 85.
        float scale = Math.min(1f, (float) size / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        // Math.max(1, …) keeps a very thin picture from rounding to a zero size, which
        // createScaledBitmap rejects.
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap,
                Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        try (FileOutputStream out = new FileOutputStream(target)) {
            thumb.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }
}
