/*
 * Holds twenty-two string fields for one record linking a teacherid and a studentid to a course
 * and a courseid. The record also carries assessment values, timing fields such as endtime and
 * classhours, and the tostuelu and toteachelu texts. Every field except voicpath has a getter and
 * setter that store the value as given. toString assembles a JSON-style object in its own key
 * order rather than declaration order.
 */
package ttlq.juta.net.netjutattlq.bean;

public class InsertXxKcJlParam2 {
	/**
	 * course : 班级 courseid : 课程id teacherid : 老师id studentid : 学生id ttextelu : 老师给学生点评 handtype :
	 * 哪只手 rhythm : 节奏性 exercises : 指法 points : 知识点 pracrange : 音域 remark : 指法分析
	 * form : 旋律线 noteaccuracy : 音准精确度 rhyaccuracy : 节奏精确度 consistency : 一致性 classflag :
	 * 课堂标记 endtime : 上完课时间 classhours : 此次课时
	 */

	private String	course;
	/**
	 * course and courseid are separate fields; toString writes course first but courseid only
	 * after mobiletype.
	 */
	private String	courseid;
	private String	teacherid;
	private String	studentid;
	private String	ttextelu;
	private String	handtype;
	private String	rhythm;
	private String	exercises;
	private String	points;
	private String	pracrange;
	private String	remark;
	private String	form;
	private String	noteaccuracy;
	private String	rhyaccuracy;
	private String	consistency;
	private String	classflag;
	private String	endtime;
	private String	classhours;
	private String	mobiletype;
	private String	tostuelu;	// 教师对学生点评
	private String	toteachelu;	// 学生对教师点评
	private String	voicpath;

	/**
	 * These accessors sit before toString while the rest follow it; the position of a member has
	 * no effect on the key order of the output.
	 */
	public String getTostuelu() {
		return tostuelu;
	}

	public void setTostuelu(String tostuelu) {
		this.tostuelu = tostuelu;
	}

	public String getToteachelu() {
		return toteachelu;
	}

	public void setToteachelu(String toteachelu) {
		this.toteachelu = toteachelu;
	}

	/**
	 * Keys run course, teacherid, studentid, ttextelu, handtype, rhythm, exercises, points,
	 * pracrange, remark, classhours, mobiletype, then courseid, form, noteaccuracy, rhyaccuracy,
	 * consistency, classflag, endtime, tostuelu, toteachelu. Values are concatenated unescaped and
	 * nulls print as "null". Any code matching this output by position rather than by key depends
	 * on this exact order.
	 */
	@Override
	public String toString() {
		return "{\"course\":\"" + course + "\",\"teacherid\":\"" + teacherid + "\",\"studentid\":\"" + studentid + "\",\"ttextelu\":\"" + ttextelu + "\",\"handtype\":\"" + handtype + "\",\"rhythm\":\"" + rhythm + "\",\"exercises\":\"" + exercises
				+ "\",\"points\":\"" + points + "\",\"pracrange\":\"" + pracrange + "\",\"remark\":\"" + remark + "\",\"classhours\":\"" + classhours + "\",\"mobiletype\":\"" + mobiletype + "\",\"courseid\":\"" + courseid + "\",\"form\":\""
				+ form + "\",\"noteaccuracy\":\"" + noteaccuracy + "\",\"rhyaccuracy\":\"" + rhyaccuracy + "\",\"consistency\":\"" + consistency + "\",\"classflag\":\"" + classflag + "\",\"endtime\":\"" + endtime + "\",\"tostuelu\":\""
				+ tostuelu + "\",\"toteachelu\":\"" + toteachelu + "\"}";
	}

	public String getCourse() {
		return course;
	}

	public void setCourse(String course) {
		this.course = course;
	}

	public String getCourseid() {
		return courseid;
	}

	public void setCourseid(String courseid) {
		this.courseid = courseid;
	}

	public String getTeacherid() {
		return teacherid;
	}

	public void setTeacherid(String teacherid) {
		this.teacherid = teacherid;
	}

	public String getStudentid() {
		return studentid;
	}

	public void setStudentid(String studentid) {
		this.studentid = studentid;
	}

	public String getTtextelu() {
		return ttextelu;
	}

	public void setTtextelu(String ttextelu) {
		this.ttextelu = ttextelu;
	}

	public String getHandtype() {
		return handtype;
	}

	public void setHandtype(String handtype) {
		this.handtype = handtype;
	}

	public String getRhythm() {
		return rhythm;
	}

	public void setRhythm(String rhythm) {
		this.rhythm = rhythm;
	}

	public String getExercises() {
		return exercises;
	}

	public void setExercises(String exercises) {
		this.exercises = exercises;
	}

	public String getPoints() {
		return points;
	}

	public void setPoints(String points) {
		this.points = points;
	}

	public String getPracrange() {
		return pracrange;
	}

	public void setPracrange(String pracrange) {
		this.pracrange = pracrange;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getForm() {
		return form;
	}

	public void setForm(String form) {
		this.form = form;
	}

	public String getNoteaccuracy() {
		return noteaccuracy;
	}

	public void setNoteaccuracy(String noteaccuracy) {
		this.noteaccuracy = noteaccuracy;
	}

	public String getRhyaccuracy() {
		return rhyaccuracy;
	}

	public void setRhyaccuracy(String rhyaccuracy) {
		this.rhyaccuracy = rhyaccuracy;
	}

	public String getConsistency() {
		return consistency;
	}

	public void setConsistency(String consistency) {
		this.consistency = consistency;
	}

	public String getClassflag() {
		return classflag;
	}

	public void setClassflag(String classflag) {
		this.classflag = classflag;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public String getClasshours() {
		return classhours;
	}

	public void setClasshours(String classhours) {
		this.classhours = classhours;
	}

	public String getMobiletype() {
		return mobiletype;
	}

	public void setMobiletype(String mobiletype) {
		this.mobiletype = mobiletype;
	}

}
