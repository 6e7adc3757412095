/*
 * Carries the money, cardid, cardname, flag, paymtime and wdwtime fields that
 * HistoryTxBean.DataBean also has, plus tid and mobiletype, and toString renders all eight as a
 * flat JSON object whose keys match the field names.
 */
package ttlq.juta.net.netjutattlq.bean;

public class InsertTxParam {

    private String tid;
    private String money;
    private String cardid;
    private String cardname;
    private String flag;
    private String paymtime;
    private String wdwtime;
    private String mobiletype;

    @Override
    public String toString() {
        // Keys come out in a fixed order, tid first and mobiletype last, each value put between
        // quotes as it is; with money "10" and the rest unset the output holds "money":"10" and
        // "null" for each of the other seven.
        return "{\"tid\":" + "\"" + tid + "\"" + ",\"money\":" + "\"" + money + "\"" + ",\"cardid\":" + "\"" + cardid + "\"" + ",\"cardname\":" + "\"" + cardname + "\"" + ",\"flag\":" + "\"" + flag + "\"" + ",\"paymtime\":" + "\"" + paymtime + "\"" + ",\"wdwtime\":" + "\"" + wdwtime + "\"" + ",\"mobiletype\":" + "\"" + mobiletype + "\"" + "}";
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getCardid() {
        return cardid;
    }

    public void setCardid(String cardid) {
        this.cardid = cardid;
    }

    public String getCardname() {
        return cardname;
    }

    public void setCardname(String cardname) {
        this.cardname = cardname;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getPaymtime() {
        return paymtime;
    }

    public void setPaymtime(String paymtime) {
        this.paymtime = paymtime;
    }

    public String getWdwtime() {
        return wdwtime;
    }

    public void setWdwtime(String wdwtime) {
        this.wdwtime = wdwtime;
    }

    public String getMobiletype() {
        return mobiletype;
    }

    public void setMobiletype(String mobiletype) {
        this.mobiletype = mobiletype;
    }
}
