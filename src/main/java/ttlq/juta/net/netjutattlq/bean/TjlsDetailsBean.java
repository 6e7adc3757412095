/*
 * Holds ret, msg and a data object nested two levels deep. data wraps ResultTeachList, which
 * carries name, sex, picpath, orgname, introduct and evaluate as strings. Reaching any of those
 * six values goes through getData() and then getResultTeachList(), and either step returns null
 * until its setter has run.
 */
package ttlq.juta.net.netjutattlq.bean;

public class TjlsDetailsBean {
    private String ret;
    private String msg;
    /**
     * One object, not a list. It is null until setData runs.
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

    // Field named as the JSON key.
    public static class DataBean {
        /**
         * Null until setResultTeachList runs, so getData().getResultTeachList().getName() throws a
         * NullPointerException at the first unset level.
         */
        private ResultTeachListBean ResultTeachList;

        public ResultTeachListBean getResultTeachList() {
            return ResultTeachList;
        }

        public void setResultTeachList(ResultTeachListBean ResultTeachList) {
            this.ResultTeachList = ResultTeachList;
        }

        /**
         * Six plain string fields with no default or check, so each is null until set.
         */
        public static class ResultTeachListBean {
            private String name;
            private String sex;
            private String picpath;
            private String orgname;
            /**
             * Stored as one string of any length. Nothing here trims or limits it.
             */
            private String introduct;
            private String evaluate;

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

            public String getEvaluate() {
                return evaluate;
            }

            public void setEvaluate(String evaluate) {
                this.evaluate = evaluate;
            }
        }
    }
}
