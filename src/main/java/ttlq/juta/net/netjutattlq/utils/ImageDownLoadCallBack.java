/*
 * Reports a download's outcome: the saved File on success, nothing on failure.
 */
package ttlq.juta.net.netjutattlq.utils;

import java.io.File;

public interface ImageDownLoadCallBack {
    public void onDownLoadSuccess(File file);
    public void onDownLoadFailed();
}
