/*
 * Single no-argument callback; each implementer decides what phone() does.
 */
package ttlq.juta.net.netjutattlq.utils;

public interface  IPhoneState {
    void phone();
}
