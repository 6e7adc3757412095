/*
 * Holds a reply of ret, msg and a list of DataBean entries, each pairing a period with a price;
 * values pass through unchanged and the list is held by reference.
 */
package ttlq.juta.net.netjutattlq.bean;

import java.util.List;

public class KsfszBean {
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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    // A lesson length and its price.
    public static class DataBean {
        private String period;
        /**
         * price, like period, is a string, so comparing or adding prices needs a parse by the
         * reader; unset values read null.
         */
        private String price;

        public String getPeriod() {
            return period;
        }

        public void setPeriod(String period) {
            this.period = period;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
