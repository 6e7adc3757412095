/*
 * Wraps ret and msg together with a single nested data object whose only value is ResultH5URL.
 */
package ttlq.juta.net.netjutattlq.bean;

public class ReBean {
    private String ret;
    private String msg;
    /**
     * A single object, not a list. It is null until setData runs, so getData().getResultH5URL()
     * needs a null check on data first.
     */
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    // Field named as the JSON key.
    public static class DataBean {
        private String ResultH5URL;

        public String getResultH5URL() {
            return ResultH5URL;
        }

        public void setResultH5URL(String ResultH5URL) {
            this.ResultH5URL = ResultH5URL;
        }
    }
}
