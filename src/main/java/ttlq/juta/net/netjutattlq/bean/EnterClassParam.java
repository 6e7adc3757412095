/*
 * Holds two string values and renders them in toString as a JSON object string, for example
 * {"cid":"5","mobiletype":"null"} when only cid is set. Both fields are read when toString runs.
 */
package ttlq.juta.net.netjutattlq.bean;

public class EnterClassParam {
    private String cid;
    private String mobiletype;

    @Override
    public String toString() {
        return "{" +
                "\"cid\":\"" + cid + '\"' +
                ",\"mobiletype\":\"" + mobiletype + '\"' +
                '}';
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
