/*
 * Helpers for picked media: decoding a content uri into a bitmap and guessing a mime type from a
 * file name.
 */
package com.dordalia.app.libraries.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;

public class MediaHelper {

    /**
     * Decodes the picture the uri points to; throws IOException when it can't be read or isn't a
     * picture.
     */
    public static Bitmap getBitmapFromUri(Uri uri, Context context) throws IOException {
        // The stream is closed after decoding, also when an exception is thrown. The picture is
        // decoded at full size without sampling, so a large image takes its whole size in memory.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                throw new IOException("not a picture: " + uri);
            }
            return bitmap;
        }
    }

    /**
     * The mime type for the file name's extension, or null when it is unknown.
     */
    public static String getMimeType(String path) {
        // Goes only by the name's extension and never reads the file; e.g. "photo.jpg" gives
        // "image/jpeg".
        return URLConnection.guessContentTypeFromName(path);
    }
}
