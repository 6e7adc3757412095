/*
 * Mutable message record; its fields stay null or zero until filled.
 */
package ttlq.juta.net.netjutattlq.utils;

public class IMmsg {
    public String fromUserID = null;
    public String text = null;
    public long   sendTime = 0;
}
