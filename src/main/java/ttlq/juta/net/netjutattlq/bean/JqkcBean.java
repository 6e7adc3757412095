/*
 * Holds a reply of ret, msg and a list of DataBean entries, each describing one lesson through its
 * ids, student fields, date, week string, start and end times and three countdown parts. Every
 * field is a string passed through unchanged, so dates, times and the countdown arrive as text and
 * any arithmetic on them is left to the reader. The data list is the same object given to setData,
 * and all fields start as null.
 */
package ttlq.juta.net.netjutattlq.bean;

import java.util.List;

public class JqkcBean {
    private String ret;
    private String msg;
    /**
     * A list, so a reader must handle the case where it is null or empty before taking an entry.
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

    // The nearest lesson; daystr/hourstr/minstr are the time left before it starts.
    public static class DataBean {
        private String id;
        /**
         * The three student fields are independent strings; nothing here keeps studentname or
         * stupic in step with studentid.
         */
        private String studentid;
        private String studentname;
        private String stupic;
        private String orderid;
        private String cratertime;
        /**
         * date and weekstr are stored separately, so nothing here keeps the week string consistent
         * with the date.
         */
        private String date;
        private String weekstr;
        private String starttime;
        private String endtime;
        /**
         * The countdown is split over three strings rather than one duration, so a reader joins
         * them itself; none of them is checked to be numeric.
         */
        private String daystr;
        private String hourstr;
        private String minstr;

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

        public String getOrderid() {
            return orderid;
        }

        public void setOrderid(String orderid) {
            this.orderid = orderid;
        }

        public String getCratertime() {
            return cratertime;
        }

        public void setCratertime(String cratertime) {
            this.cratertime = cratertime;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getWeekstr() {
            return weekstr;
        }

        public void setWeekstr(String weekstr) {
            this.weekstr = weekstr;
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

        public String getDaystr() {
            return daystr;
        }

        public void setDaystr(String daystr) {
            this.daystr = daystr;
        }

        public String getHourstr() {
            return hourstr;
        }

        public void setHourstr(String hourstr) {
            this.hourstr = hourstr;
        }

        public String getMinstr() {
            return minstr;
        }

        public void setMinstr(String minstr) {
            this.minstr = minstr;
        }
    }
}
