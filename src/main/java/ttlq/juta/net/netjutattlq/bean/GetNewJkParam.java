/*
 * Carries tid and mobiletype; toString reads both at call time and joins them into a JSON object
 * string such as {"tid":"7","mobiletype":"null"}.
 */
package ttlq.juta.net.netjutattlq.bean;

public class GetNewJkParam {
    private String tid;
    private String mobiletype;

    @Override
    public String toString() {
        return "{" +
                "\"tid\":\"" + tid + '\"' +
                ",\"mobiletype\":\"" + mobiletype + '\"' +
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
