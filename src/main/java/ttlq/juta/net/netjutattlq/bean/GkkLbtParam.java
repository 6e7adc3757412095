/*
 * Holds one string field and renders it, via toString, as a single-key JSON object.
 */
package ttlq.juta.net.netjutattlq.bean;

public class GkkLbtParam {

    private String mobiletype;

    /**
     * A null value prints as "null" inside quotes.
     */
    @Override
    public String toString() {
        return "{\"mobiletype\":" + "\"" + mobiletype + "\"" + "}";
    }

    public String getMobiletype() {
        return mobiletype;
    }

    public void setMobiletype(String mobiletype) {
        this.mobiletype = mobiletype;
    }
}
