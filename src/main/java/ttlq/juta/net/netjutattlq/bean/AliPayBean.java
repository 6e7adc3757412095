/*
 * Plain holder of three strings, ret, msg and data, with a getter and setter for each. Nothing is
 * checked or converted, and each getter returns null until its setter runs.
 */
package ttlq.juta.net.netjutattlq.bean;

/**
 * data is the signed order string handed to Alipay's PayTask.
 */
public class AliPayBean {

    private String ret;
    private String msg;
    private String data;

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

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
