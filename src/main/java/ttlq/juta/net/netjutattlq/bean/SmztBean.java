/*
 * Holds ret, msg and a list of entries that each carry a single checkflag string.
 */
package ttlq.juta.net.netjutattlq.bean;

import java.util.List;

public class SmztBean {
    private String ret;
    private String msg;
    /**
     * A list even though each entry has one field. It is null until setData runs.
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

    /**
     * checkflag is kept as text and is not interpreted here.
     */
    public static class DataBean {
        private String checkflag;

        public String getCheckflag() {
            return checkflag;
        }

        public void setCheckflag(String checkflag) {
            this.checkflag = checkflag;
        }
    }
}
