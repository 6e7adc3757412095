/*
 * Holds a reply of ret, msg and a list of DataBean entries, each with id, title, picture,
 * videolink and a numeric paytype; the getters return what the setters stored, with the list kept
 * by reference.
 */
package ttlq.juta.net.netjutattlq.bean;

import java.util.List;

public class GkkBean {

    private String ret;
    private String msg;
    /**
     * Null until setData runs, so a missing list and an empty list are different states here.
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
        private String id;
        private String title;
        private String picture;
        private String videolink;
        /**
         * paytype is an int, not a string like the other fields, so an entry whose paytype was
         * never set reads 0 rather than null.
         */
        private int paytype;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public String getVideolink() {
            return videolink;
        }

        public void setVideolink(String videolink) {
            this.videolink = videolink;
        }

        public int getPaytype() {
            return paytype;
        }

        public void setPaytype(int paytype) {
            this.paytype = paytype;
        }
    }
}
