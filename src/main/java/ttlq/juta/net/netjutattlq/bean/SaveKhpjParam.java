/*
 * Collects six request values for one course and writes them through toString as JSON text. The
 * keys come out in declaration order, courseid through mobiletype, and every value is quoted.
 */
package ttlq.juta.net.netjutattlq.bean;

//{"courseid":"8bf215bf54cb413","form":"1","noteaccuracy":"0","rhyaccuracy":"-0.5","consistency":"-1","mobiletype":"1"}
public class SaveKhpjParam {
    private String courseid;
    private String form;
    /**
     * noteaccuracy, rhyaccuracy and consistency are held as Strings. Nothing here checks that they
     * are numbers or lie in any range before they are written out.
     */
    private String noteaccuracy;
    private String rhyaccuracy;
    private String consistency;
    private String mobiletype;

    @Override
    public String toString() {
        // Values that look numeric, such as a negative decimal, are still written in quotes, so
        // the receiver gets strings, not numbers. A null field becomes "null" in quotes.
        return "{" +
                "\"courseid\":\"" + courseid + "\"" +
                ",\"form\":\"" + form + "\"" +
                ",\"noteaccuracy\":\"" + noteaccuracy + "\"" +
                ",\"rhyaccuracy\":\"" + rhyaccuracy + "\"" +
                ",\"consistency\":\"" + consistency + "\"" +
                ",\"mobiletype\":\"" + mobiletype + "\"" +
                '}';
    }




    public String getCourseid() {
        return courseid;
    }

    public void setCourseid(String courseid) {
        this.courseid = courseid;
    }

    public String getForm() {
        return form;
    }

    public void setForm(String form) {
        this.form = form;
    }

    public String getNoteaccuracy() {
        return noteaccuracy;
    }

    public void setNoteaccuracy(String noteaccuracy) {
        this.noteaccuracy = noteaccuracy;
    }

    public String getRhyaccuracy() {
        return rhyaccuracy;
    }

    public void setRhyaccuracy(String rhyaccuracy) {
        this.rhyaccuracy = rhyaccuracy;
    }

    public String getConsistency() {
        return consistency;
    }

    public void setConsistency(String consistency) {
        this.consistency = consistency;
    }

    public String getMobiletype() {
        return mobiletype;
    }

    public void setMobiletype(String mobiletype) {
        this.mobiletype = mobiletype;
    }
}
