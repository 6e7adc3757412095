package ttlq.juta.net.netjutattlq.utils;

/**
 * onSuccess gets the path of the compressed image. onFailed carries no reason.
 */
public interface ImageCallBack {
    public void onSuccess(String compressPath);
    public void onFailed();
}
