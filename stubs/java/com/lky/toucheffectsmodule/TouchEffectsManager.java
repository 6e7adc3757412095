// Stand-in for the TouchEffects library's TouchEffectsManager (com.lky.toucheffectsmodule, not served by
// any registry): only the members this app calls. It adds no touch effect.
package com.lky.toucheffectsmodule;

import com.lky.toucheffectsmodule.types.TouchEffectsWholeType;

public class TouchEffectsManager {

    private TouchEffectsManager() {
    }

    public static TouchEffectsManager build(TouchEffectsWholeType wholeType) {
        return new TouchEffectsManager();
    }

    public TouchEffectsManager addViewType(String viewType) {
        return this;
    }

    public TouchEffectsManager setListWholeType(TouchEffectsWholeType type) {
        return this;
    }
}
