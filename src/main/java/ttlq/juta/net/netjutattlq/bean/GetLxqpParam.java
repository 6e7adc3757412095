/*
 * Holds orderid and mobiletype and writes them in toString as a flat JSON object. Both values are
 * quoted, and a null value shows as the word null in quotes.
 */
package ttlq.juta.net.netjutattlq.bean;

/**
 * Request for the score pages uploaded to one lesson order (SkypActivity).
 */
public class GetLxqpParam {

    private String orderid;
    private String mobiletype;

    @Override
    public String toString() {
        return "{\"orderid\":" + "\"" + orderid + "\"" + ",\"mobiletype\":" + "\"" + mobiletype + "\"" + "}";
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getMobiletype() {
        return mobiletype;
    }

    public void setMobiletype(String mobiletype) {
        this.mobiletype = mobiletype;
    }
}
