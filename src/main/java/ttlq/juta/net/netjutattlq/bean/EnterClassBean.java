/*
 * Models a reply made of a message, a return code and a list of entries, each holding names, ids,
 * start and end times, counts and order-related values. The outer class only stores and returns
 * references: the list passed to setData is kept as given, and getData hands back that same
 * reference, so changes made through either side are shared. No method validates or converts any
 * value.
 */
package ttlq.juta.net.netjutattlq.bean;

import java.util.List;

public class EnterClassBean {
    private String msg;
    private String ret;
    /**
     * Stays null until setData is called, so callers reading getData must handle that case.
     */
    private List<DataBean> data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getRet() {
        return ret;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One entry of the list. Fields typed Object accept a value of any type, so readers must check
     * or cast before use, while the int fields read 0 until set.
     */
    public static class DataBean {
        private String name;
        private String id;
        private String date;

        /**
         * Primitive int, so an absent value reads as 0 rather than null, and a caller cannot tell
         * it apart from a real zero; sum and balance behave the same way.
         */
        private int count;
        private String meetid;
        /**
         * Declared as Object, so getOrderid returns whatever was stored, possibly null, and a
         * caller must cast it before use.
         */
        private Object orderid;
        private String endtime;
        private String orderflag;

        private String starttime;
        /**
         * ordertime, price and studentid are Object too; price in particular is not numeric here,
         * so any arithmetic on it needs a cast or parse first.
         */
        private Object ordertime;
        private Object price;
        private Object studentid;
        private int sum;


        /**
         * studentname, stupic, period and cratertime are also untyped Object fields, returned
         * unchanged by their getters.
         */
        private Object studentname;
        private int balance;
        private Object stupic;
        private Object period;
        private Object cratertime;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getMeetid() {
            return meetid;
        }

        public void setMeetid(String meetid) {
            this.meetid = meetid;
        }

        public Object getOrderid() {
            return orderid;
        }

        public void setOrderid(Object orderid) {
            this.orderid = orderid;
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

        public String getStarttime() {
            return starttime;
        }

        public void setStarttime(String starttime) {
            this.starttime = starttime;
        }

        public Object getOrdertime() {
            return ordertime;
        }

        public void setOrdertime(Object ordertime) {
            this.ordertime = ordertime;
        }

        public Object getPrice() {
            return price;
        }

        public void setPrice(Object price) {
            this.price = price;
        }

        public Object getStudentid() {
            return studentid;
        }

        public void setStudentid(Object studentid) {
            this.studentid = studentid;
        }

        public int getSum() {
            return sum;
        }

        public void setSum(int sum) {
            this.sum = sum;
        }

        public Object getStudentname() {
            return studentname;
        }

        public void setStudentname(Object studentname) {
            this.studentname = studentname;
        }

        public int getBalance() {
            return balance;
        }

        public void setBalance(int balance) {
            this.balance = balance;
        }

        public Object getStupic() {
            return stupic;
        }

        public void setStupic(Object stupic) {
            this.stupic = stupic;
        }

        public Object getPeriod() {
            return period;
        }

        public void setPeriod(Object period) {
            this.period = period;
        }

        public Object getCratertime() {
            return cratertime;
        }

        public void setCratertime(Object cratertime) {
            this.cratertime = cratertime;
        }
    }
}
