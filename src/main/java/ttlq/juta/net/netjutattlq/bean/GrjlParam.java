/*
 * Carries thirteen string fields describing one record keyed by tid. Each field is reached through
 * a getter and setter pair that stores or returns the value unchanged, with no validation, so null
 * and empty strings pass straight through. toString is the only method that reads the fields
 * together, turning the object into one flat JSON-style text.
 */
package ttlq.juta.net.netjutattlq.bean;

public class GrjlParam {
	private String	tid;
	private String	name;
	private String	selfevalu;
	private String	strength;
	private String	sex;
	private String	birthdate;
	private String	mobile;
	private String	city;
	private String	teachage;
	private String	graduation;
	private String	speciality;
	/**
	 * Every parameter class in this package carries a mobiletype string beside its own fields;
	 * here it is rendered just before picpath.
	 */
	private String	mobiletype;
	private String	picpath;
	
	public String getPicpath() {
		return picpath;
	}

	public void setPicpath(String picpath) {
		this.picpath = picpath;
	}

	public String getSelfevalu() {
		return selfevalu;
	}

	public void setSelfevalu(String selfevalu) {
		this.selfevalu = selfevalu;
	}

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getStrength() {
		return strength;
	}

	public void setStrength(String strength) {
		this.strength = strength;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getBirthdate() {
		return birthdate;
	}

	public void setBirthdate(String birthdate) {
		this.birthdate = birthdate;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getTeachage() {
		return teachage;
	}

	public void setTeachage(String teachage) {
		this.teachage = teachage;
	}

	public String getGraduation() {
		return graduation;
	}

	public void setGraduation(String graduation) {
		this.graduation = graduation;
	}

	public String getSpeciality() {
		return speciality;
	}

	public void setSpeciality(String speciality) {
		this.speciality = speciality;
	}

	public String getMobiletype() {
		return mobiletype;
	}

	public void setMobiletype(String mobiletype) {
		this.mobiletype = mobiletype;
	}

	/**
	 * Joins the fields by string concatenation in declaration order, with picpath last. A field
	 * never set prints as the quoted word null, so a fresh object starts with
	 * {"tid":"null","name":"null". Quote or backslash characters inside a value are copied as they
	 * are, so values must not contain them when the text has to parse as JSON.
	 */
	@Override
	public String toString() {
		return "{\"tid\":\"" + tid + "\",\"name\":\"" + name + "\",\"selfevalu\":\"" + selfevalu + "\",\"strength\":\"" + strength + "\",\"sex\":\"" + sex + "\",\"birthdate\":\"" + birthdate + "\",\"mobile\":\"" + mobile + "\",\"city\":\"" + city
				+ "\",\"teachage\":\"" + teachage + "\",\"graduation\":\"" + graduation + "\",\"speciality\":\"" + speciality + "\",\"mobiletype\":\"" + mobiletype + "\",\"picpath\":\""+picpath+"\"}";
	}

}
