/*
 * Base of every whiteboard element: it holds the ID, position, order, numeric type and colour, and
 * declares the draw and touch-move hooks that each subclass implements. Gson skips the transient
 * local flag, so that flag never appears in element JSON.
 */
package ttlq.juta.net.netjutattlq.whiteboard;

import android.graphics.Canvas;
import android.graphics.Paint;

public abstract class BaseElement
{
    public String elementID = null;
    public int left = 0;
    public int orderID = 0;
    public int top = 0;
    public int type = 0;
    public long color = 0;//画笔的笔画颜色

    private transient boolean local = false;//是否本地还是其他客户端同步过来的（不发给其他客户端）。

    public BaseElement(int left, int top)
    {
        super();
        this.left = left;
        this.top = top;
    }
    /**
     * Copies only the position, order and colour, so the target keeps its own elementID, type and
     * subclass data such as stroke points.
     */
    public void fill(BaseElement e)
    {
        left = e.left;
        orderID = e.orderID;
        top = e.top;
        color = e.color;
    }

    public boolean isLocal() {
        return local;
    }

    public void setLocal(boolean local) {
        this.local = local;
    }
    public abstract void drawElement(Canvas canvas, Paint paint, float zoom);
    public abstract void onTouchMove(int x, int y);
}
