/*
 * Holds a single mobiletype value; toString wraps it as {"mobiletype":"…"}, so an unset field
 * yields {"mobiletype":"null"}.
 */
package ttlq.juta.net.netjutattlq.bean;

public class ReParam {
    private String mobiletype;

    @Override
    public String toString() {
        return "{" +
                "\"mobiletype\":\"" + mobiletype + "\"" +
                '}';
    }

    public String getMobiletype() {
        return mobiletype;
    }

    public void setMobiletype(String mobiletype) {
        this.mobiletype = mobiletype;
    }
}
