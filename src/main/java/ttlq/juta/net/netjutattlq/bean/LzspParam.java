/*
 * Gathers tid, courseid, filename and mobiletype as strings and renders them as one JSON object
 * through toString.
 */
package ttlq.juta.net.netjutattlq.bean;

public class LzspParam {

    private String tid;
    private String courseid;
    private String filename;
    private String mobiletype;

    /**
     * Keys come out in the order tid, courseid, filename, mobiletype, each value quoted as stored.
     * With only tid 7 and courseid 3 set, the text is
     * {"tid":"7","courseid":"3","filename":"null","mobiletype":"null"}.
     */
    @Override
    public String toString() {
        return "{\"tid\":" + "\"" + tid + "\"" + ",\"courseid\":" + "\"" + courseid + "\"" + ",\"filename\":" + "\"" + filename + "\"" + ",\"mobiletype\":" + "\"" + mobiletype + "\"" + "}";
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

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getMobiletype() {
        return mobiletype;
    }

    public void setMobiletype(String mobiletype) {
        this.mobiletype = mobiletype;
    }
}
