/*
 * Request parameter carrying a teacher id, free-text content and a mobile type, turned into JSON
 * object text by toString.
 */
package ttlq.juta.net.netjutattlq.bean;

public class YjfkParam {

    private String teacherid;
    private String content;
    private String mobiletype;

    @Override
    public String toString() {
        // Content is inserted between quotes as typed, with no escaping, so a quote or backslash
        // inside it ends up in the JSON text unchanged.
        return "{\"teacherid\":" + "\"" + teacherid + "\"" + ",\"content\":" + "\"" + content + "\"" + ",\"mobiletype\":" + "\"" + mobiletype + "\"" + "}";
    }

    public String getTeacherid() {
        return teacherid;
    }

    public void setTeacherid(String teacherid) {
        this.teacherid = teacherid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMobiletype() {
        return mobiletype;
    }

    public void setMobiletype(String mobiletype) {
        this.mobiletype = mobiletype;
    }
}
