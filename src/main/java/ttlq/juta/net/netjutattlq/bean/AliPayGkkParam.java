/*
 * Carries three string values and turns them into a one-line JSON object string. The setters fill
 * the fields, and toString reads whatever they hold at the moment it is called.
 */
package ttlq.juta.net.netjutattlq.bean;

public class AliPayGkkParam {
    private String purcherid;
    private String pubcid;
    private String mobiletype;


    @Override
    public String toString() {
        // Joins the values by plain concatenation, so an unset field comes out as the quoted text
        // null, as in "pubcid":"null".
        return "{" +
                "\"purcherid\":\"" + purcherid + '\"' +
                ",\"pubcid\":\"" + pubcid + '\"' +
                ",\"mobiletype\":\"" + mobiletype + '\"' +
                '}';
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
