/*
 * Wraps two string fields and renders them, via toString, as a single JSON object with both values
 * in quotes.
 */
package ttlq.juta.net.netjutattlq.bean;

public class GetTjLsParam {

    private String tid;
    private String mobiletype;

    /**
     * No escaping or null handling takes place, so a null mobiletype produces "mobiletype":"null".
     */
    @Override
    public String toString() {
        return "{\"tid\":" + "\"" + tid + "\"" + ",\"mobiletype\":" + "\"" + mobiletype + "\"" + "}";
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getMobiletype() {
        return mobiletype;
    }

    public void setMobiletype(String mobiletype) {
        this.mobiletype = mobiletype;
    }
}
