/*
 * Collects mobile, pwd and mobiletype and turns them into a JSON object string through toString.
 */
package ttlq.juta.net.netjutattlq.bean;

public class LoginParam {

    private String mobile;
    private String pwd;
    private String mobiletype;

    /**
     * Builds the JSON by concatenation in a fixed key order, and an unset field prints as "null"
     * in quotes. For example, mobile 123 with nothing else set gives
     * {"mobile":"123","pwd":"null","mobiletype":"null"}.
     */
    @Override
    public String toString() {
        return "{\"mobile\":" + "\"" + mobile + "\"" + ",\"pwd\":" + "\"" + pwd + "\"" + ",\"mobiletype\":" + "\"" + mobiletype + "\"" + "}";
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getMobiletype() {
        return mobiletype;
    }

    public void setMobiletype(String mobiletype) {
        this.mobiletype = mobiletype;
    }
}
