/*
 * Collects thirteen string fields and writes them in toString as one flat JSON object, with keys
 * in declaration order from teacherid to mobiletype. Every value is written as a quoted JSON
 * string, including price, period and duration, so numbers reach the receiver as text. The getters
 * and setters only store and return values; no field is checked, trimmed or given a default.
 */
package ttlq.juta.net.netjutattlq.bean;

public class FbkcParam {

    private String teacherid;
    private String title;
    private String type;
    private String orgid;
    private String paytype;
    /**
     * price is a String, not a number, so any formatting, such as the number of decimal places, is
     * left to whoever sets it.
     */
    private String price;
    private String period;
    private String duration;
    /**
     * schooltime is stored exactly as the caller formats it; no date parsing happens here.
     */
    private String schooltime;
    private String description;
    private String outline;
    private String videolink;
    /**
     * mobiletype closes the object in toString, after videolink.
     */
    private String mobiletype;

    @Override
    public String toString() {
        // Fields are joined by plain concatenation with no escaping. An unset field comes out as
        // the word null in quotes: an unset videolink, for example, gives "videolink":"null".
        return "{\"teacherid\":" + "\"" + teacherid + "\"" + ",\"title\":" + "\"" + title + "\"" + ",\"type\":" + "\"" + type + "\"" + ",\"orgid\":" + "\"" + orgid + "\"" + ",\"paytype\":" + "\"" + paytype + "\"" + ",\"price\":" + "\"" + price + "\"" + ",\"period\":" + "\"" + period + "\"" + ",\"duration\":" + "\"" + duration + "\"" + ",\"schooltime\":" + "\"" + schooltime + "\"" + ",\"description\":" + "\"" + description + "\"" + ",\"outline\":" + "\"" + outline + "\"" + ",\"videolink\":" + "\"" + videolink + "\"" + ",\"mobiletype\":" + "\"" + mobiletype + "\"" + "}";
    }

    public String getTeacherid() {
        return teacherid;
    }

    public void setTeacherid(String teacherid) {
        this.teacherid = teacherid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOrgid() {
        return orgid;
    }

    public void setOrgid(String orgid) {
        this.orgid = orgid;
    }

    public String getPaytype() {
        return paytype;
    }

    public void setPaytype(String paytype) {
        this.paytype = paytype;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getSchooltime() {
        return schooltime;
    }

    public void setSchooltime(String schooltime) {
        this.schooltime = schooltime;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getOutline() {
        return outline;
    }

    public void setOutline(String outline) {
        this.outline = outline;
    }

    public String getVideolink() {
        return videolink;
    }

    public void setVideolink(String videolink) {
        this.videolink = videolink;
    }

    public String getMobiletype() {
        return mobiletype;
    }

    public void setMobiletype(String mobiletype) {
        this.mobiletype = mobiletype;
    }
}
