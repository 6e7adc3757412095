/*
 * Keeps two string fields and writes them out, through toString, as a one-object JSON text with
 * both values quoted.
 */
package ttlq.juta.net.netjutattlq.bean;

public class GkkzjParam {

    private String cid;
    private String mobiletype;

    /**
     * Fields go in without escaping, so a null cid appears as "cid":"null" instead of JSON null.
     */
    @Override
    public String toString() {
        return "{\"cid\":" + "\"" + cid + "\"" + ",\"mobiletype\":" + "\"" + mobiletype + "\"" + "}";
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getMobiletype() {
        return mobiletype;
    }

    public void setMobiletype(String mobiletype) {
        this.mobiletype = mobiletype;
    }
}
