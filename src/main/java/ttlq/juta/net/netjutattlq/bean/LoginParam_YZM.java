/*
 * Carries five request values and turns them into JSON text through toString. The keys always
 * appear in a fixed order and every value is quoted as a string.
 */
package ttlq.juta.net.netjutattlq.bean;

public class LoginParam_YZM {

    private String mobileno;
    private String smstype;
    private String type;
    private String verifcode;
    private String mobiletype;

    @Override
    public String toString() {
        // The text is built by plain concatenation. A null field becomes the text null inside
        // quotes, for example "verifcode":"null". Values are copied without escaping, so any quote
        // or backslash in a value lands in the output as it is.
        return "{" +
                "\"mobileno\":\"" + mobileno + "\"" +
                ",\"smstype\":\"" + smstype + "\"" +
                ",\"type\":\"" + type + "\"" +
                ",\"verifcode\":\"" + verifcode + "\"" +
                ",\"mobiletype\":\"" + mobiletype + "\"" +
                '}';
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
