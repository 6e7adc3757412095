/*
 * Holds ret and msg plus a list of DataBean entries, each with id, studentid, stuname, stupic and
 * remark strings.
 */
package ttlq.juta.net.netjutattlq.bean;

import java.util.List;

public class GetMsgListBean {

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
        /**
         * id and studentid are separate fields. The entries in GetMsgNotifyCationListBean carry an
         * id but no studentid.
         */
        private String id;
        private String studentid;
        private String stuname;
        /**
         * stupic is a plain string; nothing here loads or validates it.
         */
        private String stupic;
        /**
         * remark is the only free-text field in an entry, and it is null if never set.
         */
        private String remark;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getStudentid() {
            return studentid;
        }

        public void setStudentid(String studentid) {
            this.studentid = studentid;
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

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
