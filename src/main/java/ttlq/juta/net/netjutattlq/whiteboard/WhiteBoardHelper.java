/*
 * Keeps a local copy of every whiteboard in the meeting, keyed by SubPage, in step with the
 * meeting SDK callbacks that the singleton's constructor registers. Create, close and init
 * callbacks update mWhiteBoards. Element add, modify and delete callbacks decode JSON through
 * ElementUtils, edit one page's element list, and ask the attached WhiteBoardUIView to redraw when
 * that board is showing. Background images download to a temporary path and stay tracked in
 * mBoardBKImgs until progress reaches 100. initWhiteBoard, reached through a delayed handler
 * message, creates a default board when there is none and picks the board the view shows; most
 * callbacks expect setWhiteBoardUIView to have been called first.
 */
package ttlq.juta.net.netjutattlq.whiteboard;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.cloudroom.cloudroomvideosdk.CRMeetingCallback;
import com.cloudroom.cloudroomvideosdk.CloudroomVideoMeeting;
import com.cloudroom.cloudroomvideosdk.model.CRVIDEOSDK_ERR_DEF;
import com.cloudroom.cloudroomvideosdk.model.MAIN_PAGE;
import com.cloudroom.cloudroomvideosdk.model.SubPage;
import com.cloudroom.cloudroomvideosdk.model.SubPageInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

import ttlq.juta.net.netjutattlq.TtlqApplication;

public class WhiteBoardHelper
{
    private static final String TAG = "WhiteBoardHelper";

    private static WhiteBoardHelper mInstance = null;
    /**
     * The only message the handler acts on; initWhiteBoard removes any still queued, so repeated
     * triggers collapse into one run.
     */
    private static final int MSG_INIT_BOARD = 0;

    /**
     * Size of the default board that initWhiteBoard creates when no board exists.
     */
    public int wid = 720;
    public int hei = 1280;
    private WhiteBoardUIView mWhiteBoardUIView = null;
    /**
     * Insertion order matters: when the SDK's current page is not stored, initWhiteBoard falls
     * back to the last board added.
     */
    private LinkedHashMap<SubPage, WhiteBoardInfo> mWhiteBoards = new LinkedHashMap<SubPage, WhiteBoardInfo>();//本地存储的全部白板  所有白板页的所属白板
    /**
     * Pages waiting for a background download, keyed by image ID; an entry is removed once
     * progress reaches 100.
     */
    private HashMap<String, WhiteBoardData> mBoardBKImgs = new HashMap<String, WhiteBoardData>();//更新背景图片

    private int elementColor = Color.BLUE;
    private int elementPixel = 2;

