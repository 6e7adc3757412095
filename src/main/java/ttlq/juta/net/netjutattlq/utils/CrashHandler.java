/*
 * Installs a process-wide handler for uncaught exceptions. It can log the crash, and it always
 * passes the crash on to the handler that was the default before it. Calling
 * initThreadCrashHandler again does nothing, because the current default is then already a
 * CrashHandler.
 */
package ttlq.juta.net.netjutattlq.utils;

import android.util.Log;

/**
 * 捕捉未处理的异常：写入日志，再交给原来的处理器。
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "CrashHandler";
    /**
     * Null when no default handler existed. In that case the exception is only logged, and only if
     * log is true.
     */
    private final Thread.UncaughtExceptionHandler defaultHandler;
    private final boolean log;

    private CrashHandler(Thread.UncaughtExceptionHandler defaultHandler, boolean log) {
        this.defaultHandler = defaultHandler;
        this.log = log;
    }

    /**
     * @param log 是否把异常写入日志
     */
    public static void initThreadCrashHandler(boolean log) {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current instanceof CrashHandler) {
            return;
        }
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(current, log));
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        if (log) {
            Log.e(TAG, "uncaught exception in " + t.getName(), e);
        }
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
        }
    }
}
