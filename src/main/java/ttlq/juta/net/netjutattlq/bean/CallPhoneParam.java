/*
 * Holds sid and mobiletype and writes them in toString as a flat JSON object with both values
 * quoted. A null field appears as the word null in quotes.
 */
package ttlq.juta.net.netjutattlq.bean;

public class CallPhoneParam {

    private String sid;
    private String mobiletype;

    @Override
    public String toString() {
        return "{\"sid\":" + "\"" + sid + "\"" + ",\"mobiletype\":" + "\"" + mobiletype + "\"" + "}";
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getMobiletype() {
        return mobiletype;
    }

    public void setMobiletype(String mobiletype) {
        this.mobiletype = mobiletype;
    }
}
