/*
 * Collects tid, orderid, musicname, picpath and mobiletype and renders them with toString as a
 * JSON object string.
 */
package ttlq.juta.net.netjutattlq.bean;

public class ScYpParam {

    private String tid;
    /**
     * Text like the other fields, so an id of 9 is written as "9".
     */
    private String orderid;
    private String musicname;
    private String picpath;
    private String mobiletype;

    /**
     * Concatenates the five pairs in declaration order with quoted values. With tid 2 and
     * musicname A set, it gives
     * {"tid":"2","orderid":"null","musicname":"A","picpath":"null","mobiletype":"null"}.
     */
    @Override
    public String toString() {
        return "{\"tid\":" + "\"" + tid + "\"" + ",\"orderid\":" + "\"" + orderid + "\"" + ",\"musicname\":" + "\"" + musicname + "\"" + ",\"picpath\":" + "\"" + picpath + "\"" + ",\"mobiletype\":" + "\"" + mobiletype + "\"" + "}";
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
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

    public String getPicpath() {
        return picpath;
    }

    public void setPicpath(String picpath) {
        this.picpath = picpath;
    }

    public String getMobiletype() {
        return mobiletype;
    }

    public void setMobiletype(String mobiletype) {
        this.mobiletype = mobiletype;
    }
}
