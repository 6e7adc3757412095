/*
 * Freehand pen stroke, element type 4, stored as points offset from its starting position. The
 * constructor records the start as the first point, and later onTouchMove calls append more.
 * drawElement scales everything by zoom and joins the points with quadratic curves that pass
 * through their midpoints.
 */
package ttlq.juta.net.netjutattlq.whiteboard;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;

import java.util.ArrayList;

public class HandPenElement extends BaseElement
{

    public int pixel = 0;
    public int style = 0;
    /**
     * Offsets are relative to left and top, so the constructor's first entry is (0,0), and moving
     * the stroke only needs left and top changed.
     */
    private ArrayList<Point> dot = new ArrayList<Point>();//所有的手工画设置的定位点

    public HandPenElement(int left, int top, int pixel)
    {
        super(left, top);
        // 4 is the number that ElementUtils.GetElementClass maps to this class, so JSON decoding
        // depends on it.
        type = 4;
        this.pixel = pixel;
        style = 1;//风格：1：草图

        //第一个数据点位，记录起始位置
        onTouchMove(left, top);//记录从相对白板起始位置的偏移量
    }


    @Override
    public void onTouchMove(int x, int y)
    {
        //添加点位，相对于白板的位置偏移量
        Point pt = new Point(x - left, y - top);
        dot.add(pt);
    }

    @Override
    public void drawElement(Canvas canvas, Paint paint, float zoom)
    {
        if ( dot == null || dot.size() <= 0) return;

        paint.setColor((int)color);
        paint.setStrokeWidth(zoom * pixel);
        //线帽是为了避免最后突兀
        paint.setStrokeCap(Paint.Cap.ROUND);

        Path path = new Path();
        float lastTouchX = 0.0f;
        float lastTouchY = 0.0f;
        float curX = 0;
        float curY = 0;
        int index = 0;

        //这里contX  contY的计算要想缩放  必须这样处理才可以，dot.add时候 还是保持x-left（y-top）
        float contX = left * zoom;
        // The origin and every offset are both multiplied by zoom; for example, left 100 at zoom 2
        // with offset x 5 gives 200 + 10 = 210.
        float contY = top * zoom;
        path.moveTo(contX, contY);
        lastTouchX = contX;
        lastTouchY = contY;
        //避免只有一个点位时候，出现不出来问题，补个点
        if (dot.size() == 1)
        {
            Point pt = dot.get(0);
            curX = contX + pt.x * zoom;
            curY = contY + pt.y * zoom;
            // A lone point would give a zero-length path, and the 0.1 nudge lets the round cap
            // draw a visible dot.
            path.lineTo(curX, curY + 0.1f);
        }
        else
        {
            for (Point pt : dot)
            {
                index++;
                //realCurX  x轴偏移量*百分比+ left图上起始偏移位置
                curX = contX + pt.x * zoom;
                curY = contY + pt.y * zoom;
                //上一个点位加当前点位除以2作为终点，二次贝塞尔曲线。
                float midX = (lastTouchX + curX)/2;
                float midY = (lastTouchY + curY)/2;
                path.quadTo(lastTouchX, lastTouchY, midX, midY);
                lastTouchX = curX;
                lastTouchY = curY;
                //最后一个点
                if (index >= dot.size())
                {
                    // The midpoint curves stop halfway to the last point, so this extra segment
                    // carries the stroke to its end.
                    path.quadTo(midX, midY, curX, curY);
                }
            }
        }
        canvas.drawPath(path, paint);
    }
}
