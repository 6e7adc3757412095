/*
 * Wraps a tid and a mobiletype string behind plain accessors; toString prints both as a quoted
 * two-key object, showing "null" for any field left unset.
 */
package ttlq.juta.net.netjutattlq.bean;

public class JqkcParam {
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
