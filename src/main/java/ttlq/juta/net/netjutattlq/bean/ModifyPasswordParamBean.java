/*
 * Carries six strings: mobileno, pwd, smstype, type, verifcode and mobiletype. toString writes
 * them out as a flat JSON object. Nothing is validated, so any field may be null or empty when
 * toString runs.
 */
package ttlq.juta.net.netjutattlq.bean;

public class ModifyPasswordParamBean {

    private String mobileno;
    private String pwd;
    private String smstype;
    private String type;
    private String verifcode;
    private String mobiletype;

    /**
     * Emits the keys in declaration order with every value wrapped in quotes, so numbers also
     * arrive as strings. For example, smstype 1 yields "smstype":"1", and an unset verifcode
     * yields "verifcode":"null".
     */
    @Override
    public String toString() {
        return "{\"mobileno\":" + "\"" + mobileno + "\"" + ",\"pwd\":" + "\"" + pwd + "\"" + ",\"smstype\":" + "\"" + smstype + "\"" + ",\"type\":" + "\"" + type + "\"" + ",\"verifcode\":" + "\"" + verifcode + "\"" + ",\"mobiletype\":" + "\"" + mobiletype + "\"" + "}";
    }

    public String getMobileno() {
        return mobileno;
    }

    public void setMobileno(String mobileno) {
        this.mobileno = mobileno;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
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

    public String getVerifcode() {
        return verifcode;
    }

    public void setVerifcode(String verifcode) {
        this.verifcode = verifcode;
    }

    public String getMobiletype() {
        return mobiletype;
    }

    public void setMobiletype(String mobiletype) {
        this.mobiletype = mobiletype;
    }
}
