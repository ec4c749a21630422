/*
 * Makes a real file path for a picked uri. getPath chooses by scheme and copies content into the
 * cache. displayName takes the file name from the provider's display name, or else from the uri's
 * last path segment.
 */
package com.dordalia.app.libraries.media;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns a picked uri into a file path. A file uri gives its own path; content is copied, under its
 * display name, into the "picked" folder of the cache directory (a folder of its own, because the
 * uploaders write encrypted copies into the cache directory under the file's name).
 */
public class FileUtils {

    /**
     * Returns null when the content can't be read.
     */
    public String getPath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File folder = new File(context.getCacheDir(), "picked");
        // The result is ignored: when the folder already exists mkdirs returns false, and the copy
        // below still works.
        folder.mkdirs();
        // A later pick with the same name overwrites the earlier copy.
        File file = new File(folder, displayName(context, uri));
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return file.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private String displayName(Context context, Uri uri) {
        String name = null;
        // The cursor is closed by try-with-resources; a null cursor is allowed there and simply
        // not closed.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        }
        if (name == null) {
            name = uri.getLastPathSegment();
        }
        // Keeps only the last part of the name, so "dir/photo.jpg" becomes "photo.jpg" and stays
        // in the picked folder.
        return new File(name).getName();
    }
}
