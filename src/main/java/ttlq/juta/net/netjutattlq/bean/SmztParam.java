/*
 * Holds teacherid and mobiletype and writes them from toString as one-line JSON text. Both values
 * are quoted, so for example teacherid t and mobiletype 2 give {"teacherid":"t","mobiletype":"2"}.
 */
package ttlq.juta.net.netjutattlq.bean;

//{"teacherid":"a2e62c9a82ff419","mobiletype":"1"}
public class SmztParam {
    private String teacherid;
    private String mobiletype;

    @Override
    public String toString() {
        return "{" +
                "\"teacherid\":\"" + teacherid + "\"" +
                ",\"mobiletype\":\"" + mobiletype + "\"" +
                '}';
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
