/*
 * Holds two string values and renders them with toString as a JSON object string keyed by the
 * field names.
 */
package ttlq.juta.net.netjutattlq.bean;

public class DeleteXxkcjlParam {

    private String offcourseid;
    private String mobiletype;

    @Override
    public String toString() {
        // Key order is fixed, offcourseid first and then mobiletype; an unset field prints as
        // "null" in quotes.
        return "{" +
                "\"offcourseid\":\"" + offcourseid + '\"' +
                ",\"mobiletype\":\"" + mobiletype + '\"' +
                '}';
    }

    public String getOffcourseid() {
        return offcourseid;
    }

    public void setOffcourseid(String offcourseid) {
        this.offcourseid = offcourseid;
    }

    public String getMobiletype() {
        return mobiletype;
    }

    public void setMobiletype(String mobiletype) {
        this.mobiletype = mobiletype;
    }
}
