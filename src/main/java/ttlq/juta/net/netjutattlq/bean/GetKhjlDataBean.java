/*
 * Models a reply with a message, a return code and one data object, which groups three nested
 * parts: a rating summary, a single detailed record and a list of situation entries. Every class
 * here only stores and returns values, so the nesting is walked through getters, for example
 * getData().getResultcourserecord().getTeachname(), and each step can be null when that part was
 * never set. The nested classes are static, so each can be created on its own without an outer
 * instance. Lists and objects are held by reference and are not copied.
 */
package ttlq.juta.net.netjutattlq.bean;

import java.util.List;

/**
 * 获取课程记录的javabean
 */
public class GetKhjlDataBean {
    /**
     * A single object rather than a list; it stays null until setData runs, so chained getData()
     * calls need a null check first.
     */
    private DataBean data;
    private String msg;
    /**
     * ret and msg are plain strings; nothing here interprets or checks them.
     */
    private String ret;

    /**
     * Returns the held reference itself, so changes made through it alter this bean's data.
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
     * Groups the three parts of the payload. Its fields start with a capital letter and the
     * accessor names are built on those names, so getResultcourserate returns the Resultcourserate
     * field.
     */
    public static class DataBean {
        /**
         * Holds the rating summary; null until setResultcourserate is called.
         */
        private ResultcourserateBean Resultcourserate;
        private ResultcourserecordBean Resultcourserecord;
        /**
         * Held as a List by reference; it may be null or empty, and iteration must allow for both.
         */
        private List<ResultsituationrecordBean> Resultsituationrecord;

        public ResultcourserateBean getResultcourserate() {
            return Resultcourserate;
        }

        /**
         * The parameter shares the field's name, so the this. prefix is what makes the assignment
         * reach the field instead of the parameter itself.
         */
        public void setResultcourserate(ResultcourserateBean Resultcourserate) {
            this.Resultcourserate = Resultcourserate;
        }

        public ResultcourserecordBean getResultcourserecord() {
            return Resultcourserecord;
        }

        public void setResultcourserecord(ResultcourserecordBean Resultcourserecord) {
            this.Resultcourserecord = Resultcourserecord;
        }

        public List<ResultsituationrecordBean> getResultsituationrecord() {
            return Resultsituationrecord;
        }

        public void setResultsituationrecord(List<ResultsituationrecordBean> Resultsituationrecord) {
            this.Resultsituationrecord = Resultsituationrecord;
        }

        /**
         * Rating summary for one item: an id, a courseid, an int rate and four text scores. Only
         * rate is numeric, so the others need parsing before any arithmetic.
         */
        public static class ResultcourserateBean {
            /**
             * id and courseid are both strings; no check ties this courseid to the one in
             * ResultcourserecordBean.
             */
            private String id;
            private String courseid;
            /**
             * Primitive, so a missing rate reads 0 and cannot be told apart from a real zero.
             */
            private int rate;
            /**
             * form, consistency, noteaccuracy and rhyaccuracy are all strings; their getters
             * return the raw text, which may be null.
             */
            private String form;
            private String consistency;
            private String noteaccuracy;
            private String rhyaccuracy;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }


            public String getRhyaccuracy() {
                return rhyaccuracy;
            }

            public void setRhyaccuracy(String rhyaccuracy) {
                this.rhyaccuracy = rhyaccuracy;
            }

            public String getForm() {
                return form;
            }

            public void setForm(String form) {
                this.form = form;
            }


            public int getRate() {
                return rate;
            }

            public void setRate(int rate) {
                this.rate = rate;
            }


            public String getConsistency() {
                return consistency;
            }

            public void setConsistency(String consistency) {
                this.consistency = consistency;
            }

            public String getNoteaccuracy() {
                return noteaccuracy;
            }

            public void setNoteaccuracy(String noteaccuracy) {
                this.noteaccuracy = noteaccuracy;
            }

            public String getCourseid() {
                return courseid;
            }

            public void setCourseid(String courseid) {
                this.courseid = courseid;
            }
        }

        /**
         * Full detail of one record: identifiers, start and end times, participant names and
         * pictures, counters, a set of text notes and media addresses, plus a nested list whose
         * element type is left open. Getters return fields unchanged and setters overwrite them
         * with no checks.
         */
        public static class ResultcourserecordBean {
            private String id;
            /**
             * total, giftcount, remain, attend and classflag are ints, so each reads 0 when never
             * set.
             */
            private int total;
            private String remark;
            /**
             * recordtype and elulevel are Object, so callers must inspect the runtime type before
             * using either as a string or number.
             */
            private Object recordtype;
            /**
             * The accessor pair is getH5URL and setH5URL, following the field's mixed case.
             */
            private String h5URL;
            private int giftcount;
            private String orderid;

