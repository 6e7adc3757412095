/*
 * Carries a tid and a mobiletype string through plain accessors; toString renders both as a
 * two-key JSON-style object, printing an unset field as the quoted word null.
 */
package ttlq.juta.net.netjutattlq.bean;

public class GrxxParam {
	private String	tid;
	private String	mobiletype;

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public String getMobiletype() {
		return mobiletype;
	}

	public void setMobiletype(String mobiletype) {
		this.mobiletype = mobiletype;
	}

	@Override
	public String toString() {
		return "{\"tid\":\"" + tid + "\",\"mobiletype\":\"" + mobiletype + "\"}";
	}
}
