/*
 * Holds ret and msg plus a list of DataBean entries, each with a bankname, a cardid and a picpath
 * string.
 */
package ttlq.juta.net.netjutattlq.bean;

import java.util.List;

public class GetBankCardBean {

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
     * Returns the stored list itself. It is null until setData runs, so an empty list and a
     * missing one must be handled apart.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String bankname;
        /**
         * cardid is a String, so leading zeros and long runs of digits are kept exactly as given.
         */
        private String cardid;
        private String picpath;

        public String getBankname() {
            return bankname;
        }

        public void setBankname(String bankname) {
            this.bankname = bankname;
        }

        public String getCardid() {
            return cardid;
        }

        public void setCardid(String cardid) {
            this.cardid = cardid;
        }

        public String getPicpath() {
            return picpath;
        }

        public void setPicpath(String picpath) {
            this.picpath = picpath;
        }
    }
}
