/*
 * Describes one record for a teacherid, a studentid and a courseid, made of twelve scalar string
 * fields plus a list of nested PracticesituationBean entries. Each entry holds the per-piece
 * details such as musicname, handtype and picpath. All members are plain getters and setters. The
 * outer toString writes the scalar fields, while each nested entry has its own toString that
 * produces a closed ten-key object.
 */
package ttlq.juta.net.netjutattlq.bean;

import java.util.List;

public class InsertXxKcJlParam3 {
	/**
	 * courseid : 课程ID teacherid : 老师id studentid : 学生id voicpath : 语音路径 tostuelu : 老师评论
	 * classflag : 课堂标记 endtime : 上完时间 form : 旋律线 noteaccuracy : 音准精确度 rhyaccuracy
	 * : 节奏精确度 consistency : 一致性 mobiletype : 手机类型 practicesituation : [{"id":
	 * "id值","musicname":"曲子名称","handtype":"哪只手","rhythm":"节奏性","exercises":"指法",
	 * "pracrange":"音域","points":"知识点","remark":"评论","picnum":"图片序号值","picpath":
	 * "图片路径"}]
	 */

	private String					courseid;
	private String					teacherid;
	private String					studentid;
	private String					voicpath;
	private String					tostuelu;
	private String					classflag;
	private String					endtime;
	private String					form;
	private String					noteaccuracy;
	private String					rhyaccuracy;
	private String					consistency;
	private String					mobiletype;
	/**
	 * The setter keeps the very list reference passed in and the getter hands that same reference
	 * back, so a caller's later changes to the list are seen here. The list starts as null until
	 * it is set.
	 */
	private List<PracticesituationBean>	practicesituation;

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

	public String getVoicpath() {
		return voicpath;
	}

	public void setVoicpath(String voicpath) {
		this.voicpath = voicpath;
	}

	public String getTostuelu() {
		return tostuelu;
	}

	public void setTostuelu(String tostuelu) {
		this.tostuelu = tostuelu;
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

	public String getMobiletype() {
		return mobiletype;
	}

	public void setMobiletype(String mobiletype) {
		this.mobiletype = mobiletype;
	}

	public List<PracticesituationBean> getPracticesituation() {
		return practicesituation;
	}

	public void setPracticesituation(List<PracticesituationBean> practicesituation) {
		this.practicesituation = practicesituation;
	}

	/**
	 * Declared static, so entries are created without an outer instance. It has the same ten
	 * fields as the nested class in InsertXxKcJlParam4 but is a distinct type, so entries cannot
	 * be placed in the other class's list without copying field by field.
	 */
	public static class PracticesituationBean {
		/**
		 * id : id值 musicname : 曲子名称 handtype : 哪只手 rhythm : 节奏性 exercises : 指法
		 * pracrange : 音域 points : 知识点 remark : 评论 picnum : 图片序号值 picpath : 图片路径
		 */

		private String	id;
		private String	musicname;
		private String	handtype;
		private String	rhythm;
		private String	exercises;
		private String	pracrange;
		private String	points;
		private String	remark;
		private String	picnum;
		private String	picpath;

		/**
		 * Renders the ten fields in declaration order. For an entry with only id set to 3, the
		 * output begins {"id":"3","musicname":"null" and ends "picpath":"null"}.
		 */
		@Override
		public String toString() {
			return "{\"id\":\"" + id + "\",\"musicname\":\"" + musicname + "\",\"handtype\":\"" + handtype + "\",\"rhythm\":\"" + rhythm + "\",\"exercises\":\"" + exercises + "\",\"pracrange\":\"" + pracrange + "\",\"points\":\"" + points
					+ "\",\"remark\":\"" + remark + "\",\"picnum\":\"" + picnum + "\",\"picpath\":\"" + picpath + "\"}";
		}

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

		public String getPicnum() {
			return picnum;
		}

		public void setPicnum(String picnum) {
			this.picnum = picnum;
		}

		public String getPicpath() {
			return picpath;
		}

		public void setPicpath(String picpath) {
			this.picpath = picpath;
		}
	}

	/**
	 * Writes the twelve scalar fields in declaration order, from courseid to mobiletype,
	 * concatenating values unescaped so that an unset field shows as "null".
	 */
	@Override
	public String toString() {
		return "{\"courseid\":\"" + courseid + "\",\"teacherid\":\"" + teacherid + "\",\"studentid\":\"" + studentid + "\",\"voicpath\":\"" + voicpath + "\",\"tostuelu\":\"" + tostuelu + "\",\"classflag\":\"" + classflag + "\",\"endtime\":\""
				+ endtime + "\",\"form\":\"" + form + "\",\"noteaccuracy\":\"" + noteaccuracy + "\",\"rhyaccuracy\":\"" + rhyaccuracy + "\",\"consistency\":\"" + consistency + "\",\"mobiletype\":\"" + mobiletype + "\",";
	}

}
