/*
 * Carries a response envelope of two strings and a list of DataBean records, each a flat set of 39
 * properties with get/set pairs. Nothing here checks or converts values: every setter stores
 * exactly what it receives, and every getter returns that same reference. The nested record
 * matches GetStuKcListBean.DataBean closely. It adds orderid and meetid. It also types starttime,
 * endtime, course, tostuelu, toteachelu, sselfelu and classflag as String or int, where that
 * record uses Object.
 */
package ttlq.juta.net.netjutattlq.bean;

import java.util.List;

public class GetPldBean {

    /**
     * msg and ret are plain strings with no parsing, so any comparison against them is a string
     * comparison, and they are null until set.
     */
    private String msg;
    private String ret;
    /**
     * Stays null until setData is called, so code that loops over getData() must check for null
     * first.
     */
    private List<DataBean> data;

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
     * Returns the stored list itself, so adding or removing items through it changes this bean's
     * contents.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * A static nested class, so records can be created and filled without an outer GetPldBean
     * instance.
     */
    public static class DataBean {

        private String id;
        /**
         * A primitive int defaults to 0 when it is never set, so 0 cannot be told apart from a
         * missing value. The same holds for giftcount, remain and attend.
         */
        private int total;
        private String remark;
        /**
         * Typed Object, so any value is accepted. A reader must test the runtime type before
         * casting, because a wrong cast throws ClassCastException.
         */
        private Object recordtype;
        private String h5URL;
        private int giftcount;
        /**
         * orderid appears only in this record and not in GetStuKcListBean.DataBean, so code that
         * copies between the two records has no source or target for it.
         */
        private String orderid;
        private String teacherid;
        /**
         * starttime and endtime are Strings here but Object in GetStuKcListBean.DataBean, so
         * copying between the two records needs an explicit conversion.
         */
        private String starttime;
        private String studentid;
        private String endtime;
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
        private String tostuelu;
        private String wscrshot;
        private String classhours;
        private String course;
        /**
         * Untyped like recordtype: the getter hands back whatever object was stored, and the
         * caller decides how to read it.
         */
        private Object elulevel;
        private String toteachelu;
        private String sselfelu;
        /**
         * meetid, like orderid, exists only in this record.
         */
        private String meetid;
        private String auvidaddr;
        private String express;
        /**
         * An int here, so it reads as 0 when unset. The matching field in
         * GetStuKcListBean.DataBean is an Object and can be null instead.
         */
        private int classflag;
        /**
         * The wildcard type means elements come back as Object, and nothing except null can be
         * added through this reference.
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

        public String getOrderid() {
            return orderid;
        }

        public void setOrderid(String orderid) {
            this.orderid = orderid;
        }

        public String getTeacherid() {
            return teacherid;
        }

        public void setTeacherid(String teacherid) {
            this.teacherid = teacherid;
        }

        public String getStarttime() {
            return starttime;
        }

        public void setStarttime(String starttime) {
            this.starttime = starttime;
        }

        public String getStudentid() {
            return studentid;
        }

        public void setStudentid(String studentid) {
            this.studentid = studentid;
        }

        public String getEndtime() {
            return endtime;
        }

        public void setEndtime(String endtime) {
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

        public String getTostuelu() {
            return tostuelu;
        }

        public void setTostuelu(String tostuelu) {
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

        public String getCourse() {
            return course;
        }

        public void setCourse(String course) {
            this.course = course;
        }

        public Object getElulevel() {
            return elulevel;
        }

        public void setElulevel(Object elulevel) {
            this.elulevel = elulevel;
        }

        public String getToteachelu() {
            return toteachelu;
        }

        public void setToteachelu(String toteachelu) {
            this.toteachelu = toteachelu;
        }

        public String getSselfelu() {
            return sselfelu;
        }

        public void setSselfelu(String sselfelu) {
            this.sselfelu = sselfelu;
        }

        public String getMeetid() {
            return meetid;
        }

        public void setMeetid(String meetid) {
            this.meetid = meetid;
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

        public int getClassflag() {
            return classflag;
        }

        public void setClassflag(int classflag) {
            this.classflag = classflag;
        }

        /**
         * Returns the stored list without copying it, so the caller and this record share it.
         */
        public List<?> getCourserecordList() {
            return courserecordList;
        }

        /**
         * Stores the reference it is given. Later changes the caller makes to that list show up
         * here.
         */
        public void setCourserecordList(List<?> courserecordList) {
            this.courserecordList = courserecordList;
        }
    }
}
