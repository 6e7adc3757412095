package ttlq.juta.net.netjutattlq.utils;

/**
 * onSuccess gets the path of the downloaded image. onFailed carries no reason.
 */
public interface ImageCallBack {
    public void onSuccess(String imagePath);
    public void onFailed();
}
