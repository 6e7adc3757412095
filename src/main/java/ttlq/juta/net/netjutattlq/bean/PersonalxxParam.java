/*
 * Collects eleven profile strings, from tid through mobiletype, via setters, and toString
 * serializes them into a single JSON object. toString reads the fields at the moment it is called,
 * so a setter run afterwards does not change text that was already built. Each JSON key is a
 * separate literal in toString, so renaming a field leaves its key unchanged.
 */
package ttlq.juta.net.netjutattlq.bean;

public class PersonalxxParam {

    /**
     * Written first in the JSON output.
     */
    private String tid;
    private String name;
    private String sex;
    private String birthdate;
    private String city;
    private String org;
    private String mobile;
    /**
     * Kept as text like every other field, so even a numeric value is written in quotes.
     */
    private String strength;
    private String usertype;
    /**
     * Stored and serialized as given, without any check of its form.
     */
    private String picpath;
    private String mobiletype;

    /**
     * Concatenates the eleven pairs in declaration order, quoting each value as stored. With only
     * name set to A, the output begins {"tid":"null","name":"A","sex":"null" and ends with
     * "mobiletype":"null"}.
     */
    @Override
    public String toString() {
        return "{\"tid\":" + "\"" + tid + "\"" + ",\"name\":" + "\"" + name + "\"" + ",\"sex\":" + "\"" + sex + "\"" + ",\"birthdate\":" + "\"" + birthdate + "\"" + ",\"city\":" + "\"" + city + "\"" + ",\"org\":" + "\"" + org + "\"" + ",\"mobile\":" + "\"" + mobile + "\"" + ",\"strength\":" + "\"" + strength + "\"" + ",\"usertype\":" + "\"" + usertype + "\"" + ",\"picpath\":" + "\"" + picpath + "\"" + ",\"mobiletype\":" + "\"" + mobiletype + "\"" + "}";
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getOrg() {
        return org;
    }

    public void setOrg(String org) {
        this.org = org;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getStrength() {
        return strength;
    }

    public void setStrength(String strength) {
        this.strength = strength;
    }

    public String getUsertype() {
        return usertype;
    }

    public void setUsertype(String usertype) {
        this.usertype = usertype;
    }

    public String getPicpath() {
        return picpath;
    }

    public void setPicpath(String picpath) {
        this.picpath = picpath;
    }

    public String getMobiletype() {
        return mobiletype;
    }

    public void setMobiletype(String mobiletype) {
        this.mobiletype = mobiletype;
    }
}
