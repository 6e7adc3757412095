/*
 * Keeps two string fields and renders them, via toString, as a single JSON object with both values
 * quoted.
 */
package ttlq.juta.net.netjutattlq.bean;

public class GetYpZjDetailsParam {

    private String mcpid;
    private String mobiletype;

    /**
     * No escaping or null check is done. For example, a null mcpid yields {"mcpid":"null",...} in
     * the output.
     */
    @Override
    public String toString() {
        return "{\"mcpid\":" + "\"" + mcpid + "\"" + ",\"mobiletype\":" + "\"" + mobiletype + "\"" + "}";
    }

    public String getMcpid() {
        return mcpid;
    }

    public void setMcpid(String mcpid) {
        this.mcpid = mcpid;
    }

    public String getMobiletype() {
        return mobiletype;
    }

    public void setMobiletype(String mobiletype) {
        this.mobiletype = mobiletype;
    }
}
