/*
 * Carries three string values and produces a one-line JSON object string from them in toString.
 * The fields are read at call time, so later setter calls show up in the next output.
 */
package ttlq.juta.net.netjutattlq.bean;

public class DeleteYPParam {
    private String upmid;
    private String tid;
    private String mobiletype;

    @Override
    public String toString() {
        // The output always has all three keys, even when a field was never set and prints as
        // "null".
        return "{" +
                "\"upmid\":\"" + upmid + '\"' +
                ",\"tid\":\"" + tid + '\"' +
                ",\"mobiletype\":\"" + mobiletype + '\"' +
                '}';
    }

    public String getUpmid() {
        return upmid;
    }

    public void setUpmid(String upmid) {
        this.upmid = upmid;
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
