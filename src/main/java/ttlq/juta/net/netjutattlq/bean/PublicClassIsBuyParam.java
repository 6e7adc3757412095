/*
 * Holds three request values, loginid, pubcid and mobiletype, each set through its setter.
 * toString writes them, always in that order, as JSON text with every value quoted.
 */
package ttlq.juta.net.netjutattlq.bean;

public class PublicClassIsBuyParam {

    /**
     * loginid : 263f20857ba14b6
     * pubcid : 5412ccf77fcd437
     * mobiletype : 1
     */

    private String loginid;
    private String pubcid;
    private String mobiletype;

    @Override
    public String toString() {
        // The output is built by concatenation, so an unset field appears as "null" in quotes
        // rather than being left out, and values are not escaped.
        return "{" +
                "\"loginid\":\"" + loginid + "\"" +
                ",\"pubcid\":\"" + pubcid + "\"" +
                ",\"mobiletype\":\"" + mobiletype + "\"" +
                '}';
    }

    public String getLoginid() {
        return loginid;
    }

    public void setLoginid(String loginid) {
        this.loginid = loginid;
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
