/*
 * Static dialog helpers. One closes the wait dialog kept in the shared processDialog field. The
 * other shows a three-button confirm dialog that hands each button to one method of
 * ConfirmDialogCallback.
 */
package ttlq.juta.net.netjutattlq.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

public class UITool {
    // 当前显示中的等待框
    private static Dialog processDialog;

    /**
     * Each method answers exactly one button of showConfirmDialog. AlertDialog closes itself after
     * a button click, so implementations need not dismiss it.
     */
    public interface ConfirmDialogCallback {
        void onOk();

        void onFinish();

        void onCancel();
    }

    /**
     * Dismisses only a dialog that is still showing. The field is cleared in every case, so a
     * second call does nothing.
     */
    public static void hideProcessDialog(Activity activity) {
        if (processDialog != null && processDialog.isShowing()) {
            processDialog.dismiss();
        }
        processDialog = null;
    }

    /**
     * 退出课堂的确认框：退出课堂 → onOk，结束课程 → onFinish，取消 → onCancel。
     */
    public static void showConfirmDialog(Activity activity, String msg, final ConfirmDialogCallback callback) {
        // setCancelable(false) stops Back and outside taps from closing the dialog, so it only
        // goes away through one of the three buttons and the callback they run. The callback must
        // therefore be non-null.
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("退出课堂", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onOk();
                    }
                })
                .setNeutralButton("结束课程", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onFinish();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onCancel();
                    }
                })
                .show();
    }
}