    /**
     * A Handler built without a Looper binds to the thread that constructs the helper, so the
     * first getInstance call must run on a thread with a Looper.
     */
    private Handler mMainHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_INIT_BOARD)
            {
                // Clearing first guarantees that initWhiteBoard creates a fresh default board
                // instead of reusing stale ones.
                mWhiteBoards.clear();
                initWhiteBoard();
            }
            super.handleMessage(msg);
        }
    };

    private CRMeetingCallback mMeetingCallback = new CRMeetingCallback()
    {
        @Override
        public void enterMeetingRslt(CRVIDEOSDK_ERR_DEF cr_err_def) {
            if (cr_err_def != CRVIDEOSDK_ERR_DEF.CRVIDEOSDK_NOERR)
                return;

            elementColor = Color.BLUE;
            elementPixel = 2;
            // The pen colour and width go back to their defaults on each successful meeting entry,
            // and board setup runs 100 ms later on the handler's thread.
            mMainHandler.sendEmptyMessageDelayed(MSG_INIT_BOARD, 100);
        }


        @Override
        public void notifyCloseBoard(SubPage subPage, String s) {
            if (subPage == null)
                return;

            if (mWhiteBoards.containsKey(subPage))
            {
                mWhiteBoards.remove(subPage);
                SubPageInfo info = mWhiteBoardUIView.getSubPageInfo();
                // Closing the board that is on screen clears the view, then initWhiteBoard shows
                // another board or creates a default one.
                if (info != null && info.page.equals(subPage))
                {
                    mWhiteBoardUIView.setSubPageInfo(null);
                    initWhiteBoard();
                }
            }
        }

        @Override
        public void notifyCreateBoard(SubPageInfo subPageInfo, String s) {
            if (subPageInfo == null)
                return;

            // A board already stored under the same page is replaced, and its page data is
            // discarded.
            mWhiteBoards.put(subPageInfo.page, new WhiteBoardInfo(subPageInfo));
        }
        //增加白板对象
        @Override
        public void notifyAddBoardElement(SubPage subPage, int pageNo, String element, String operatorID) {
            if (!mWhiteBoards.containsKey(subPage))
                return;

            BaseElement e = ElementUtils.CoverJsonToElement(element);
            if (e == null)
                return;

            WhiteBoardData page = WhiteBoardHelper.this.getWhiteBoardData(subPage, pageNo);
            if (page == null)
                return;
            BaseElement el = null;
            // Searches from the end, so the most recently added element with a matching ID is the
            // one updated.
            for (int i = page.elements.size() - 1; i >= 0; i--)
            {
                BaseElement ee = page.elements.get(i);
                if (sameElementId(ee.elementID, e.elementID))
                {
                    el = ee;
                    break;
                }
            }
            //有这个元素就替换
            if (el != null)
            {
                // An existing element takes only the base fields through fill; its subclass data,
                // such as stroke points, is kept.
                el.fill(e);
            }
            else
            {
                page.elements.add(e);
            }

            SubPageInfo info = mWhiteBoardUIView.getSubPageInfo();
            if (info != null && info.page.equals(subPage))
            {
                mWhiteBoardUIView.postInvalidate();
            }
        }

        @Override
        public void notifyModifyBoardElement(SubPage subPage, int pageNo, String element, String operatorID) {
            if (!mWhiteBoards.containsKey(subPage))
                return;

            //将到的数据转换为元素实体类
            BaseElement e = ElementUtils.CoverJsonToElement(element);
            if (e == null)
                return;

            //获取到对应页的数据
            WhiteBoardData page = WhiteBoardHelper.this.getWhiteBoardData(subPage, pageNo);
            if (page == null)
                return;
            //获取到数组下标
            int index = -1;
            boolean found = false;
            for (BaseElement ee : page.elements)
            {
                index++;
                if (sameElementId(e.elementID, ee.elementID))
                {
                    found = true;
                    break;
                }
            }
            //不存在就追加到末尾
            if (!found)
            {
                index = page.elements.size();
            }
            //存在就移除
            if (index >= 0 && index < page.elements.size())
            {
                page.elements.remove(index);
            }
            //添加进去
            page.elements.add(index, e);

            SubPageInfo info = mWhiteBoardUIView.getSubPageInfo();
            if (info != null && info.page.equals(subPage))
            {
                mWhiteBoardUIView.postInvalidate();
            }
        }

        @Override
        public void notifyDelBoardElement(SubPage subPage, int pageNo, ArrayList<String> elementIDs, String operatorID)
        {
            if (!mWhiteBoards.containsKey(subPage))
                return;
            //获取到集合
            WhiteBoardData page = WhiteBoardHelper.this.getWhiteBoardData(subPage, pageNo);
            if (page == null || elementIDs == null)
                return;
            //逐个按id移除
            while (elementIDs.size() > 0)
            {
                String id = elementIDs.get(0);
                BaseElement el = null;
                for (BaseElement e : page.elements)
                {
                    if (sameElementId(e.elementID, id))
                    {
                        el = e;
                        break;
                    }
                }
                if (el != null)
                {
                    page.elements.remove(el);
                }
                elementIDs.remove(0);
            }

            SubPageInfo info = mWhiteBoardUIView.getSubPageInfo();
            if (info != null && info.page.equals(subPage))
            {
                mWhiteBoardUIView.postInvalidate();
            }
        }
        //获取到背景图
        @Override
        public void notifyInitBoardPageDat(SubPage subPage, int pageNo, String bgImgID, String ele, String operatorID)
        {
            if (!mWhiteBoards.containsKey(subPage))
                return;

            ArrayList<WhiteBoardData> boardDatas = mWhiteBoards.get(subPage).mBoardDatas;
            // pageNo may equal the size, which appends a page; larger numbers are rejected so the
            // later add cannot throw.
            if (pageNo < 0 || pageNo > boardDatas.size())
                return;

            ArrayList<BaseElement> list = ElementUtils.CoverJsonToElementList(ele);
            if (list == null)
                return;

            // One file per board and page number, so a later init of the same page finds the
            // downloaded image.
            String localPath = TtlqApplication.DEMO_FILE_DIR + "Tmp/" + subPage.toString() + "_" + pageNo;

            WhiteBoardData page = new WhiteBoardData();
            page.elements.addAll(list);
            page.bkImgID = bgImgID;
            page.localPath = localPath;

            // A page already held is replaced, so a repeated init of one page does not shift later
            // pages down.
            if (pageNo < boardDatas.size())
                boardDatas.set(pageNo, page);
            else
                boardDatas.add(pageNo, page);
            //判断是否已经存在
            if ((new File(localPath)).exists())
            {
                page.percent = 100;
            }
            else
            {
                CloudroomVideoMeeting.getInstance().downloadNetDiskFile(bgImgID, localPath);
                mBoardBKImgs.put(bgImgID, page);
            }

            SubPageInfo info = mWhiteBoardUIView.getSubPageInfo();
            // Only the page on screen needs its view data reloaded.
            if (info != null && info.page.equals(subPage) && pageNo == info.curPage)
            {
                mWhiteBoardUIView.updateWhiteBoardData();
            }
        }

        @Override
        public void notifyInitBoards(ArrayList<SubPageInfo> arrayList) {
            // The SDK list replaces every stored board. If that list is empty, initWhiteBoard then
            // creates the default board.
            mWhiteBoards.clear();
            Iterator<SubPageInfo> ita = arrayList.iterator();
            while (ita.hasNext())
            {
                SubPageInfo info = ita.next();
                mWhiteBoards.put(info.page, new WhiteBoardInfo(info));
            }

            initWhiteBoard();
        }
        //SDK 更新下载完成的百分比
        @Override
     public void notifyNetDiskTransforProgress(String bkImgId, int percent, boolean isUpload)
        {
            // Progress for IDs that are not pending, such as uploads, is ignored.
            if (mBoardBKImgs.containsKey(bkImgId))
            {
                mBoardBKImgs.get(bkImgId).percent = percent;
                if (percent >= 100)
                {
                    // The view is refreshed only if its current page uses the finished image.
                    WhiteBoardData page = mWhiteBoardUIView.getWhiteBoardData();
                    if (page != null && bkImgId.equals(page.bkImgID))
                    {
                        mWhiteBoardUIView.updateBackPercent();
                    }
                    mBoardBKImgs.remove(bkImgId);
                }
            }
        }

        @Override
        public void notifySwitchToPage(MAIN_PAGE main_page, SubPage subPage)
        {
            if (subPage == null)
                return;

            //判断是否是当前
            SubPageInfo info = mWhiteBoardUIView.getSubPageInfo();
            // Switching to the board already shown does nothing, and boards that are not stored
            // are ignored.
            if (info != null && info.page.equals(subPage))
                return;
            //取出然后设置到视图
            if (mWhiteBoards.containsKey(subPage))
            {
                SubPageInfo nInfo = mWhiteBoards.get(subPage).mSubPageInfo;
                mWhiteBoardUIView.setSubPageInfo(nInfo);
            }
        }

        @Override
        public void notifyBoardCurPageNo(SubPage subPage, int curPage, int pagePos1, int pagePos2, String operatorID)
        {
            if (subPage == null || !mWhiteBoards.containsKey(subPage))
                return;

            SubPageInfo info = mWhiteBoards.get(subPage).mSubPageInfo;
            if (info == null)
                return;

            // Updates the stored SubPageInfo object itself, then hands that same object to the
            // view.
            info.curPage = curPage;
            info.pagePos1 = pagePos1;
            info.pagePos2 = pagePos2;

            mWhiteBoardUIView.setSubPageInfo(info);
        }
    };

    private WhiteBoardHelper()
    {
        // Runs once, from getInstance, so the callback is registered a single time.
        CloudroomVideoMeeting.getInstance().registerCallback(mMeetingCallback);
    }
    public void Create()
    {
        mMainHandler.sendEmptyMessageDelayed(MSG_INIT_BOARD, 100);
    }

    public static WhiteBoardHelper getInstance()
    {
        // Lazily creates the singleton under a lock on the TAG string constant.
        synchronized (TAG)
        {
            if (mInstance == null)
                mInstance = new WhiteBoardHelper();
        }

        return mInstance;
    }

    public WhiteBoardData getWhiteBoardData(SubPage subPage, int pageNo)
    {
        try
        {
            // Any failure, from an unknown board or a page number out of range, returns null.
            return mWhiteBoards.get(subPage).mBoardDatas.get(pageNo);
        }
        catch (Exception ex)
        {

        }
        return null;
    }

    public void setWhiteBoardUIView(WhiteBoardUIView view)
    {
        mWhiteBoardUIView = view;
    }

    private static boolean sameElementId(String a, String b)
    {
        // Null-safe equality: two null IDs count as the same element.
        return a == null ? b == null : a.equals(b);
    }

    private void initWhiteBoard() {
        mMainHandler.removeMessages(MSG_INIT_BOARD);
        // With no boards, the SDK creates one page of wid by hei, page 0 is initialised with empty
        // background and elements, a matching empty page is stored locally, and the SDK switches
        // to the new board.
        if (mWhiteBoards.size() <= 0) {
            WhiteBoardData pageData = null;
            SubPageInfo subPageInfo = new SubPageInfo();
            subPageInfo.width = wid;
            subPageInfo.height = hei;
            subPageInfo.pageCount = 1;
            subPageInfo.title = "Android Board";
            subPageInfo.page = CloudroomVideoMeeting.getInstance().createBoard(subPageInfo.title, subPageInfo.width, subPageInfo.height, subPageInfo.pageCount);
            CloudroomVideoMeeting.getInstance().initBoardPageDat(subPageInfo.page, 0, "", "");//第二个参数是第几页的意思，这里传递0页，即为第一页
            WhiteBoardInfo info = new WhiteBoardInfo(subPageInfo);//存储当前白板的所有整体信息

            //设置第一页的信息，页面内容
            pageData = new WhiteBoardData();
            info.mBoardDatas.add(pageData);
            mWhiteBoards.put(subPageInfo.page, info);
            CloudroomVideoMeeting.getInstance().switchToPage(MAIN_PAGE.MAINPAGE_WHITEBOARD, subPageInfo.page);
        }

        if (mWhiteBoardUIView != null && mWhiteBoards.size() > 0) {
            SubPageInfo info = null;
            SubPage subPage = CloudroomVideoMeeting.getInstance().getCurrentSubPage();
            // The SDK's current page is preferred; otherwise the loop ends on the last board in
            // insertion order.
            if (mWhiteBoards.containsKey(subPage))
                info = mWhiteBoards.get(subPage).mSubPageInfo;
            else
            {
                for (WhiteBoardInfo wbi : mWhiteBoards.values())
                {
                    info = wbi.mSubPageInfo;
                }
            }

            Log.d(TAG, "initWhiteBoard info:" + (info == null ? null : info.page));
            mWhiteBoardUIView.setSubPageInfo(info);
        }
    }

    public int getElementColor() {
        return elementColor;
    }

    public void setElementColor(int elementColor) {
        this.elementColor = elementColor;
    }

    public int getElementPixel() {
        return elementPixel;
    }

    public void setElementPixel(int elementPixel) {
        this.elementPixel = elementPixel;
    }
}
