// Stand-in for the TouchEffects library's TouchEffectsWholeType (com.lky.toucheffectsmodule, not served by
// any registry): only the values this app names.
package com.lky.toucheffectsmodule.types;

public enum TouchEffectsWholeType {
    SCALE, RIPPLE
}
