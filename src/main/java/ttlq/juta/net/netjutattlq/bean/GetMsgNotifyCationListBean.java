/*
 * Holds ret and msg plus a list of DataBean entries, each with id, stuname, stupic, flag and
 * result, all as strings.
 */
package ttlq.juta.net.netjutattlq.bean;

import java.util.List;

public class GetMsgNotifyCationListBean {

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
     * Returns the stored list itself, not a copy; it is null until setData runs.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String id;
        /**
         * Unlike the entries in GetMsgListBean, these have no studentid, so id is the only
         * identifier here.
         */
        private String stuname;
        private String stupic;
        /**
         * flag is a String, so tests on it must use equals rather than == or an int comparison.
         */
        private String flag;
        /**
         * result sits beside flag, but this class does not relate the two.
         */
        private String result;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getStuname() {
            return stuname;
        }

        public void setStuname(String stuname) {
            this.stuname = stuname;
        }

        public String getStupic() {
            return stupic;
        }

        public void setStupic(String stupic) {
            this.stupic = stupic;
        }

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }
    }
}
