/*
 * Holds userflag and mobiletype and renders them through toString as JSON text. Both values are
 * quoted, and the two keys appear in a fixed order.
 */
package ttlq.juta.net.netjutattlq.bean;

//{"userflag":"2","mobiletype":"2"}
public class UpdateApkParam {
    private String mobiletype;
    private String userflag;

    public String getUserflag() {
        return userflag;
    }

    public void setUserflag(String userflag) {
        this.userflag = userflag;
    }

    @Override
    public String toString() {
        // userflag is written before mobiletype even though the fields are declared in the other
        // order; an unset field becomes "null" in quotes.
        return "{" +
                "\"userflag\":\"" + userflag + "\"" +
                ",\"mobiletype\":\"" + mobiletype + "\"" +
                '}';
    }

    public String getMobiletype() {
        return mobiletype;
    }

    public void setMobiletype(String mobiletype) {
        this.mobiletype = mobiletype;
    }
}