            /**
             * starttime and endtime are kept as strings, so any ordering or duration must come
             * from parsing them first; nothing here compares them.
             */
            private String starttime;
            private String studentid;
            private String endtime;
            private String teacherid;
            private String teachpic;
            private String stupic;
            /**
             * Nothing here ties remain, attend and total together; any relation between them is up
             * to the code that sets them.
             */
            private int remain;
            private int attend;
            private String teachname;
            /**
             * express, remark and the fields ending in elu hold free text; both empty and null are
             * possible, and neither is replaced with a default.
             */
            private String express;
            private String stuname;
            /**
             * picture, auvidaddr, wscrshot and the pic fields are strings stored without any check
             * of their format.
             */
            private String picture;
            private String course;

            /**
             * pracrange, handtype, exercises, rhythm and points appear with the same names on
             * ResultsituationrecordBean, so code copying between the two can match them field for
             * field.
             */
            private String pracrange;
            private String handtype;
            private String sselfelu;
            private String exercises;
            private String skillful;

            private String rhythm;
            private String points;
            private String courseid;

            private String toteachelu;
            private String classhours;
            private Object elulevel;
            /**
             * Wildcard list type: elements come back as Object, so reading one needs a cast, and
             * nothing but null can be added through this reference.
             */
            private List<?> courserecordList;
            /**
             * meetid is a plain string; EnterClassBean.DataBean has a field of the same name and
             * type.
             */
            private String meetid;

            private String auvidaddr;
            private int classflag;
            private String ttextelu;
            private String tvoiceelu;
            private String tostuelu;
            private String wscrshot;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public int getTotal() {
                return total;
            }

            /**
             * Takes an int, so a caller holding text must parse it first; any value, negatives
             * included, is stored as given.
             */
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

            public String getSkillful() {
                return skillful;
            }

            public void setSkillful(String skillful) {
                this.skillful = skillful;
            }

            public String getMeetid() {
                return meetid;
            }

            public void setMeetid(String meetid) {
                this.meetid = meetid;
            }

            public String getExpress() {
                return express;
            }

            public void setExpress(String express) {
                this.express = express;
            }

            public List<?> getCourserecordList() {
                return courserecordList;
            }

            /**
             * Stores the list reference as given, so a list passed in and later modified shows
             * those changes through getCourserecordList.
             */
            public void setCourserecordList(List<?> courserecordList) {
                this.courserecordList = courserecordList;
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

            public String getAuvidaddr() {
                return auvidaddr;
            }

            public void setAuvidaddr(String auvidaddr) {
                this.auvidaddr = auvidaddr;
            }

            public String getSselfelu() {
                return sselfelu;
            }

            public void setSselfelu(String sselfelu) {
                this.sselfelu = sselfelu;
            }

            public int getClassflag() {
                return classflag;
            }

            public void setClassflag(int classflag) {
                this.classflag = classflag;
            }
        }

        /**
         * One situation entry in the list: an id, a recordid string, a music name and picture
         * path, a creation time and the same practice text fields as the detailed record. Only
         * upmusicid is untyped.
         */
        public static class ResultsituationrecordBean {
            private String id;
            private String remark;
            private String musicname;
            /**
             * createtime is a string, so entries are not sorted or compared by time here; their
             * order is the order of the list as stored.
             */
            private String createtime;

            /**
             * recordid is stored as text, with no link enforced to any ResultcourserecordBean id.
             */
            private String recordid;
            private String pracrange;
            private String handtype;
            private String exercises;
            /**
             * Object rather than String, so its getter can hand back any type or null; check the
             * type before casting.
             */
            private Object upmusicid;

            private String rhythm;
            /**
             * musicpicpath is a plain path string; nothing here builds a full address from it.
             */
            private String musicpicpath;
            private String points;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getMusicname() {
                return musicname;
            }

            public void setMusicname(String musicname) {
                this.musicname = musicname;
            }


            public String getCreatetime() {
                return createtime;
            }

            public void setCreatetime(String createtime) {
                this.createtime = createtime;
            }

            public String getRecordid() {
                return recordid;
            }

            public void setRecordid(String recordid) {
                this.recordid = recordid;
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

            public Object getUpmusicid() {
                return upmusicid;
            }

            /**
             * Stores any object, including null, without conversion.
             */
            public void setUpmusicid(Object upmusicid) {
                this.upmusicid = upmusicid;
            }

            public String getRhythm() {
                return rhythm;
            }

            public void setRhythm(String rhythm) {
                this.rhythm = rhythm;
            }

            public String getMusicpicpath() {
                return musicpicpath;
            }

            public void setMusicpicpath(String musicpicpath) {
                this.musicpicpath = musicpicpath;
            }

            public String getPoints() {
                return points;
            }

            public void setPoints(String points) {
                this.points = points;
            }
        }
    }
}
