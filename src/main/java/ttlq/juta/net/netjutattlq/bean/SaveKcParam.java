/*
 * Gathers tid, date, start, period, price and mobiletype as strings and serializes them through
 * toString into a JSON object.
 */
package ttlq.juta.net.netjutattlq.bean;

public class SaveKcParam {

    private String tid;
    private String date;
    private String start;
    private String period;
    /**
     * Kept as a String, and no numeric format is checked.
     */
    private String price;
    private String mobiletype;

    /**
     * Pairs come out in declaration order and each value is quoted. So a price of 50 is sent as
     * "price":"50" rather than as a number, and an unset date is sent as "date":"null".
     */
    @Override
    public String toString() {
        return "{\"tid\":" + "\"" + tid + "\"" + ",\"date\":" + "\"" + date + "\"" + ",\"start\":" + "\"" + start + "\"" + ",\"period\":" + "\"" + period + "\"" + ",\"price\":" + "\"" + price + "\"" + ",\"mobiletype\":" + "\"" + mobiletype + "\"" + "}";
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getMobiletype() {
        return mobiletype;
    }

    public void setMobiletype(String mobiletype) {
        this.mobiletype = mobiletype;
    }
}
