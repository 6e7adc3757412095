/*
 * Holds ret and msg plus a list of DataBean entries with name, sex, birthdate, city, picpath, org
 * and orgname. sex is the only int field; all the others are strings.
 */
package ttlq.juta.net.netjutattlq.bean;

import java.util.List;

public class GetPersonalXxBean {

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
     * Returns the stored list itself; it is null until setData runs.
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
         * As an int primitive, sex is 0 when never set, so an unset value cannot be told apart
         * from a stored 0.
         */
        private int sex;
        private String birthdate;
        private String city;
        /**
         * picpath is only stored here; nothing in this class loads it.
         */
        private String picpath;
        /**
         * org and orgname are stored separately; nothing here checks that they match.
         */
        private String org;
        private String orgname;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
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

        public String getPicpath() {
            return picpath;
        }

        public void setPicpath(String picpath) {
            this.picpath = picpath;
        }

        public String getOrg() {
            return org;
        }

        public void setOrg(String org) {
            this.org = org;
        }

        public String getOrgname() {
            return orgname;
        }

        public void setOrgname(String orgname) {
            this.orgname = orgname;
        }
    }
}
