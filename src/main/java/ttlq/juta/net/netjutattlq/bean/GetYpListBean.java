/*
 * Holds a reply of ret, msg and a list of DataBean entries, each describing one item by id,
 * musicname, author, pubcompany, picture, audiolink and videolink. The outer bean and each entry
 * are plain mutable holders: setters store the given value, getters return it unchanged, and the
 * list is kept by reference rather than copied. Nothing is parsed or checked here, so empty
 * strings and nulls pass through as given.
 */
package ttlq.juta.net.netjutattlq.bean;

import java.util.List;

public class GetYpListBean {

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
     * One entry; all seven fields are strings, and those left unset stay null, so readers must
     * handle a missing link or picture.
     */
    public static class DataBean {
        private String id;
        private String musicname;
        private String author;
        private String pubcompany;
        private String picture;
        private String audiolink;
        private String videolink;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMusicname() {
            return musicname;
        }

        public void setMusicname(String musicname) {
            this.musicname = musicname;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getPubcompany() {
            return pubcompany;
        }

        public void setPubcompany(String pubcompany) {
            this.pubcompany = pubcompany;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public String getAudiolink() {
            return audiolink;
        }

        public void setAudiolink(String audiolink) {
            this.audiolink = audiolink;
        }

        public String getVideolink() {
            return videolink;
        }

        public void setVideolink(String videolink) {
            this.videolink = videolink;
        }
    }
}
