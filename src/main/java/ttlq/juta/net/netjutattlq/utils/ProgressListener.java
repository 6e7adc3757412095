/*
 * Callback that receives ProgressInfo updates, or an exception tagged with a long id.
 */
package ttlq.juta.net.netjutattlq.utils;

public interface ProgressListener {
    void onProgress(ProgressInfo progressInfo);//progressInfo信息

    void onError(long id, Exception e);
}
