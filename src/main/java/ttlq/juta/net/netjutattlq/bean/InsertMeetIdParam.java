/*
 * Bundles an orderid, a conferenceid and a mobiletype as strings that are stored exactly as set.
 * toString prints them in that order as a three-key JSON-style object.
 */
package ttlq.juta.net.netjutattlq.bean;

public class InsertMeetIdParam {
	private String	orderid;
	private String	conferenceid;
	private String	mobiletype;

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getConferenceid() {
		return conferenceid;
	}

	public void setConferenceid(String conferenceid) {
		this.conferenceid = conferenceid;
	}

	public String getMobiletype() {
		return mobiletype;
	}

	public void setMobiletype(String mobiletype) {
		this.mobiletype = mobiletype;
	}

	/**
	 * With only orderid set to 7, the result is
	 * {"orderid":"7","conferenceid":"null","mobiletype":"null"}, because concatenating a null
	 * reference yields the text null.
	 */
	@Override
	public String toString() {
		return "{\"orderid\":\"" + orderid + "\",\"conferenceid\":\"" + conferenceid + "\",\"mobiletype\":\"" + mobiletype + "\"}";
	}

}
