/*
 * Helps decode images at a size that suits an ImageView. getImageViewSize works out a target width
 * and height, and calculateInSampleSize turns the image bounds held in BitmapFactory.Options into
 * a sample factor for that target. The options must already hold outWidth and outHeight.
 */
package ttlq.juta.net.netjutattlq.utils;

import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

public class ImageSizeUtil {

    /**
     * The fields are package-private, so only code in this package can read the result.
     */
    public static class ImageSize {
        int width;
        int height;
    }

    public static ImageSize getImageViewSize(ImageView imageView) {
        ImageSize imageSize = new ImageSize();
        //  获取屏幕信息
        DisplayMetrics displayMetrics = imageView.getContext().getResources().getDisplayMetrics();
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();

        //这里显示的问题，如果在oncreate方法里面设置图片的宽高，有时候取不到imageview的高度和宽度
        int width = imageView.getWidth();
        if (width <= 0) {
        //  获取 LayoutParams
            width = layoutParams.width;
        }
        // MATCH_PARENT and WRAP_CONTENT are negative, so they also fall through to the screen
        // size.
        if (width <= 0) {
            //  退回到屏幕宽度
            width = displayMetrics.widthPixels;
        }
        //  获取imageView的实际高度
        int height = imageView.getHeight();
        if (height <= 0) {
            //  获取 LayoutParams
            height = layoutParams.height;
        }
        if (height <= 0) {
            //  退回到屏幕高度
            height = displayMetrics.heightPixels;
        }

        imageSize.width  = width;
        imageSize.height = height;
        return  imageSize;
    }


    //  根据imageView的宽高和实际图片的宽高来算出应该缩放的倍数
    public static int calculateInSampleSize(BitmapFactory.Options options,int rqsWidth,int rqsHeight){
        int inSampleSize  = 1;
        //  计算图片的真实的宽度和高度
        int width  = options.outWidth;
        int height = options.outHeight;
        if (width > rqsWidth || height > rqsHeight){
            // The integer division runs before Math.round, so ratios are floored: 1000x500 against
            // 300x300 gives 3 and 1, so 3. The result is never below 1, and both requested sizes
            // must be positive.
            int widthRatio  = Math.round(width  / rqsWidth);
            int heightRatio = Math.round(height / rqsHeight);
            inSampleSize = Math.max(widthRatio,heightRatio);
        }
        return  inSampleSize;
    }

}
