/*
 * Holds four strings and writes them in toString as one flat JSON object with the keys tid,
 * bankname, cardid and mobiletype, each value in quotes.
 */
package ttlq.juta.net.netjutattlq.bean;

public class AddCardParam {

    private String tid;
    private String bankname;
    private String cardid;
    private String mobiletype;

    @Override
    public String toString() {
        // Values are inserted as they are, so a null field comes out as the word null in quotes,
        // such as "tid":"null".
        return "{\"tid\":" + "\"" + tid + "\"" + ",\"bankname\":" + "\"" + bankname + "\"" + ",\"cardid\":" + "\"" + cardid + "\"" + ",\"mobiletype\":" + "\"" + mobiletype + "\"" + "}";
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getBankname() {
        return bankname;
    }

    public void setBankname(String bankname) {
        this.bankname = bankname;
    }

    public String getCardid() {
        return cardid;
    }

    public void setCardid(String cardid) {
        this.cardid = cardid;
    }

    public String getMobiletype() {
        return mobiletype;
    }

    public void setMobiletype(String mobiletype) {
        this.mobiletype = mobiletype;
    }
}
