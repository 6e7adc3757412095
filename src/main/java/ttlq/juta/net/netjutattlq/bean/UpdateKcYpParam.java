/*
 * Holds upmid and mobiletype and renders them from toString as one-line JSON text. Both values are
 * quoted, so for example upmid u and mobiletype 2 give {"upmid":"u","mobiletype":"2"}.
 */
package ttlq.juta.net.netjutattlq.bean;

//{"upmid":"ed9fe9ad05ca45d","mobiletype":"1"}
public class UpdateKcYpParam {
    private String upmid;
    private String mobiletype;

    public String getUpmid() {
        return upmid;
    }

    public void setUpmid(String upmid) {
        this.upmid = upmid;
    }

    @Override
    public String toString() {
        return "{" +
                "\"upmid\":\"" + upmid + "\"" +
                ",\"mobiletype\":\"" + mobiletype + "\"" +
                '}';
    }

    public String getMobiletype() {
        return mobiletype;
    }

    public void setMobiletype(String mobiletype) {
        this.mobiletype = mobiletype;
    }
}
