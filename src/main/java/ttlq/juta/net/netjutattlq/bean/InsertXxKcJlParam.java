/*
 * Gathers twelve string fields for one record linking a teacherid and a studentid to a course,
 * with assessment values such as handtype, rhythm and points. Each field has a getter and setter
 * that store the value unchanged. toString renders all twelve fields as a single flat JSON-style
 * object for the caller to send or log.
 */
package ttlq.juta.net.netjutattlq.bean;

public class InsertXxKcJlParam {
	private String	course;
	private String	teacherid;
	private String	studentid;
	private String	ttextelu;
	private String	handtype;
	private String	rhythm;
	private String	exercises;
	/**
	 * points is declared before pracrange, and toString follows this declaration order, even
	 * though the accessors list pracrange first.
	 */
	private String	points;
	private String	pracrange;
	private String	remark;
	private String	classhours;
	private String	mobiletype;

	public String getCourse() {
		return course;
	}

	public void setCourse(String course) {
		this.course = course;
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

	public String getPracrange() {
		return pracrange;
	}

	public void setPracrange(String pracrange) {
		this.pracrange = pracrange;
	}

	public String getPoints() {
		return points;
	}

	public void setPoints(String points) {
		this.points = points;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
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

	/**
	 * Keys appear in declaration order, from course through classhours to mobiletype. An unset
	 * field prints as "null"; for example, setting only classhours to 2 gives "classhours":"2"
	 * while every other key shows "null".
	 */
	@Override
	public String toString() {
		return "{\"course\":\"" + course + "\",\"teacherid\":\"" + teacherid + "\",\"studentid\":\"" + studentid + "\",\"ttextelu\":\"" + ttextelu + "\",\"handtype\":\"" + handtype + "\",\"rhythm\":\"" + rhythm + "\",\"exercises\":\"" + exercises
				+ "\",\"points\":\"" + points + "\",\"pracrange\":\"" + pracrange + "\",\"remark\":\"" + remark + "\",\"classhours\":\"" + classhours + "\",\"mobiletype\":\"" + mobiletype + "\"}";
	}

}
