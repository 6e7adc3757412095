/*
 * Carries purcherid, pubcid and mobiletype and serializes them with toString.
 */
package ttlq.juta.net.netjutattlq.bean;

public class WxPayGkkParam {

    /**
     * The JSON key is a separate literal in toString, so renaming this field leaves the key
     * unchanged.
     */
    private String purcherid;
    private String pubcid;
    private String mobiletype;

    /**
     * Writes the three pairs in declaration order with quoted values. purcherid 4 and pubcid 6
     * give {"purcherid":"4","pubcid":"6","mobiletype":"null"}.
     */
    @Override
    public String toString() {
        return "{\"purcherid\":" + "\"" + purcherid + "\"" + ",\"pubcid\":" + "\"" + pubcid + "\"" + ",\"mobiletype\":" + "\"" + mobiletype + "\"" + "}";
    }

    public String getPurcherid() {
        return purcherid;
    }

    public void setPurcherid(String purcherid) {
        this.purcherid = purcherid;
    }

    public String getPubcid() {
        return pubcid;
    }

    public void setPubcid(String pubcid) {
        this.pubcid = pubcid;
    }

    public String getMobiletype() {
        return mobiletype;
    }

    public void setMobiletype(String mobiletype) {
        this.mobiletype = mobiletype;
    }
}
