/*
 * Holds a teacherid, a studentid, a classhours value and a mobiletype, plus a list of nested
 * PracticesituationBean entries that each describe one practised piece. All members are plain
 * accessors that store and return values unchanged. The outer toString covers the four scalar
 * fields, and each entry formats its own ten keys through its own toString.
 */
package ttlq.juta.net.netjutattlq.bean;

import java.util.List;

public class InsertXxKcJlParam4 {
	/**
	 * teacherid : 老师ID studentid : 学生id classhours : 此次课时 mobiletype : 手机类型
	 * practicesituation : [{"id": "id值","musicname":"曲子名称","handtype":"哪只手","rhythm":
	 * "节奏性","exercises":"指法","pracrange":"音域","points":"知识点","remark":
	 * "评论","picnum": "图片序号值","picpath":"图片路径"}]
	 */

	private String					teacherid;
	private String					studentid;
	private String					classhours;
	private String					mobiletype;
	/**
	 * The setter stores the caller's list by reference, and the getter returns that same object,
	 * so the two share it. The list is null until it is set.
	 */
	private List<PracticesituationBean>	practicesituation;

	public String getClasshours() {
		return classhours;
	}

	public void setClasshours(String classhours) {
		this.classhours = classhours;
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
	 * A static nested type with the same field layout as the entry class in InsertXxKcJlParam3;
	 * the two are not interchangeable in Java's type system despite matching members.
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
		 * Keys follow field order, id first and picpath last. For example, an entry with musicname
		 * set to Minuet and nothing else set yields "musicname":"Minuet" and "null" for the other
		 * nine values.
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
	 * Key order is teacherid, studentid, classhours and mobiletype, matching the field
	 * declarations rather than the accessor order, which lists classhours first.
	 */
	@Override
	public String toString() {
		return "{\"teacherid\":\"" + teacherid + "\",\"studentid\":\"" + studentid + "\",\"classhours\":\"" + classhours + "\",\"mobiletype\":\"" + mobiletype + "\",";
	}

}
