/*
 * Holds two string fields and turns them, through toString, into a one-object JSON text with both
 * values quoted.
 */
package ttlq.juta.net.netjutattlq.bean;

public class GkkDataParam {

    private String type;
    private String mobiletype;

    /**
     * Values are concatenated as they are, so a null type comes out as the quoted string "null".
     */
    @Override
    public String toString() {
        return "{\"type\":" + "\"" + type + "\"" + ",\"mobiletype\":" + "\"" + mobiletype + "\"" + "}";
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
