/*
 * Bundles three string values and formats them through toString as a JSON object string, in the
 * key order tid, courseid, mobiletype; no field is checked or required.
 */
package ttlq.juta.net.netjutattlq.bean;

public class DeleteKcParam {
    private String tid;
    private String courseid;
    private String mobiletype;

    @Override
    public String toString() {
        // Places each value between quotes as it stands, so a null field becomes "null" and a
        // number set as text stays a quoted string.
        return "{" +
                "\"tid\":\"" + tid + '\"' +
                ",\"courseid\":\"" + courseid + '\"' +
                ",\"mobiletype\":\"" + mobiletype + '\"' +
                '}';
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getCourseid() {
        return courseid;
    }

    public void setCourseid(String courseid) {
        this.courseid = courseid;
    }

    public String getMobiletype() {
        return mobiletype;
    }

    public void setMobiletype(String mobiletype) {
        this.mobiletype = mobiletype;
    }
}
