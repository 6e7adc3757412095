/*
 * Holds two string fields and emits them, through toString, as a one-object JSON text with both
 * values quoted.
 */
package ttlq.juta.net.netjutattlq.bean;

public class GetYpDetailsParam {

    private String mid;
    private String mobiletype;

    /**
     * Fields go in as they are, so a null mid appears as "mid":"null", a quoted string and not
     * JSON null.
     */
    @Override
    public String toString() {
        return "{\"mid\":" + "\"" + mid + "\"" + ",\"mobiletype\":" + "\"" + mobiletype + "\"" + "}";
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getMobiletype() {
        return mobiletype;
    }

    public void setMobiletype(String mobiletype) {
        this.mobiletype = mobiletype;
    }
}
