/*
 * Holds ret and msg plus a list of DataBean entries, each with orderid, date, starttime and
 * endtime, all as strings.
 */
package ttlq.juta.net.netjutattlq.bean;

import java.util.List;

public class GetAllKcLbWskBean {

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
     * Returns the stored list, not a copy; it is null until setData runs.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Nothing here enforces unique orderid values, so entries with an equal orderid stay as
         * separate items.
         */
        private String orderid;
        /**
         * date, starttime and endtime are raw strings. Any parsing or ordering, and any check that
         * endtime comes after starttime, happens outside this class.
         */
        private String date;
        private String starttime;
        private String endtime;

        public String getOrderid() {
            return orderid;
        }

        public void setOrderid(String orderid) {
            this.orderid = orderid;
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
    }
}
