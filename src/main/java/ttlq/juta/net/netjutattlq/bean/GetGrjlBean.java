/*
 * Holds ret and msg plus a list of DataBean entries, each a flat record of ten strings from name
 * to certificate. Every field stays a String, including sex and teachage. In GetPersonalXxBean, by
 * contrast, sex is an int, and nothing here converts between the two.
 */
package ttlq.juta.net.netjutattlq.bean;

import java.util.List;

public class GetGrjlBean {

    private String ret;
    private String msg;
    private List<DataBean> data;

    public String getRet() {
        return ret;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns the stored list, not a copy. It is null until setData runs, so check it before
     * indexing.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String name;
        /**
         * sex is kept as a String here, so comparisons must use equals rather than ==.
         */
        private String sex;
        /**
         * birthdate is stored as given; no date format is enforced or parsed.
         */
        private String birthdate;
        private String city;
        private String strength;
        /**
         * teachage is text, so any arithmetic first needs an explicit parse, and that parse throws
         * on input that is not a number.
         */
        private String teachage;
        private String graduation;
        private String speciality;
        private String selfevalu;
        /**
         * certificate is a single string. Whether it holds one value or several joined together is
         * decided outside this class.
         */
        private String certificate;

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

        public String getStrength() {
            return strength;
        }

        public void setStrength(String strength) {
            this.strength = strength;
        }

        public String getTeachage() {
            return teachage;
        }

        public void setTeachage(String teachage) {
            this.teachage = teachage;
        }

        public String getGraduation() {
            return graduation;
        }

        public void setGraduation(String graduation) {
            this.graduation = graduation;
        }

        public String getSpeciality() {
            return speciality;
        }

        public void setSpeciality(String speciality) {
            this.speciality = speciality;
        }

        public String getSelfevalu() {
            return selfevalu;
        }

        public void setSelfevalu(String selfevalu) {
            this.selfevalu = selfevalu;
        }

        public String getCertificate() {
            return certificate;
        }

        public void setCertificate(String certificate) {
            this.certificate = certificate;
        }
    }
}
