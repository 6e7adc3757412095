/*
 * Holds two string values and renders them in toString as a JSON object string with the keys crid
 * then mobiletype, each value quoted even when null.
 */
package ttlq.juta.net.netjutattlq.bean;

public class GetKcjlParam {
    private String crid;
    private String mobiletype;


    public String getCrid() {
        return crid;
    }

    public void setCrid(String crid) {
        this.crid = crid;
    }

    @Override
    public String toString() {
        return "{" +
                "\"crid\":\"" + crid + '\"' +
                ",\"mobiletype\":\"" + mobiletype + '\"' +
                '}';
    }

    public String getMobiletype() {
        return mobiletype;
    }

    public void setMobiletype(String mobiletype) {
        this.mobiletype = mobiletype;
    }
}
