/*
 * Holds tid, sid and mobiletype and writes them in toString as a flat JSON object in that order,
 * with each value quoted. A null field appears as the word null in quotes.
 */
package ttlq.juta.net.netjutattlq.bean;

public class GetStuKcListParam {

    private String tid;
    private String sid;
    private String mobiletype;

    @Override
    public String toString() {
        return "{\"tid\":" + "\"" + tid + "\"" + ",\"sid\":" + "\"" + sid + "\"" + ",\"mobiletype\":" + "\"" + mobiletype + "\"" + "}";
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getMobiletype() {
        return mobiletype;
    }

    public void setMobiletype(String mobiletype) {
        this.mobiletype = mobiletype;
    }
}
