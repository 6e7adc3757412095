/*
 * Holds cpid, endtime and mobiletype as unvalidated strings, so endtime keeps whatever text format
 * the caller supplies. toString renders the three fields in declaration order as a JSON-style
 * object.
 */
package ttlq.juta.net.netjutattlq.bean;

public class InsertQuestionEndParam {
	private String	cpid;
	private String	endtime;
	private String	mobiletype;

	public String getCpid() {
		return cpid;
	}

	public void setCpid(String cpid) {
		this.cpid = cpid;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public String getMobiletype() {
		return mobiletype;
	}

	public void setMobiletype(String mobiletype) {
		this.mobiletype = mobiletype;
	}

	@Override
	public String toString() {
		return "{\"cpid\":\"" + cpid + "\",\"endtime\":\"" + endtime + "\",\"mobiletype\":\"" + mobiletype + "\"}";
	}

}
