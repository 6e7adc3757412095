package ttlq.juta.net.netjutattlq.utils;

/**
 * 传输进度，只作为 ProgressListener.onProgress 的参数类型出现。
 */
public class ProgressInfo {
}
