package ttlq.juta.net.netjutattlq.bean;

/**
 * One item of the home page grid: an icon resource and its label.
 */
public class GridviewBean {

    private int bitmapId;
    private String name;

    /**
     * bitmapId is an int, so unlike name it has no null state. Both are set here.
     */
    public GridviewBean(int bitmapId, String name) {
        this.bitmapId = bitmapId;
        this.name = name;
    }

    public int getBitmapId() {
        return bitmapId;
    }

    public void setBitmapId(int bitmapId) {
        this.bitmapId = bitmapId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
