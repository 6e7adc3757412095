/*
 * Carries a response envelope whose data is a single DataBean rather than a list. That DataBean
 * holds two lists: one of ResultMuslibraryListBean records and one of ResultMuschapteListBean
 * records. Every class is a plain holder whose setters store references and whose getters return
 * them unchanged. Several properties, including the library record's id, are typed Object, so
 * readers must check runtime types before use.
 */
package ttlq.juta.net.netjutattlq.bean;

import java.util.List;

public class GetYpDetailsBean {

    /**
     * A single object, null until set, so a chained call such as
     * getData().getResultMuslibraryList() throws NullPointerException when data is absent.
     */
    private DataBean data;
    private String msg;
    private String ret;

    /**
     * Returns the stored DataBean itself, so changes made through it affect this bean.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getRet() {
        return ret;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    /**
     * Static nested, so it can be created without an enclosing GetYpDetailsBean.
     */
    public static class DataBean {
        /**
         * The field name starts with a capital letter, while java.beans derives the property name
         * resultMuslibraryList from the getter. Tools that read fields and tools that read
         * accessors therefore see different names, and renaming either one changes what those
         * tools match.
         */
        private List<ResultMuslibraryListBean> ResultMuslibraryList;
        /**
         * Has the same capitalised field name as the list above, with the same difference from its
         * accessor-derived property name resultMuschapteList.
         */
        private List<ResultMuschapteListBean> ResultMuschapteList;

        /**
         * Returns the stored list without copying it, and returns null if the list was never set.
         */
        public List<ResultMuslibraryListBean> getResultMuslibraryList() {
            return ResultMuslibraryList;
        }

        public void setResultMuslibraryList(List<ResultMuslibraryListBean> ResultMuslibraryList) {
            this.ResultMuslibraryList = ResultMuslibraryList;
        }

        public List<ResultMuschapteListBean> getResultMuschapteList() {
            return ResultMuschapteList;
        }

        public void setResultMuschapteList(List<ResultMuschapteListBean> ResultMuschapteList) {
            this.ResultMuschapteList = ResultMuschapteList;
        }

        /**
         * A record in the first list. typeid, videolink, subtype and id are untyped, so each needs
         * a type check before it is cast.
         */
        public static class ResultMuslibraryListBean {

            private String createtime;
            private Object typeid;
            private String createname;
            private Object videolink;
            private String audiolink;
            private String picture;
            private String musicname;
            private String pubcompany;
            private Object subtype;
            private String author;
            /**
             * Object here but String in ResultMuschapteListBean. A String "5" and an Integer 5 are
             * not equal under equals, so comparisons between the two ids need conversion first.
             */
            private Object id;

            public String getCreatetime() {
                return createtime;
            }

            public void setCreatetime(String createtime) {
                this.createtime = createtime;
            }

            public Object getTypeid() {
                return typeid;
            }

            public void setTypeid(Object typeid) {
                this.typeid = typeid;
            }

            public String getCreatename() {
                return createname;
            }

            public void setCreatename(String createname) {
                this.createname = createname;
            }

            public Object getVideolink() {
                return videolink;
            }

            public void setVideolink(Object videolink) {
                this.videolink = videolink;
            }

            public String getAudiolink() {
                return audiolink;
            }

            public void setAudiolink(String audiolink) {
                this.audiolink = audiolink;
            }

            public String getPicture() {
                return picture;
            }

            public void setPicture(String picture) {
                this.picture = picture;
            }

            public String getMusicname() {
                return musicname;
            }

            public void setMusicname(String musicname) {
                this.musicname = musicname;
            }

            public String getPubcompany() {
                return pubcompany;
            }

            public void setPubcompany(String pubcompany) {
                this.pubcompany = pubcompany;
            }

            public Object getSubtype() {
                return subtype;
            }

            public void setSubtype(Object subtype) {
                this.subtype = subtype;
            }

            public String getAuthor() {
                return author;
            }

            public void setAuthor(String author) {
                this.author = author;
            }

            /**
             * Returns the stored id exactly as it was set.
             */
            public Object getId() {
                return id;
            }

            public void setId(Object id) {
                this.id = id;
            }
        }

        /**
         * A record in the second list. It holds its own String id and musicid, along with a
         * wildcard list.
         */
        public static class ResultMuschapteListBean {

            private String musicid;
            private String createname;
            /**
             * video and audio are kept separately from videolink and audiolink. Setting one of a
             * pair leaves the other unchanged.
             */
            private String video;
            private String author;
            private String picture;
            private String musicname;
            private String audiolink;
            private String createtime;
            /**
             * Untyped, unlike the String audiolink next to it, so the two link fields need
             * different handling.
             */
            private Object videolink;
            private String chaptname;
            private String pubcompany;
            private String audio;
            private String id;
            /**
             * A wildcard list: elements are read as Object, and only null can be added through
             * this reference.
             */
            private List<?> list;

            public String getMusicid() {
                return musicid;
            }

            public void setMusicid(String musicid) {
                this.musicid = musicid;
            }

            public String getCreatename() {
                return createname;
            }

            public void setCreatename(String createname) {
                this.createname = createname;
            }

            public String getVideo() {
                return video;
            }

            public void setVideo(String video) {
                this.video = video;
            }

            public String getAuthor() {
                return author;
            }

            public void setAuthor(String author) {
                this.author = author;
            }

            public String getPicture() {
                return picture;
            }

            public void setPicture(String picture) {
                this.picture = picture;
            }

            public String getMusicname() {
                return musicname;
            }

            public void setMusicname(String musicname) {
                this.musicname = musicname;
            }

            public String getAudiolink() {
                return audiolink;
            }

            public void setAudiolink(String audiolink) {
                this.audiolink = audiolink;
            }

            public String getCreatetime() {
                return createtime;
            }

            public void setCreatetime(String createtime) {
                this.createtime = createtime;
            }

            public Object getVideolink() {
                return videolink;
            }

            public void setVideolink(Object videolink) {
                this.videolink = videolink;
            }

            public String getChaptname() {
                return chaptname;
            }

            public void setChaptname(String chaptname) {
                this.chaptname = chaptname;
            }

            public String getPubcompany() {
                return pubcompany;
            }

            public void setPubcompany(String pubcompany) {
                this.pubcompany = pubcompany;
            }

            public String getAudio() {
                return audio;
            }

            public void setAudio(String audio) {
                this.audio = audio;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            /**
             * Returns the stored list itself, so callers share it with this record.
             */
            public List<?> getList() {
                return list;
            }

            public void setList(List<?> list) {
                this.list = list;
            }
        }
    }
}
