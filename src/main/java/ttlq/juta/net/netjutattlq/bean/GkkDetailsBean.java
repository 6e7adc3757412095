/*
 * Holds a reply whose data is one object rather than a list: a DataBean that nests a
 * ResultPbuclassBean and a ResultTeacherBean. A reader goes getData, then getResultPbuclass or
 * getResultTeacher, then the field it needs, and any link in that chain may be null if it was
 * never set. All values pass through unchanged, and the nested objects are held by reference, so
 * editing a returned object changes this bean too.
 */
package ttlq.juta.net.netjutattlq.bean;

public class GkkDetailsBean {

    private String ret;
    private String msg;
    /**
     * A single DataBean, not a list, so an absent result is a null here instead of an empty list.
     */
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Both nested parts are held independently, so one can be present while the other is null.
         */
        private ResultPbuclassBean ResultPbuclass;
        private ResultTeacherBean ResultTeacher;

        public ResultPbuclassBean getResultPbuclass() {
            return ResultPbuclass;
        }

        public void setResultPbuclass(ResultPbuclassBean ResultPbuclass) {
            this.ResultPbuclass = ResultPbuclass;
        }

        public ResultTeacherBean getResultTeacher() {
            return ResultTeacher;
        }

        public void setResultTeacher(ResultTeacherBean ResultTeacher) {
            this.ResultTeacher = ResultTeacher;
        }

        public static class ResultPbuclassBean {
            private String title;
            private String description;
            /**
             * number and price are kept as strings, so any arithmetic on them needs a parse by the
             * reader.
             */
            private String number;
            private String price;
            /**
             * paytype is an int and reads 0 when never set.
             */
            private int paytype;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getNumber() {
                return number;
            }

            public void setNumber(String number) {
                this.number = number;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public int getPaytype() {
                return paytype;
            }

            public void setPaytype(int paytype) {
                this.paytype = paytype;
            }
        }

        public static class ResultTeacherBean {
            private String name;
            private String picpath;
            private String orgname;
            private String introduct;
            /**
             * sex is an int here, while GetStuListBean2 keeps sex as a string; an unset value
             * reads 0.
             */
            private int sex;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPicpath() {
                return picpath;
            }

            public void setPicpath(String picpath) {
                this.picpath = picpath;
            }

            public String getOrgname() {
                return orgname;
            }

            public void setOrgname(String orgname) {
                this.orgname = orgname;
            }

            public String getIntroduct() {
                return introduct;
            }

            public void setIntroduct(String introduct) {
                this.introduct = introduct;
            }

            public int getSex() {
                return sex;
            }

            public void setSex(int sex) {
                this.sex = sex;
            }
        }
    }
}
