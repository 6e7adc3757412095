/*
 * Holds a teacherid and a mobiletype and renders them in toString as a JSON object string with
 * teacherid as the first key. Values are quoted, so an unset one prints as "null".
 */
package ttlq.juta.net.netjutattlq.bean;

public class GetMsgNotifyCationListParam {
    private String teacherid;
    private String mobiletype;

    public String getTeacherid() {
        return teacherid;
    }

    public void setTeacherid(String teacherid) {
        this.teacherid = teacherid;
    }

    @Override
    public String toString() {
        return "{" +
                "\"teacherid\":\"" + teacherid + '\"' +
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
