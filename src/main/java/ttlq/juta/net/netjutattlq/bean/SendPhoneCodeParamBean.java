/*
 * Gathers mobileno, smstype, type and mobiletype and turns them into a JSON object through
 * toString. These four keys also appear in ModifyPasswordParamBean and RegisterParamBean.
 */
package ttlq.juta.net.netjutattlq.bean;

public class SendPhoneCodeParamBean {

    private String mobileno;
    private String smstype;
    private String type;
    private String mobiletype;

    /**
     * Values are quoted as stored, in the fixed order mobileno, smstype, type, mobiletype. Setting
     * type 1 alone gives {"mobileno":"null","smstype":"null","type":"1","mobiletype":"null"}.
     */
    @Override
    public String toString() {
        return "{\"mobileno\":" + "\"" + mobileno + "\"" + ",\"smstype\":" + "\"" + smstype + "\"" + ",\"type\":" + "\"" + type + "\"" + ",\"mobiletype\":" + "\"" + mobiletype + "\"" + "}";
    }

    public String getMobileno() {
        return mobileno;
    }

    public void setMobileno(String mobileno) {
        this.mobileno = mobileno;
    }

    public String getSmstype() {
        return smstype;
    }

    public void setSmstype(String smstype) {
        this.smstype = smstype;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMobiletype() {
        return mobiletype;
    }

    public void setMobiletype(String mobiletype) {
        this.mobiletype = mobiletype;
    }
}
