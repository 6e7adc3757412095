/*
 * Carries mid, name and mobiletype and writes them out as a flat JSON object in toString.
 */
package ttlq.juta.net.netjutattlq.bean;

public class GetYpDetailsSearchParam {

    private String mid;
    private String name;
    private String mobiletype;

    @Override
    public String toString() {
        // Values are inserted between quotes exactly as they are, so mid "3", name "n" and
        // mobiletype "a" become {"mid":"3","name":"n","mobiletype":"a"}, and a null field shows as
        // "null".
        return "{\"mid\":" + "\"" + mid + "\"" + ",\"name\":" + "\"" + name + "\"" + ",\"mobiletype\":" + "\"" + mobiletype + "\"" + "}";
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobiletype() {
        return mobiletype;
    }

    public void setMobiletype(String mobiletype) {
        this.mobiletype = mobiletype;
    }
}
