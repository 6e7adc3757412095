/*
 * Holds two request values and renders them through toString as one-line JSON text. Both values
 * are always quoted as strings; for example, type 1 and mobiletype 2 give
 * {"type":"1","mobiletype":"2"}.
 */
package ttlq.juta.net.netjutattlq.bean;

public class LbtParam {
    private String type;
    private String mobiletype;
    @Override
    public String toString() {
        return "{" +
                "\"type\":\"" + type + "\"" +
                ",\"mobiletype\":\"" + mobiletype + "\"" +
                '}';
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
