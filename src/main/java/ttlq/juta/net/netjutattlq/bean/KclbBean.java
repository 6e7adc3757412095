/*
 * Holds a reply of ret, msg and a list of DataBean entries, each a lesson record with id, orderid,
 * student fields, date, start and end times and two flags. The entries share most fields with
 * JqkcBean but drop the countdown, week string and cratertime and add orderflag and classflag.
 * Every value is a string held as given, and the list is kept by reference.
 */
package ttlq.juta.net.netjutattlq.bean;

import java.util.List;

public class KclbBean {
    private String ret;
    private String msg;
    /**
     * Null until setData runs, so readers should check it before iterating.
     */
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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String id;
        private String orderid;
        private String studentid;
        private String studentname;
        private String stupic;
        private String date;
        /**
         * starttime and endtime are text, so ordering lessons by time or finding their length
         * requires the reader to parse them.
         */
        private String starttime;
        private String endtime;
        /**
         * orderflag and classflag are independent strings; no set of allowed values and no link
         * between the two is enforced here.
         */
        private String orderflag;
        private String classflag;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getOrderid() {
            return orderid;
        }

        public void setOrderid(String orderid) {
            this.orderid = orderid;
        }

        public String getStudentid() {
            return studentid;
        }

        public void setStudentid(String studentid) {
            this.studentid = studentid;
        }

        public String getStudentname() {
            return studentname;
        }

        public void setStudentname(String studentname) {
            this.studentname = studentname;
        }

        public String getStupic() {
            return stupic;
        }

        public void setStupic(String stupic) {
            this.stupic = stupic;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getStarttime() {
            return starttime;
        }

        public void setStarttime(String starttime) {
            this.starttime = starttime;
        }

        public String getEndtime() {
            return endtime;
        }

        public void setEndtime(String endtime) {
            this.endtime = endtime;
        }

        public String getOrderflag() {
            return orderflag;
        }

        public void setOrderflag(String orderflag) {
            this.orderflag = orderflag;
        }

        public String getClassflag() {
            return classflag;
        }

        public void setClassflag(String classflag) {
            this.classflag = classflag;
        }
    }
}
