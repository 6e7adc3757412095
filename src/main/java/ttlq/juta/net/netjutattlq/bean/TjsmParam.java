/*
 * Collects teacherid, name, idnum, remark and mobiletype as strings and writes them out through
 * toString as one JSON object.
 */
package ttlq.juta.net.netjutattlq.bean;

public class TjsmParam {

    private String teacherid;
    private String name;
    /**
     * Kept as text, so leading zeros survive.
     */
    private String idnum;
    private String remark;
    private String mobiletype;

    /**
     * Each value is placed between quotes exactly as stored, in declaration order. With only
     * remark A set, the result is
     * {"teacherid":"null","name":"null","idnum":"null","remark":"A","mobiletype":"null"}.
     */
    @Override
    public String toString() {
        return "{\"teacherid\":" + "\"" + teacherid + "\"" + ",\"name\":" + "\"" + name + "\"" + ",\"idnum\":" + "\"" + idnum + "\"" + ",\"remark\":" + "\"" + remark + "\"" + ",\"mobiletype\":" + "\"" + mobiletype + "\"" + "}";
    }

    public String getTeacherid() {
        return teacherid;
    }

    public void setTeacherid(String teacherid) {
        this.teacherid = teacherid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdnum() {
        return idnum;
    }

    public void setIdnum(String idnum) {
        this.idnum = idnum;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getMobiletype() {
        return mobiletype;
    }

    public void setMobiletype(String mobiletype) {
        this.mobiletype = mobiletype;
    }
}
