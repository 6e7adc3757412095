// Stand-in for the bither image compression library's NativeUtil (net.bither.util, a native library not
// served by any registry): only the member this app calls, done with the platform's Bitmap.
package net.bither.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class NativeUtil {

    /** Writes the picture at srcPath as a JPEG of the given quality (0-100) to outPath. */
    public static void compressBitmap(String srcPath, String outPath, int quality) throws IOException {
        FileInputStream in = new FileInputStream(srcPath);
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeStream(in);
        } finally {
            in.close();
        }
        if (bitmap == null) {
            throw new IOException("cannot decode " + srcPath);
        }
        FileOutputStream out = new FileOutputStream(outPath);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } finally {
            out.close();
            bitmap.recycle();
        }
    }
}
