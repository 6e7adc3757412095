/*
 * Holds four request values for an update call and renders them from toString as JSON text. Every
 * value is quoted, and an unset field is written as "null" rather than being left out.
 */
package ttlq.juta.net.netjutattlq.bean;

//{"upmid":"0a92276f57b640a","mobiletype":"1","picpath":"20180612110536_17263.jpg","loginid":"505f88e6822b4df"}
public class SkypscdtUpdateParam {

    /**
     * upmid : 0a92276f57b640a
     * mobiletype : 1
     * picpath : 20180612110536_17263.jpg
     * loginid : 505f88e6822b4df
     */

    private String upmid;
    private String mobiletype;
    private String picpath;
    private String loginid;

    public String getUpmid() {
        return upmid;
    }

    public void setUpmid(String upmid) {
        this.upmid = upmid;
    }

    public String getPicpath() {
        return picpath;
    }

    public void setPicpath(String picpath) {
        this.picpath = picpath;
    }

    public String getLoginid() {
        return loginid;
    }

    public void setLoginid(String loginid) {
        this.loginid = loginid;
    }

    @Override
    public String toString() {
        // The keys always come out as upmid, mobiletype, picpath, loginid, whatever the position
        // of this method among the accessors. Values are concatenated without escaping.
        return "{" +
                "\"upmid\":\"" + upmid + "\"" +
                ",\"mobiletype\":\"" + mobiletype + "\"" +
                ",\"picpath\":\"" + picpath + "\"" +
                ",\"loginid\":\"" + loginid + "\"" +
                '}';
    }

    public String getMobiletype() {
        return mobiletype;
    }

    public void setMobiletype(String mobiletype) {
        this.mobiletype = mobiletype;
    }
}
