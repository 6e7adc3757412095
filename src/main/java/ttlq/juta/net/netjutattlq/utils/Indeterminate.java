/*
 * Lets an animated view take a float animation speed from its caller.
 */
package ttlq.juta.net.netjutattlq.utils;

public interface Indeterminate {
    void setAnimationSpeed(float speed);
}
