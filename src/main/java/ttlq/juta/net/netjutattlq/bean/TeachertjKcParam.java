/*
 * Holds four request values and renders them from toString as JSON text. The keys appear as sid,
 * syllabusid, mobiletype, messageid, and every value is quoted.
 */
package ttlq.juta.net.netjutattlq.bean;

//{"sid":"8bf215bf54cb413","syllabusid":"269e045f41be478","mobiletype":"1","messageid":"84d8e789728a46a"}

public class TeachertjKcParam {
    private String sid;
    private String syllabusid;
    private String mobiletype;
    private String messageid;

    @Override
    public String toString() {
        // Plain concatenation: an unset field still emits its key with "null" as the value, and no
        // value is escaped.
        return "{" +
                "\"sid\":\"" + sid + "\"" +
                ",\"syllabusid\":\"" + syllabusid + "\"" +
                ",\"mobiletype\":\"" + mobiletype + "\"" +
                ",\"messageid\":\"" + messageid + "\"" +
                '}';
    }

    public String getMessageid() {
        return messageid;
    }

    public void setMessageid(String messageid) {
        this.messageid = messageid;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getSyllabusid() {
        return syllabusid;
    }

    public void setSyllabusid(String syllabusid) {
        this.syllabusid = syllabusid;
    }

    public String getMobiletype() {
        return mobiletype;
    }

    public void setMobiletype(String mobiletype) {
        this.mobiletype = mobiletype;
    }
}
