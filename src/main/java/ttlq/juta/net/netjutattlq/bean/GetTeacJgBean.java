/*
 * Holds a reply of ret, msg and a list of DataBean entries, each only an id and an orgname; the
 * getters return exactly what the setters stored, the list included, and each field is null until
 * its setter runs.
 */
package ttlq.juta.net.netjutattlq.bean;

import java.util.List;

public class GetTeacJgBean {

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

    /**
     * An entry pairs one id with one orgname string.
     */
    public static class DataBean {
        private String id;
        private String orgname;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getOrgname() {
            return orgname;
        }

        public void setOrgname(String orgname) {
            this.orgname = orgname;
        }
    }
}
