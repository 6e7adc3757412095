/*
 * Models a reply with a return code, a message and a list of entries, each holding a name, a
 * picture, an upload time, uploader fields, an order id and a delete flag. Both classes only store
 * and return values, and the list and its entries are held by reference.
 */
package ttlq.juta.net.netjutattlq.bean;

import java.util.List;

public class GetLxqpBean {
    private String msg;
    private String ret;
    /**
     * Null until setData is called; getData returns this same list, so edits made through it are
     * visible here.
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

    public static class DataBean {
        private String musicname;
        /**
         * id and delflag are Object, so a caller must check the runtime type before treating
         * either as a number or string; both may be null.
         */
        private Object id;
        private String musicpic;
        private Object delflag;
        /**
         * uploadtime stays a string, so sorting entries by time needs parsing first.
         */
        private String uploadtime;

        private String uploadname;
        private String orderid;
        private String uploader;

        public Object getId() {
            return id;
        }

        public void setId(Object id) {
            this.id = id;
        }

        public String getMusicpic() {
            return musicpic;
        }

        public void setMusicpic(String musicpic) {
            this.musicpic = musicpic;
        }

        public String getUploadtime() {
            return uploadtime;
        }

        public void setUploadtime(String uploadtime) {
            this.uploadtime = uploadtime;
        }

        public String getUploadname() {
            return uploadname;
        }

        public void setUploadname(String uploadname) {
            this.uploadname = uploadname;
        }

        public String getUploader() {
            return uploader;
        }

        public void setUploader(String uploader) {
            this.uploader = uploader;
        }

        public String getOrderid() {
            return orderid;
        }

        public void setOrderid(String orderid) {
            this.orderid = orderid;
        }

        public String getMusicname() {
            return musicname;
        }

        public void setMusicname(String musicname) {
            this.musicname = musicname;
        }

        public Object getDelflag() {
            return delflag;
        }

        public void setDelflag(Object delflag) {
            this.delflag = delflag;
        }
    }
}
