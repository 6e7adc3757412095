/*
 * Request parameter carrying a teacher id and a mobile type, turned into JSON object text by
 * toString.
 */
package ttlq.juta.net.netjutattlq.bean;

public class XxkcjlParam {

    private String teacherid;
    private String mobiletype;

    @Override
    public String toString() {
        // Builds the JSON by plain concatenation, so a null field comes out as the quoted text
        // "null".
        return "{\"teacherid\":" + "\"" + teacherid + "\"" + ",\"mobiletype\":" + "\"" + mobiletype + "\"" + "}";
    }

    public String getTeacherid() {
        return teacherid;
    }

    public void setTeacherid(String teacherid) {
        this.teacherid = teacherid;
    }

    public String getMobiletype() {
        return mobiletype;
    }

    public void setMobiletype(String mobiletype) {
        this.mobiletype = mobiletype;
    }
}
