/*
 * One whiteboard page: its elements in draw order, background image ID, local download path and
 * download percent.
 */
package ttlq.juta.net.netjutattlq.whiteboard;

import java.util.ArrayList;

public class WhiteBoardData
{
    public ArrayList<BaseElement> elements = new ArrayList<BaseElement>();
    public String bkImgID = null;//获取背景图片ID
    public String localPath = null;//本地路径
    public int percent = 0;//下载百分比
}
