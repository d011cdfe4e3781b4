/*
 * Copies streams and closes them quietly, and uses both to turn a bundled asset into a file in the
 * app's private files directory the first time it is needed. Later calls return the existing file.
 */
package com.allaria.reversi.googleplay;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class IOUtils {

    public static void copy(InputStream inputStream, OutputStream outputStream) throws IOException {
        final byte[] buffer = new byte[4096];
        int length;

        // The loop stops when read returns -1 at end of stream. The caller keeps ownership of both
        // streams, and neither is closed here.
        while ((length = inputStream.read(buffer)) > 0) {
            outputStream.write(buffer, 0, length);
        }
    }

    /**
     * The IOException from close is swallowed so this can sit in a finally block without hiding an
     * earlier exception. Null is accepted for a stream that was never opened.
     */
    public static void close(Closeable closeable) {
        try {
            if (closeable != null)
                closeable.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * An existing file of the same name is returned as is and never overwritten. Returns null if
     * opening or copying throws, and removes the partly written file.
     */
    public static File copyAsset(Context context, String assetName) {
        File targetFile = context.getFileStreamPath(assetName);

        if (targetFile.exists()) {
            return targetFile;
        }

        AssetManager assetManager = context.getAssets();
        InputStream is = null;
        FileOutputStream fos = null;

        try {
            is = assetManager.open(assetName);
            fos = new FileOutputStream(targetFile);
            copy(is, fos);
        } catch (IOException e) {
            e.printStackTrace();
            targetFile.delete();
            return null;
        } finally {
            // Both streams are closed whether or not the copy succeeded. Either may still be null
            // if opening it threw.
            close(is);
            close(fos);
        }

        return targetFile;
    }
}
