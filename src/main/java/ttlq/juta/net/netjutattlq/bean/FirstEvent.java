/*
 * Wraps one message string fixed at construction; getMsg returns it, and there is no setter.
 */
package ttlq.juta.net.netjutattlq.bean;

public class FirstEvent {
    private String mMsg;

    public FirstEvent(String msg) {
        mMsg = msg;
    }

    public String getMsg() {
        return mMsg;
    }
}
