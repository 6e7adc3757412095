/*
 * Request parameter carrying tid, date and a mobile type, turned into JSON object text by
 * toString.
 */
package ttlq.juta.net.netjutattlq.bean;

public class XzParam {

    private String tid;
    private String date;
    private String mobiletype;

    @Override
    public String toString() {
        // Example: tid "5", date "2020-01" and mobiletype "android" give
        // {"tid":"5","date":"2020-01","mobiletype":"android"}; a null value becomes "null".
        return "{\"tid\":" + "\"" + tid + "\"" + ",\"date\":" + "\"" + date + "\"" + ",\"mobiletype\":" + "\"" + mobiletype + "\"" + "}";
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

    public String getMobiletype() {
        return mobiletype;
    }

    public void setMobiletype(String mobiletype) {
        this.mobiletype = mobiletype;
    }
}
