/*
 * Holds a reply of ret, msg and a list of DataBean entries, each a record of money, cardid,
 * cardname, flag, paymtime and wdwtime. All six are strings taken as given, so the amount and both
 * times reach the reader unparsed. The list and its entries are mutable and held by reference.
 */
package ttlq.juta.net.netjutattlq.bean;

import java.util.List;

public class HistoryTxBean {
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

    // One withdrawal, with the fields that insertTx sends (InsertTxParam).
    public static class DataBean {
        /**
         * money is text, not a number; summing or comparing amounts needs a parse, and an unset
         * value is null.
         */
        private String money;
        private String cardid;
        private String cardname;
        /**
         * flag is stored as a string with no set of allowed values enforced here.
         */
        private String flag;
        private String paymtime;
        private String wdwtime;

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getCardid() {
            return cardid;
        }

        public void setCardid(String cardid) {
            this.cardid = cardid;
        }

        public String getCardname() {
            return cardname;
        }

        public void setCardname(String cardname) {
            this.cardname = cardname;
        }

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public String getPaymtime() {
            return paymtime;
        }

        public void setPaymtime(String paymtime) {
            this.paymtime = paymtime;
        }

        public String getWdwtime() {
            return wdwtime;
        }

        public void setWdwtime(String wdwtime) {
            this.wdwtime = wdwtime;
        }
    }
}
