/*
 * Holds one message string that is fixed at construction; there is no setter, so getMsg always
 * returns the value passed in.
 */
package ttlq.juta.net.netjutattlq.bean;

public class TjlsEvent {
    private String mMsg;

    public TjlsEvent(String msg){
        this.mMsg = msg;
    }
    public String getMsg(){
        return mMsg;
    }
}
