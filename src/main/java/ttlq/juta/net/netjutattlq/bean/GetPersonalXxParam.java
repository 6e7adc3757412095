/*
 * Holds two string fields and, through toString, writes them out as a single-object JSON text with
 * both values in quotes.
 */
package ttlq.juta.net.netjutattlq.bean;

public class GetPersonalXxParam {

    private String tid;
    private String mobiletype;

    /**
     * Values are joined in as they are, so a null field comes out as the quoted string "null", for
     * example {"tid":"null",...}, and not as JSON null.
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
