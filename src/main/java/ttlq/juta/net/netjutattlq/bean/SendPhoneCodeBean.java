/*
 * Holds ret and msg strings plus a list of strings in data.
 */
package ttlq.juta.net.netjutattlq.bean;

import java.util.List;

// data holds the code that was sent.
public class SendPhoneCodeBean {
    private String ret;
    private String msg;
    /**
     * Null until setData runs, so reading element zero needs a non-null, non-empty list.
     */
    private List<String> data;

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

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
