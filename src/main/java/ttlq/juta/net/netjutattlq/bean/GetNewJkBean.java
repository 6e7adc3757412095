/*
 * Holds ret and msg plus a list of DataBean entries. Each entry pairs a pracname with a list of
 * pracdetailarry strings, so the data is nested two levels deep.
 */
package ttlq.juta.net.netjutattlq.bean;

import java.util.List;

public class GetNewJkBean {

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

    public static class DataBean {
        private String pracname;
        private List<String> pracdetailarry;

        public String getPracname() {
            return pracname;
        }

        public void setPracname(String pracname) {
            this.pracname = pracname;
        }

        /**
         * Returns the inner list itself. It is null until set, which differs from an empty list,
         * so both levels need null checks.
         */
        public List<String> getPracdetailarry() {
            return pracdetailarry;
        }

        public void setPracdetailarry(List<String> pracdetailarry) {
            this.pracdetailarry = pracdetailarry;
        }
    }
}
