/*
 * Holds a reply of ret, msg and a list of DataBean entries, each with chaptname, musicname,
 * picture and video; values are stored and returned as given, and the data list is the same object
 * passed to setData.
 */
package ttlq.juta.net.netjutattlq.bean;

import java.util.List;

public class GetYpZjDetailsBean {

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
     * Unlike most entry types in this package, this one has no id field, and its single video
     * string takes the place of separate audio and video links.
     */
    public static class DataBean {
        private String chaptname;
        private String musicname;
        private String picture;
        private String video;

        public String getChaptname() {
            return chaptname;
        }

        public void setChaptname(String chaptname) {
            this.chaptname = chaptname;
        }

        public String getMusicname() {
            return musicname;
        }

        public void setMusicname(String musicname) {
            this.musicname = musicname;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public String getVideo() {
            return video;
        }

        public void setVideo(String video) {
            this.video = video;
        }
    }
}
