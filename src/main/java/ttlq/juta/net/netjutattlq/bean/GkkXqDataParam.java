/*
 * Carries a pid and a mobiletype and renders them as a JSON object in toString.
 */
package ttlq.juta.net.netjutattlq.bean;

public class GkkXqDataParam {

    private String pid;
    private String mobiletype;

    @Override
    public String toString() {
        // With pid "4" and mobiletype "a" this gives {"pid":"4","mobiletype":"a"}; an unset field
        // prints as "null".
        return "{\"pid\":" + "\"" + pid + "\"" + ",\"mobiletype\":" + "\"" + mobiletype + "\"" + "}";
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getMobiletype() {
        return mobiletype;
    }

    public void setMobiletype(String mobiletype) {
        this.mobiletype = mobiletype;
    }
}
