/*
 * Holds four request values and renders them from toString as JSON text. The output has the fixed
 * key order tid, mobiletype, musicname, orderid, and every value is quoted.
 */
package ttlq.juta.net.netjutattlq.bean;

//{"tid":"3","mobiletype":"1","musicname":"cc.jpg","orderid":"40a30b9d3856453"}
public class SkypscdtParam {
    private String tid;
    private String mobiletype;
    private String musicname;
    private String orderid;

    @Override
    public String toString() {
        // The key order follows this concatenation, not the accessor order below. An unset orderid
        // or musicname still produces its key, with "null" as its value.
        return "{" +
                "\"tid\":\"" + tid + "\"" +
                ",\"mobiletype\":\"" + mobiletype + "\"" +
                ",\"musicname\":\"" + musicname + "\"" +
                ",\"orderid\":\"" + orderid + "\"" +
                '}';
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getMusicname() {
        return musicname;
    }

    public void setMusicname(String musicname) {
        this.musicname = musicname;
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
