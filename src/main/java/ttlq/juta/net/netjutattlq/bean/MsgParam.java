/*
 * Stores tid and mobiletype and emits them as one-line JSON text from toString; for example, tid 5
 * and mobiletype 2 become {"tid":"5","mobiletype":"2"}.
 */
package ttlq.juta.net.netjutattlq.bean;

//{"tid":"3","mobiletype":"1"}
public class MsgParam {
    private String tid;
    private String mobiletype;

    @Override
    public String toString() {
        return "{" +
                "\"tid\":\"" + tid + "\"" +
                ",\"mobiletype\":\"" + mobiletype + "\"" +
                '}';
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
