/*
 * Carries teacherid, oldpwd, newpwd and mobiletype and writes them in toString as one JSON object
 * in that key order, with every value quoted.
 */
package ttlq.juta.net.netjutattlq.bean;

public class ChangePwParam {

    private String teacherid;
    private String oldpwd;
    private String newpwd;
    private String mobiletype;

    @Override
    public String toString() {
        // Nothing is escaped, so the output stays valid JSON only while no value contains a double
        // quote or a backslash. A null field becomes the word null in quotes.
        return "{\"teacherid\":" + "\"" + teacherid + "\"" + ",\"oldpwd\":" + "\"" + oldpwd + "\"" + ",\"newpwd\":" + "\"" + newpwd + "\"" + ",\"mobiletype\":" + "\"" + mobiletype + "\"" + "}";
    }

    public String getTeacherid() {
        return teacherid;
    }

    public void setTeacherid(String teacherid) {
        this.teacherid = teacherid;
    }

    public String getOldpwd() {
        return oldpwd;
    }

    public void setOldpwd(String oldpwd) {
        this.oldpwd = oldpwd;
    }

    public String getNewpwd() {
        return newpwd;
    }

    public void setNewpwd(String newpwd) {
        this.newpwd = newpwd;
    }

    public String getMobiletype() {
        return mobiletype;
    }

    public void setMobiletype(String mobiletype) {
        this.mobiletype = mobiletype;
    }
}
