/*
 * Renders one shared whiteboard page and lets the local user draw on it. setSubPageInfo picks the
 * page, updateWhiteBoardData pulls its elements and background from WhiteBoardHelper, and
 * updateShowSize lays the view out to fit the parent at the page's aspect ratio. Touch strokes
 * become hand-pen elements that are sent through CloudroomVideoMeeting and kept in the shared
 * element list; revoke, recover and empty change that list and the meeting together. Every repaint
 * goes through a main-thread Handler so that bursts of updates collapse into one invalidate.
 */
package ttlq.juta.net.netjutattlq.whiteboard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.cloudroom.cloudroomvideosdk.CloudroomVideoMeeting;
import com.cloudroom.cloudroomvideosdk.model.SubPageInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

import ttlq.juta.net.netjutattlq.R;
import ttlq.juta.net.netjutattlq.utils.Tools;

@SuppressLint({"ClickableViewAccessibility", "DrawAllocation"})
public class WhiteBoardUIView extends View {
    private static final String TAG = "WhiteBoardUIView";
    private static final int MSG_UPDATE_VIEW = 0x00;

    private Context mContext = null;
    // Page being shown; its page and curPage key every meeting call and data lookup, and its width
    // and height drive the scale. While it is null, addElement does nothing.
    private SubPageInfo mSubPageInfo = null;
    private WhiteBoardData mWhiteBoardData = null;
    // Decoded background image, stretched over the whole view; reset to null whenever a different
    // page is set.
    private Bitmap mBackBitmap = null;
    // Stroke still being drawn by the finger; it is not in the element list until ACTION_UP.
    private BaseElement mDrawingElement = null;
    // View pixels per board unit; touch input is divided by it and elements are drawn with it.
    private float mShowScale = 1.0f;
    private Paint mPaint = null;
    private Canvas mCanvas = null;
    private  Bitmap picDrawable;
    // View whose top edge onDraw reads whenever picDrawable is set, so it must be non-null at that
    // point.
    private WhiteBoardUIView pictureView;
    // Stack of locally revoked elements for recoverElement; the last entry is restored first.
    private ArrayList<BaseElement> mRevokeElements = new ArrayList<>();

