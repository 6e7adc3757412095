/*
 * Downloads a URL on a new plain thread into a file under the app's files directory, copying
 * through a 4 KB buffer. It then reports the file's absolute path, or failure, on the main thread.
 * The callback field is read when the posted runnable runs, not when the download starts, so a
 * listener set after onDownLoad still gets the result, and a null listener drops it. Each call
 * starts its own thread, and all calls share one callback.
 */
package ttlq.juta.net.netjutattlq.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 在后台线程下载图片到 files/dirName/num.jpg，下载完在主线程回调 ImageCallBack（回调可在开始下载后再设）。
 */
public class DownImageUtil {
    private Context context;
    private ImageCallBack imageCallBack;
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public DownImageUtil(Context context) {
        this.context = context;
    }

    public void setImageCallBack(ImageCallBack imageCallBack) {
        this.imageCallBack = imageCallBack;
    }

    public void onDownLoad(final String url, final int num, final String dirName) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File dir = new File(context.getFilesDir(), dirName);
                    // The result of mkdirs is not checked. If the directory cannot be created,
                    // opening the output stream throws and the failure path runs.
                    dir.mkdirs();
                    // A second download with the same num into the same dirName overwrites the
                    // earlier file.
                    final File file = new File(dir, num + ".jpg");
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(20000);
                    // For HTTP error statuses such as 404, getInputStream throws IOException,
                    // which also ends in onFailed.
                    InputStream in = conn.getInputStream();
                    OutputStream out = new FileOutputStream(file);
                    try {
                        byte[] buffer = new byte[4096];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                        }
                    } finally {
                        out.close();
                        in.close();
                        conn.disconnect();
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (imageCallBack != null) {
                                imageCallBack.onSuccess(file.getAbsolutePath());
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (imageCallBack != null) {
                                imageCallBack.onFailed();
                            }
                        }
                    });
                }
            }
        }).start();
    }
}
