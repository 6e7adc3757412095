/*
 * Holds three string values set through plain setters and renders them in toString as a one-line
 * JSON object string keyed by field name.
 */
package ttlq.juta.net.netjutattlq.bean;

public class DoResultParam {
    private String bindid;
    private String result;
    private String mobiletype;

    public String getBindid() {
        return bindid;
    }

    public void setBindid(String bindid) {
        this.bindid = bindid;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMobiletype() {
        return mobiletype;
    }

    public void setMobiletype(String mobiletype) {
        this.mobiletype = mobiletype;
    }

    @Override
    public String toString() {
        // Key order is bindid, result, mobiletype; every value is wrapped in quotes, so a null
        // field gives "result":"null".
        return "{" +
                "\"bindid\":\"" + bindid + '\"' +
                ",\"result\":\"" + result + '\"' +
                ",\"mobiletype\":\"" + mobiletype + '\"' +
                '}';
    }
}
