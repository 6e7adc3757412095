/*
 * Builds the path of a recognition photo directly inside the app's files directory. The file is
 * neither created nor checked.
 */
package ttlq.juta.net.netjutattlq.utils;

import android.content.Context;

import java.io.File;

public class FileUtil {

    /**
     * 识别用照片的保存位置，例如 name "8" 对应 files/pic8.jpg。
     */
    public static File getSaveFile(Context context, String name) {
        return new File(context.getFilesDir(), "pic" + name + ".jpg");
    }
}