    public WhiteBoardUIView(Context context) {
        super(context);
        mContext = context;
        init();
    }
    // Stores the picture drawn under the elements and requests an immediate repaint.
    public void setPicDrawable(Bitmap picDrawable,WhiteBoardUIView pictureView){
        this.picDrawable = picDrawable;
        this.pictureView=pictureView;
        updateWhiteBoardView(true);
    }
    public WhiteBoardUIView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public WhiteBoardUIView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    // The paint's text settings (32sp, centred) are used only for the downloading message, which
    // is drawn at the view's centre.
    private void init() {
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);
        mPaint.setTextSize(Tools.sp2px(getContext(), 32));
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
    @Override
    protected void onDraw(Canvas canvas) {
        if (mCanvas == null) {
            mCanvas = canvas;
        }
        // A draw is already under way, so any queued refresh is dropped to avoid a second
        // redundant invalidate.
        mMainHandler.removeMessages(MSG_UPDATE_VIEW);

        // With a picture set, the picture replaces the plain white fill as the bottom layer.
        if (picDrawable!=null){
            // 获取屏幕尺寸
            WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(displayMetrics);
            int screenWidth = displayMetrics.widthPixels;
            int screenHeight = displayMetrics.heightPixels;

            // 获取图片尺寸
            int imageWidth = picDrawable.getWidth();
            int imageHeight = picDrawable.getHeight();

            // 获取图片View的位置
            int pictureViewY = pictureView.getTop();

            // 如果图片View在顶部，则将位置设置为屏幕高度的六分之一
            if (pictureViewY == 0) {
                pictureViewY = screenHeight / 6;
            }else{
                pictureViewY = pictureView.getTop();
            }

            if (picDrawable != null) {
                Rect src = new Rect(0, 0, picDrawable.getWidth(), picDrawable.getHeight());
                // The picture is stretched to the view's bounds, whatever its own aspect ratio.
                Rect dst = new Rect(0, 0, getWidth(), getHeight());
                canvas.drawBitmap(picDrawable, src, dst, mPaint);
            }

            // 在画布上按顺序绘制所有元素
            Paint paint = new Paint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setAntiAlias(true);
            if(mWhiteBoardData!=null) {
                for (BaseElement element : mWhiteBoardData.elements) {
                    element.drawElement(canvas, paint, mShowScale);
                }
            }
        } else {
            canvas.drawColor(Color.WHITE);
        }

        // 绘制白板
        canvas.setDrawFilter(mPaintFlagsDrawFilter);
        if (mWhiteBoardData != null) {
            // While a background image is still downloading, only the message is drawn and no
            // elements appear; for example, at percent 40 the page shows just the text.
            if (!TextUtils.isEmpty(mWhiteBoardData.bkImgID) && mWhiteBoardData.percent < 100) {
                mPaint.setColor(Color.BLACK);
                mPaint.setStyle(Paint.Style.FILL);
                canvas.drawText(getResources().getString(R.string.downloading), getWidth() / 2, getHeight() / 2, mPaint);
                // The shared paint is put back to STROKE so the in-progress stroke below is drawn
                // as a line.
                mPaint.setStyle(Paint.Style.STROKE);
            } else {
                if (mBackBitmap != null) {
                    Rect src = new Rect(0, 0, mBackBitmap.getWidth(), mBackBitmap.getHeight());
                    Rect dst = new Rect(0, 0, getWidth(), getHeight());
                    canvas.drawBitmap(mBackBitmap, src, dst, mPaint);
                }
                Paint paint = new Paint();
                paint.setStyle(Paint.Style.STROKE);
                paint.setAntiAlias(true);
                for (BaseElement element : mWhiteBoardData.elements) {
                    element.drawElement(canvas, paint, mShowScale);
                }
            }
        }
        // 绘制正在绘制的元素
        if (mDrawingElement != null) {
            mDrawingElement.drawElement(canvas, mPaint, mShowScale);
        }

        super.onDraw(canvas);
    }
    @SuppressLint("HandlerLeak")
    private Handler mMainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_UPDATE_VIEW) {
                try {
                    invalidate();
                } catch (Exception ignored) {
                }
            }
            super.handleMessage(msg);
        }
    };
    // 课堂人数，大于等于2时可手绘
    public int memberCount = 1;
    public boolean isJybb = false;
    public boolean isJyhb = false;
    // Flag 0 clears nothing; the two flags are added to every draw made after it is set.
    private PaintFlagsDrawFilter mPaintFlagsDrawFilter = new PaintFlagsDrawFilter(0,Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG );

    public void change(int flag) {
        memberCount = flag;
    }

    // Sets isJybb; no other code here reads it.
    public void jybb(boolean isjy) {
        isJybb = isjy;
    }

    // isJyhb, together with memberCount, decides whether onTouchEvent accepts strokes.
    public void jyhb(boolean isjy) {
        isJyhb = isjy;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Drawing is taken only with at least 2 members and isJyhb set; otherwise false is
        // returned and the event goes to other handlers.
        if (memberCount >= 2 && isJyhb) {
            // Maps view pixels to board units; at scale 0.675, a touch at x=540 becomes 800.
            int x = (int) (event.getX() / mShowScale);
            int y = (int) (event.getY() / mShowScale);
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // The pen width and colour are taken from WhiteBoardHelper at the moment the
                // stroke starts, and the local mark lets revokeElement find it later.
                mDrawingElement = new HandPenElement(x, y, WhiteBoardHelper.getInstance().getElementPixel());
                mDrawingElement.color = WhiteBoardHelper.getInstance().getElementColor();
                mDrawingElement.setLocal(true);
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                if (mDrawingElement != null) {
                    mDrawingElement.onTouchMove(x, y);
                    // Move repaints are throttled to at most one every 50 ms.
                    updateWhiteBoardView(false);
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                if (mDrawingElement != null) {
                    // The meeting assigns the element an ID only when the stroke ends, just before
                    // it is sent.
                    mDrawingElement.elementID = CloudroomVideoMeeting.getInstance().createElementID();
                    addElement(mDrawingElement);
                    mDrawingElement = null;
                    updateWhiteBoardView(false);
                }
            }
            return true;
        }

        return false;
    }

    // Serialises the element to JSON and sends it to the current page, then appends it locally;
    // recoverElement reuses this to re-send an element.
    public void addElement(BaseElement element) {
        if (mSubPageInfo == null || mWhiteBoardData == null) {
            return;
        }
        String strText = ElementUtils.CoverElementToJson(element);
        CloudroomVideoMeeting.getInstance().addBoardElement(mSubPageInfo.page, mSubPageInfo.curPage, strText);
        mWhiteBoardData.elements.add(element);
    }

    // True only while updateShowSize calls layout(), so that onLayout does not start a recursive
    // resize.
    private boolean mUserLayout = false;

    /**
     * 根据白板尺寸来管理View的宽高
     */
    private void updateShowSize() {
        if (mSubPageInfo == null) {
            return;
        }
        mShowScale = 1.0f;
        View parentView = (View) getParent();
        int width = parentView.getWidth();
        int height = parentView.getHeight();
        // Fits the page inside the parent; for a 1080x1920 parent and a 1600x900 page, the width
        // ratio 0.675 is smaller, giving 1080x607 (900*0.675=607.5, truncated).
        float widthRatio = (float) parentView.getWidth() / (float) mSubPageInfo.width;
        float heightRatio = (float) parentView.getHeight() / (float) mSubPageInfo.height;
        if (widthRatio == heightRatio) {
            mShowScale = widthRatio;
        } else if (widthRatio > heightRatio) {
            mShowScale = heightRatio;
            width = (int) (mSubPageInfo.width * mShowScale);
            height = parentView.getHeight();
        } else {
            mShowScale = widthRatio;
            width = parentView.getWidth();
            height = (int) (mSubPageInfo.height * mShowScale);
        }

        // Centres the view in the parent; in the example, top = (1920-607)/2 = 656.
        if (width != getWidth() || height != getHeight()) {
            int left = (parentView.getWidth() - width) / 2;
            int top = (parentView.getHeight() - height) / 2;
            mUserLayout = true;
            layout(left, top, left + width, top + height);
            mUserLayout = false;
            StringBuffer log = new StringBuffer();
            log.append("updateShowSize")
            .append(" width:")
            .append(width)
            .append(" height:")
            .append(height)
            .append(" mShowScale:")
            .append(mShowScale);
            Log.d(TAG, log.toString());
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateShowSize();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Only a layout coming from the parent triggers a refit; the view's own layout() call is
        // filtered by mUserLayout.
        if (changed && !mUserLayout) {
            updateShowSize();
        }
    }

    public SubPageInfo getSubPageInfo() {
        return mSubPageInfo;
    }

    /**
     * 设置显示的白板，有新白板时候才刷新
     * @param subPageInfo 显示的白板信息
     */
    public void setSubPageInfo(SubPageInfo subPageInfo) {
        // For the same page, only the data is refreshed, and the undo stack and background are
        // kept.
        if (mSubPageInfo != null && mSubPageInfo.equals(subPageInfo)) {
            updateWhiteBoardData();
            return;
        }
        mSubPageInfo = subPageInfo;
        // Revoked elements belong to the old page, so they are discarded before the new page
        // loads.
        mRevokeElements.clear();
        mBackBitmap = null; //初始值
        updateWhiteBoardData();
        updateWhiteBoardView(true);
        updateShowSize();
        if (mSubPageInfo != null) {
            Log.d(TAG, "setSubPageInfo subPage:" + mSubPageInfo.page.toString() + " title:" + mSubPageInfo.title);
        } else {
            Log.d(TAG, "setSubPageInfo null");
        }
    }

    /**
     * 数据发生变化，应该重新设置一下
     */
    public void updateWhiteBoardData() {
        if (mSubPageInfo == null) {
            mWhiteBoardData = null;
        } else {
            // When the data is found, updateBackPercent decodes the background and schedules the
            // repaint.
            mWhiteBoardData = WhiteBoardHelper.getInstance().getWhiteBoardData(mSubPageInfo.page, mSubPageInfo.curPage);
            updateBackPercent();
        }
    }

    /**
     * 删除自己最后添加的一个元素
     */
    public void revokeElement() {
        if (mWhiteBoardData == null) {
            return;
        }
        BaseElement element = null;
        // Scans from the end, so the newest locally drawn element is chosen and remote elements
        // are never revoked.
        for (int i = mWhiteBoardData.elements.size() - 1; i >= 0; i--) {
            BaseElement item = mWhiteBoardData.elements.get(i);
            if (item.isLocal()) {
                element = item;
                break;
            }
        }
        if (element != null) {
            // The element is kept so that recoverElement can send it again with its same
            // elementID.
            mRevokeElements.add(element);
            mWhiteBoardData.elements.remove(element);
            ArrayList<String> elementIds = new ArrayList<>();
            elementIds.add(element.elementID);
            CloudroomVideoMeeting.getInstance().delBoardElement(mSubPageInfo.page, mSubPageInfo.curPage, elementIds);
        }
        updateWhiteBoardView(true);
    }

    /**
     * 恢复之前撤销的元素
     */
    public void recoverElement() {
        int revokeCount = mRevokeElements.size();
        if (revokeCount <= 0) {
            return;
        }
        // Takes the most recently revoked element, so recover order is the reverse of revoke
        // order.
        BaseElement element = mRevokeElements.get(revokeCount - 1);
        addElement(element);
        mRevokeElements.remove(element);
        updateWhiteBoardView(true);
    }

    /**
     * 清空白板的所有内容
     */
    public void emptyElement() {
        if (mWhiteBoardData == null) {
            return;
        }
        ArrayList<String> elementIds = new ArrayList<>();
        for(BaseElement baseElement: mWhiteBoardData.elements) {
            elementIds.add(baseElement.elementID);
        }
        // Deletes every element on the page, including those drawn by others, in one meeting call.
        CloudroomVideoMeeting.getInstance().delBoardElement(mSubPageInfo.page, mSubPageInfo.curPage, elementIds);
        mWhiteBoardData.elements.clear();
        // After a clear there is nothing to recover.
        mRevokeElements.clear();
        updateWhiteBoardView(true);
    }

    /**
     * 避免频繁刷新View
     * @param iImmediately 是否立即刷新
     */
    private void updateWhiteBoardView(boolean iImmediately) {
        // Immediate requests replace any pending one and are sent now.
        if (iImmediately) {
            mMainHandler.removeMessages(MSG_UPDATE_VIEW);
            mMainHandler.sendEmptyMessage(MSG_UPDATE_VIEW);
        } else {
            // Throttled requests are queued only when none is pending, so a burst of moves within
            // 50 ms gives one invalidate.
            if (!mMainHandler.hasMessages(MSG_UPDATE_VIEW)){
                mMainHandler.sendEmptyMessageDelayed(MSG_UPDATE_VIEW, 50);
            }
        }
    }

    public WhiteBoardData getWhiteBoardData() {
        return mWhiteBoardData;
    }

    public void updateBackPercent() {
        if (mWhiteBoardData == null) {
            return;
        }
        // The background is decoded only after the download reports 100 percent and a local path
        // exists.
        boolean iPercent = (mWhiteBoardData.percent >= 100);
        if (iPercent && !TextUtils.isEmpty(mWhiteBoardData.localPath)) {
            File imgFile = new File(mWhiteBoardData.localPath);
            if (imgFile.isFile() && imgFile.exists()) {
                FileInputStream fis = null;
                ByteArrayOutputStream baos = null;
                try {
                    fis = new FileInputStream(imgFile);
                    baos = new ByteArrayOutputStream();
                    // Reads the whole file into memory in 1024-byte chunks.
                    byte[] buff = new byte[1024];
                    int len = 0;
                    while ((len = fis.read(buff)) != -1) {
                        baos.write(buff, 0, len);
                    }
                    byte[] bytes = baos.toByteArray();
                    // Decoding starts at byte offset 14, so the first 14 bytes of the file are not
                    // passed to the decoder; if decoding fails, BitmapFactory returns null and no
                    // background is drawn.
                    mBackBitmap = BitmapFactory.decodeByteArray(bytes, 14, bytes.length - 14);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        fis.close();
                        baos.close();
                    } catch (Exception ignored) {
                    }
                }
            }
        }
        // A finished download repaints at once, while a partial one queues a throttled repaint to
        // show the downloading text.
        updateWhiteBoardView(iPercent);
    }
}
