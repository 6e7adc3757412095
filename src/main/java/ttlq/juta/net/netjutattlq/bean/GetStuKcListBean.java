/*
 * Carries a response envelope of two strings and a list of DataBean records, each holding 37
 * properties with plain get/set pairs and no logic. Setters store what they receive and getters
 * return it unchanged. The record shares most fields with GetPldBean.DataBean but has no orderid
 * or meetid. It leaves starttime, endtime, course, tostuelu, toteachelu, sselfelu and classflag as
 * Object, so readers must test and cast those themselves.
 */
package ttlq.juta.net.netjutattlq.bean;

import java.util.List;

public class GetStuKcListBean {

    private String ret;
    private String msg;
    /**
     * Null until set. Iterating over getData() without a null check throws NullPointerException.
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

    /**
     * Hands back the stored list itself, so edits made through it change this bean.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so instances can be built independently of a GetStuKcListBean.
     */
    public static class DataBean {

        private String id;
        /**
         * Primitive ints such as total, giftcount, remain and attend read as 0 when never set.
         */
        private int total;
        private String remark;
        /**
         * Any object is accepted. Casting to the wrong type throws ClassCastException, so check
         * with instanceof first.
         */
        private Object recordtype;
        private String h5URL;
        private int giftcount;
        private String teacherid;
        /**
         * Object rather than String. Turning it into text with String.valueOf gives "null" for a
         * null value, not an empty string.
         */
        private Object starttime;
        private String studentid;
        /**
         * Untyped in the same way as starttime, so the two need the same handling when shown or
         * compared.
         */
        private Object endtime;
        private String teachpic;
        private String stupic;
        private int remain;
        private int attend;
        private String teachname;
        private String stuname;
        private String picture;
        private String pracrange;
        private String handtype;
        private String exercises;
        private String rhythm;
        private String skillful;
        private String points;
        private String courseid;
        private String ttextelu;
        private String tvoiceelu;
        /**
         * Untyped, while the neighbouring ttextelu and tvoiceelu are Strings, so these fields
         * cannot be handled uniformly as text.
         */
        private Object tostuelu;
        private String wscrshot;
        private String classhours;
        /**
         * course, toteachelu and sselfelu are all Object here, while GetPldBean.DataBean declares
         * them as String.
         */
        private Object course;
        private Object elulevel;
        private Object toteachelu;
        private Object sselfelu;
        private String auvidaddr;
        private String express;
        /**
         * An Object, so it can be null. Casting it to Integer and unboxing a null value throws
         * NullPointerException.
         */
        private Object classflag;
        /**
         * Wildcard list: elements are read as Object, and only null can be added through this
         * reference.
         */
        private List<?> courserecordList;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public Object getRecordtype() {
            return recordtype;
        }

        public void setRecordtype(Object recordtype) {
            this.recordtype = recordtype;
        }

        public String getH5URL() {
            return h5URL;
        }

        public void setH5URL(String h5URL) {
            this.h5URL = h5URL;
        }

        public int getGiftcount() {
            return giftcount;
        }

        public void setGiftcount(int giftcount) {
            this.giftcount = giftcount;
        }

        public String getTeacherid() {
            return teacherid;
        }

        public void setTeacherid(String teacherid) {
            this.teacherid = teacherid;
        }

        /**
         * Returns whatever object was stored, with no conversion.
         */
        public Object getStarttime() {
            return starttime;
        }

        public void setStarttime(Object starttime) {
            this.starttime = starttime;
        }

        public String getStudentid() {
            return studentid;
        }

        public void setStudentid(String studentid) {
            this.studentid = studentid;
        }

        public Object getEndtime() {
            return endtime;
        }

        public void setEndtime(Object endtime) {
            this.endtime = endtime;
        }

        public String getTeachpic() {
            return teachpic;
        }

        public void setTeachpic(String teachpic) {
            this.teachpic = teachpic;
        }

        public String getStupic() {
            return stupic;
        }

        public void setStupic(String stupic) {
            this.stupic = stupic;
        }

        public int getRemain() {
            return remain;
        }

        public void setRemain(int remain) {
            this.remain = remain;
        }

        public int getAttend() {
            return attend;
        }

        public void setAttend(int attend) {
            this.attend = attend;
        }

        public String getTeachname() {
            return teachname;
        }

        public void setTeachname(String teachname) {
            this.teachname = teachname;
        }

        public String getStuname() {
            return stuname;
        }

        public void setStuname(String stuname) {
            this.stuname = stuname;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public String getPracrange() {
            return pracrange;
        }

        public void setPracrange(String pracrange) {
            this.pracrange = pracrange;
        }

        public String getHandtype() {
            return handtype;
        }

        public void setHandtype(String handtype) {
            this.handtype = handtype;
        }

        public String getExercises() {
            return exercises;
        }

        public void setExercises(String exercises) {
            this.exercises = exercises;
        }

        public String getRhythm() {
            return rhythm;
        }

        public void setRhythm(String rhythm) {
            this.rhythm = rhythm;
        }

        public String getSkillful() {
            return skillful;
        }

        public void setSkillful(String skillful) {
            this.skillful = skillful;
        }

        public String getPoints() {
            return points;
        }

        public void setPoints(String points) {
            this.points = points;
        }

        public String getCourseid() {
            return courseid;
        }

        public void setCourseid(String courseid) {
            this.courseid = courseid;
        }

        public String getTtextelu() {
            return ttextelu;
        }

        public void setTtextelu(String ttextelu) {
            this.ttextelu = ttextelu;
        }

        public String getTvoiceelu() {
            return tvoiceelu;
        }

        public void setTvoiceelu(String tvoiceelu) {
            this.tvoiceelu = tvoiceelu;
        }

        public Object getTostuelu() {
            return tostuelu;
        }

        public void setTostuelu(Object tostuelu) {
            this.tostuelu = tostuelu;
        }

        public String getWscrshot() {
            return wscrshot;
        }

        public void setWscrshot(String wscrshot) {
            this.wscrshot = wscrshot;
        }

        public String getClasshours() {
            return classhours;
        }

        public void setClasshours(String classhours) {
            this.classhours = classhours;
        }

        public Object getCourse() {
            return course;
        }

        public void setCourse(Object course) {
            this.course = course;
        }

        public Object getElulevel() {
            return elulevel;
        }

        public void setElulevel(Object elulevel) {
            this.elulevel = elulevel;
        }

        public Object getToteachelu() {
            return toteachelu;
        }

        public void setToteachelu(Object toteachelu) {
            this.toteachelu = toteachelu;
        }

        public Object getSselfelu() {
            return sselfelu;
        }

        public void setSselfelu(Object sselfelu) {
            this.sselfelu = sselfelu;
        }

        public String getAuvidaddr() {
            return auvidaddr;
        }

        public void setAuvidaddr(String auvidaddr) {
            this.auvidaddr = auvidaddr;
        }

        public String getExpress() {
            return express;
        }

        public void setExpress(String express) {
            this.express = express;
        }

        public Object getClassflag() {
            return classflag;
        }

        /**
         * Accepts any object, including a String or a number, and keeps it as is.
         */
        public void setClassflag(Object classflag) {
            this.classflag = classflag;
        }

        /**
         * Returns the stored list, so it is shared with whoever set it.
         */
        public List<?> getCourserecordList() {
            return courserecordList;
        }

        /**
         * Keeps the caller's reference rather than a copy.
         */
        public void setCourserecordList(List<?> courserecordList) {
            this.courserecordList = courserecordList;
        }
    }
}
