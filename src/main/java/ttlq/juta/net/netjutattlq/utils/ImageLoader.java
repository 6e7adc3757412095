/*
 * Loads a local file or a drawable resource as a bitmap with Glide, center-crops it and shows it
 * in an ImageView as a circular RoundedBitmapDrawable. One shared instance is created as soon as
 * the class loads.
 */
package ttlq.juta.net.netjutattlq.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.io.File;

/**
 * 圆形头像加载。
 */
public class ImageLoader {
    private static ImageLoader instance = new ImageLoader();

    public static ImageLoader getInstance() {
        return instance;
    }

    // 本地文件可能被覆盖，不走缓存
    public void displayCricleImage(Context context, String path, ImageView imageView) {
        display(context, Glide.with(context).load(new File(path)).asBitmap()
                .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE), imageView);
    }

    public void displayCricleImage(Context context, int resId, ImageView imageView) {
        // Resource images go through Glide's default memory and disk caching, unlike file paths.
        display(context, Glide.with(context).load(resId).asBitmap(), imageView);
    }

    private void display(final Context context, BitmapRequestBuilder<?, Bitmap> request, final ImageView imageView) {
        // Overriding setResource replaces the target's plain bitmap display with a circular
        // drawable built from the same bitmap.
        request.centerCrop().into(new BitmapImageViewTarget(imageView) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circular = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                circular.setCircular(true);
                imageView.setImageDrawable(circular);
            }
        });
    }
}
