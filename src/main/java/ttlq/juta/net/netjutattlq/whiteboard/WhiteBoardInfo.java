/*
 * Pairs one board's SubPageInfo with its page data, where each list index is the page number that
 * WhiteBoardHelper uses.
 */
package ttlq.juta.net.netjutattlq.whiteboard;

import com.cloudroom.cloudroomvideosdk.model.SubPageInfo;

import java.util.ArrayList;

public class WhiteBoardInfo
{
    //白板的子页信息
    public SubPageInfo mSubPageInfo = null;
    //所有的白板页数据
    public ArrayList<WhiteBoardData> mBoardDatas = new ArrayList<WhiteBoardData>();

    public WhiteBoardInfo()
    {

    }
    public WhiteBoardInfo(SubPageInfo info)
    {
        mSubPageInfo = info;
    }
}
