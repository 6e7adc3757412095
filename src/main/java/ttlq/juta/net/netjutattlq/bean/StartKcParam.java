/*
 * Carries cid, flag and mobiletype as strings and serializes them with toString into a JSON
 * object. Nothing checks the values before they are written.
 */
package ttlq.juta.net.netjutattlq.bean;

public class StartKcParam {

    private String cid;
    private String flag;
    private String mobiletype;

    /**
     * Each value is quoted in the order cid, flag, mobiletype. cid 5 and flag 1 give
     * {"cid":"5","flag":"1","mobiletype":"null"}.
     */
    @Override
    public String toString() {
        return "{\"cid\":" + "\"" + cid + "\"" + ",\"flag\":" + "\"" + flag + "\"" + ",\"mobiletype\":" + "\"" + mobiletype + "\"" + "}";
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getMobiletype() {
        return mobiletype;
    }

    public void setMobiletype(String mobiletype) {
        this.mobiletype = mobiletype;
    }
}
