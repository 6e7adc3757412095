/*
 * Carries a courseid, the question text, a starttime and a mobiletype, all as strings set directly
 * by the caller. toString renders them in that order as one JSON-style object.
 */
package ttlq.juta.net.netjutattlq.bean;

public class InsertQuestionParam {
	private String	courseid;//课程id
	private String	question;//问题
	private String	starttime;//提问开始的时间
	private String	mobiletype;

	public String getCourseid() {
		return courseid;
	}

	public void setCourseid(String courseid) {
		this.courseid = courseid;
	}

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public String getStarttime() {
		return starttime;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public String getMobiletype() {
		return mobiletype;
	}

	public void setMobiletype(String mobiletype) {
		this.mobiletype = mobiletype;
	}

	/**
	 * The question text is placed between quotes without escaping, so a question containing a
	 * double quote produces text that no longer parses as JSON.
	 */
	@Override
	public String toString() {
		return "{\"courseid\":\"" + courseid + "\",\"question\":\"" + question + "\",\"starttime\":\"" + starttime + "\",\"mobiletype\":\"" + mobiletype + "\"}";
	}

}
