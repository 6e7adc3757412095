/*
 * Models a response made of a ret string, a msg string and a data object. The data object carries
 * two string values and four lists, and each list is typed to its own nested static class of plain
 * fields. None of the classes does any work beyond storing values: every getter returns the stored
 * field and every setter overwrites it, so any decoding or validation happens wherever an instance
 * is filled. Unset object fields stay null, while the int and double fields stay 0, so a caller
 * cannot tell an absent number from a real zero.
 */
package ttlq.juta.net.netjutattlq.bean;

import java.util.List;

public class LbtBean {
    /**
     * Null until setData runs. A caller reaching a list through getData() must check both levels,
     * because either the data object or the list inside it may be missing.
     */
    private DataBean data;
    /**
     * msg and ret are kept as raw strings. No comparison or conversion happens here, so any check
     * of ret against an expected value is done by the caller.
     */
    private String msg;
    private String ret;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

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

    /**
     * Groups the payload. Each list getter hands back the same List instance that was set, not a
     * copy, so a caller that adds or removes items changes the bean's contents.
     */
    public static class DataBean {

        /**
         * These fields keep their capitalised names and the accessors are built around them; for
         * example, getResultPTMobile returns ResultPTMobile and setResultPTMobile writes it.
         */
        private String ResultPTMobile;
        private String PXJGOPENFLAG;
        private List<ResultPubclassListBean> ResultPubclassList;
        private List<ResultORGBannerListBean> ResultORGBannerList;
        private List<ResultIntroductListBean> ResultIntroductList;
        private List<ResultHMBannerListBean> ResultHMBannerList;

        public String getResultPTMobile() {
            return ResultPTMobile;
        }

        public void setResultPTMobile(String resultPTMobile) {
            // The assignment works without this. because the parameter starts with a lower-case r
            // and so does not shadow the field ResultPTMobile.
            ResultPTMobile = resultPTMobile;
        }

        public String getPXJGOPENFLAG() {
            return PXJGOPENFLAG;
        }

        public void setPXJGOPENFLAG(String PXJGOPENFLAG) {
            // Here the parameter has exactly the field's name, so this. is required. Without it
            // the parameter would be assigned to itself and the field would stay null.
            this.PXJGOPENFLAG = PXJGOPENFLAG;
        }

        public List<ResultPubclassListBean> getResultPubclassList() {
            return ResultPubclassList;
        }

        public void setResultPubclassList(List<ResultPubclassListBean> ResultPubclassList) {
            this.ResultPubclassList = ResultPubclassList;
        }

        public List<ResultORGBannerListBean> getResultORGBannerList() {
            return ResultORGBannerList;
        }

        public void setResultORGBannerList(List<ResultORGBannerListBean> ResultORGBannerList) {
            this.ResultORGBannerList = ResultORGBannerList;
        }

        public List<ResultIntroductListBean> getResultIntroductList() {
            return ResultIntroductList;
        }

        public void setResultIntroductList(List<ResultIntroductListBean> ResultIntroductList) {
            this.ResultIntroductList = ResultIntroductList;
        }

        public List<ResultHMBannerListBean> getResultHMBannerList() {
            return ResultHMBannerList;
        }

        public void setResultHMBannerList(List<ResultHMBannerListBean> ResultHMBannerList) {
            this.ResultHMBannerList = ResultHMBannerList;
        }

        /**
         * Item type of ResultPubclassList, one record per list entry. It mixes string ids and
         * flags with a numeric count, a price and a pay type.
         */
        public static class ResultPubclassListBean {

            private String id;
            /**
             * Stored as int, so an absent value reads as 0, and only values up to 2147483647 fit.
             */
            private int number;
            private String description;
            private String duration;
            /**
             * delflag, checkflag and recomflag are strings, not booleans, so any test on them is a
             * string comparison made by the caller.
             */
            private String delflag;
            private String checkflag;
            private String period;
            /**
             * The price is a binary floating-point double: adding 0.1 and 0.2 gives
             * 0.30000000000000004, so totals shown to users may need rounding by the caller.
             */
            private double price;
            /**
             * indexnum is a string, so sorting by it compares characters: "10" sorts before "9"
             * unless the caller first parses it to a number.
             */
            private String indexnum;
            private String schooltime;
            private String outline;
            private String picture;
            private String typeid;
            /**
             * reltime, schooltime, duration and period all stay strings. This bean does no date or
             * number parsing and no format check on them.
             */
            private String reltime;
            private String title;
            private String relteacher;
            private String videolink;
            private String recomflag;
            /**
             * Like number, paytype is an int, so a missing value reads as 0 and cannot be told
             * apart from an explicit 0.
             */
            private int paytype;
            private String orgid;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public int getNumber() {
                return number;
            }

