/*
 * Handles avatar capture across Activity results. A bottom-sheet dialog offers camera, gallery or
 * cancel. The camera and gallery options start other apps with request codes that the caller's
 * onActivityResult must match, and startPhotoZoom sends the chosen image to a crop activity. The
 * camera path keeps its target Uri in the static imageUriFromCamera, so the result handler can
 * crop it and later remove the placeholder entry with deleteImageUri. saveFile writes the cropped
 * bitmap. getPicFile and isFileExist find the fixed avatar file through the application instance
 * instead of a passed-in context.
 */
package ttlq.juta.net.netjutattlq.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import ttlq.juta.net.netjutattlq.R;
import ttlq.juta.net.netjutattlq.TtlqApplication;

/**
 * 头像：拍照（5001）或相册（5002）取图，裁剪（5003），保存为应用目录里的 touxiang.jpg。
 */
public class GetImageUtils {
    public static final int REQUEST_CAMERA = 5001;
    public static final int REQUEST_GALLERY = 5002;
    public static final int REQUEST_CROP = 5003;
    private static final String PIC_NAME = "touxiang.jpg";

    // 拍照前在媒体库里预留的图片地址
    public static Uri imageUriFromCamera;

    public static void showImagePickDialog(final Activity activity, ImageView imageView) {
        final Dialog dialog = new Dialog(activity, R.style.ActionSheetDialogStyle);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_add_picture, null);
        view.findViewById(R.id.tv_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                pickImageFromCamera(activity);
            }
        });
        view.findViewById(R.id.tv_gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                activity.startActivityForResult(intent, REQUEST_GALLERY);
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        // Gravity and width are set on the dialog's window, so the sheet spans the full screen
        // width along the bottom edge.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    private static void pickImageFromCamera(Activity activity) {
        // Inserting empty ContentValues creates a new media-store image entry. Its Uri is passed
        // through EXTRA_OUTPUT so the camera writes the full-size photo there.
        imageUriFromCamera = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUriFromCamera);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    // 裁剪成 150x150 的正方形，结果以 "data" 返回
    public static void startPhotoZoom(Activity activity, Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // Grants the receiving crop activity read access to the given Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("return-data", true);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    public static void deleteImageUri(Context context, Uri uri) {
        if (uri != null) {
            context.getContentResolver().delete(uri, null, null);
        }
    }

    /**
     * 保存为 JPEG，返回文件路径。
     */
    public static String saveFile(Context context, Bitmap bitmap, String fileName) throws IOException {
        File file = new File(context.getFilesDir(), fileName);
        // An existing file with the same name is overwritten. The stream is closed in finally even
        // if compress throws.
        FileOutputStream out = new FileOutputStream(file);
        try {
            // 100 is the highest JPEG quality setting.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } finally {
            out.close();
        }
        return file.getAbsolutePath();
    }

    public static boolean isFileExist() {
        return new File(getPicFile()).exists();
    }

    public static String getPicFile() {
        // Uses the application instance, so it works without an Activity. For isFileExist to see
        // the saved avatar, saveFile must be called with fileName "touxiang.jpg", because both
        // then resolve to the same files directory.
        return new File(TtlqApplication.getmInstance().getFilesDir(), PIC_NAME).getAbsolutePath();
    }
}
