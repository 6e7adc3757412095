/*
 * Stores tid and mobiletype as given; toString outputs {"tid":"…","mobiletype":"…"}, with an unset
 * field rendered as the text null inside its quotes.
 */
package ttlq.juta.net.netjutattlq.bean;

public class KcfszParam {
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