            public void setNumber(int number) {
                this.number = number;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getDuration() {
                return duration;
            }

            public void setDuration(String duration) {
                this.duration = duration;
            }

            public String getDelflag() {
                return delflag;
            }

            public void setDelflag(String delflag) {
                this.delflag = delflag;
            }

            public String getCheckflag() {
                return checkflag;
            }

            public void setCheckflag(String checkflag) {
                this.checkflag = checkflag;
            }

            public String getPeriod() {
                return period;
            }

            public void setPeriod(String period) {
                this.period = period;
            }

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public String getIndexnum() {
                return indexnum;
            }

            public void setIndexnum(String indexnum) {
                this.indexnum = indexnum;
            }

            public String getSchooltime() {
                return schooltime;
            }

            public void setSchooltime(String schooltime) {
                this.schooltime = schooltime;
            }

            public String getOutline() {
                return outline;
            }

            public void setOutline(String outline) {
                this.outline = outline;
            }

            public String getPicture() {
                return picture;
            }

            public void setPicture(String picture) {
                this.picture = picture;
            }

            public String getTypeid() {
                return typeid;
            }

            public void setTypeid(String typeid) {
                this.typeid = typeid;
            }

            public String getReltime() {
                return reltime;
            }

            public void setReltime(String reltime) {
                this.reltime = reltime;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getRelteacher() {
                return relteacher;
            }

            public void setRelteacher(String relteacher) {
                this.relteacher = relteacher;
            }

            public String getVideolink() {
                return videolink;
            }

            public void setVideolink(String videolink) {
                this.videolink = videolink;
            }

            public String getRecomflag() {
                return recomflag;
            }

            public void setRecomflag(String recomflag) {
                this.recomflag = recomflag;
            }

            public int getPaytype() {
                return paytype;
            }

            public void setPaytype(int paytype) {
                this.paytype = paytype;
            }

            public String getOrgid() {
                return orgid;
            }

            public void setOrgid(String orgid) {
                this.orgid = orgid;
            }
        }

        /**
         * Item type of ResultORGBannerList. Every field is a String, including times, paths and
         * indexnum, so reading this record needs no conversion, and any parsing is left to the
         * caller.
         */
        public static class ResultORGBannerListBean {

            private String id;
            private String introduction;
            /**
             * h5URL and picpath also exist, with the same getter names, in
             * ResultIntroductListBean. The two classes share no common type, though, so code
             * handling both must treat each class separately.
             */
            private String h5URL;
            private String status;
            private String jgzspath;
            private String resttime;
            private String rylpath;
            private String kclpath;
            private String busitime;
            private String createtime;
            private String buslicense;
            private String addr;
            private String mobile;
            private String picpath;
            private String orgname;
            /**
             * As in ResultPubclassListBean, indexnum is text: ordering by it puts "10" before "9"
             * unless it is converted to a number first.
             */
            private String indexnum;
            private String region;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getIntroduction() {
                return introduction;
            }

            public void setIntroduction(String introduction) {
                this.introduction = introduction;
            }

            public String getH5URL() {
                return h5URL;
            }

            public void setH5URL(String h5URL) {
                this.h5URL = h5URL;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getJgzspath() {
                return jgzspath;
            }

            public void setJgzspath(String jgzspath) {
                this.jgzspath = jgzspath;
            }

            public String getResttime() {
                return resttime;
            }

            public void setResttime(String resttime) {
                this.resttime = resttime;
            }

            public String getRylpath() {
                return rylpath;
            }

            public void setRylpath(String rylpath) {
                this.rylpath = rylpath;
            }

            public String getKclpath() {
                return kclpath;
            }

            public void setKclpath(String kclpath) {
                this.kclpath = kclpath;
            }

            public String getBusitime() {
                return busitime;
            }

            public void setBusitime(String busitime) {
                this.busitime = busitime;
            }

            public String getCreatetime() {
                return createtime;
            }

            public void setCreatetime(String createtime) {
                this.createtime = createtime;
            }

            public String getBuslicense() {
                return buslicense;
            }

            public void setBuslicense(String buslicense) {
                this.buslicense = buslicense;
            }

            public String getAddr() {
                return addr;
            }

            public void setAddr(String addr) {
                this.addr = addr;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getPicpath() {
                return picpath;
            }

            public void setPicpath(String picpath) {
                this.picpath = picpath;
            }

            public String getOrgname() {
                return orgname;
            }

            public void setOrgname(String orgname) {
                this.orgname = orgname;
            }

            public String getIndexnum() {
                return indexnum;
            }

            public void setIndexnum(String indexnum) {
                this.indexnum = indexnum;
            }

            public String getRegion() {
                return region;
            }

            public void setRegion(String region) {
                this.region = region;
            }
        }

        /**
         * Item type of ResultIntroductList and the smallest nested record: an id plus three string
         * values, with no numeric fields, so every unset value reads as null.
         */
        public static class ResultIntroductListBean {

            private String id;
            private String h5URL;
            private String introduct;
            private String picpath;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getH5URL() {
                return h5URL;
            }

            public void setH5URL(String h5URL) {
                this.h5URL = h5URL;
            }

            public String getIntroduct() {
                return introduct;
            }

            public void setIntroduct(String introduct) {
                this.introduct = introduct;
            }

            public String getPicpath() {
                return picpath;
            }

            public void setPicpath(String picpath) {
                this.picpath = picpath;
            }
        }

        /**
         * Item type of ResultHMBannerList. Three separate link strings sit beside one picpath, and
         * this class has no logic that picks among linkpath, teachlinkpath and stulinkpath, so the
         * caller chooses which one to use.
         */
        public static class ResultHMBannerListBean {

            private String id;
            /**
             * The only numeric field in this record; as an int it reads 0 when absent.
             */
            private int type;
            private String linkpath;
            private String teachlinkpath;
            private String stulinkpath;
            private String picpath;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getLinkpath() {
                return linkpath;
            }

            public void setLinkpath(String linkpath) {
                this.linkpath = linkpath;
            }

            public String getTeachlinkpath() {
                return teachlinkpath;
            }

            public void setTeachlinkpath(String teachlinkpath) {
                this.teachlinkpath = teachlinkpath;
            }

            public String getStulinkpath() {
                return stulinkpath;
            }

            public void setStulinkpath(String stulinkpath) {
                this.stulinkpath = stulinkpath;
            }

            public String getPicpath() {
                return picpath;
            }

            public void setPicpath(String picpath) {
                this.picpath = picpath;
            }
        }
    }
}
