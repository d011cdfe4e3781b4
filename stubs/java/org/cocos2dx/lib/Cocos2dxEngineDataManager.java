// Stand-in for the Cocos2d-x engine data manager: custom events go to the engine, which here only
// logs them.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxEngineDataManager {
    public static void dispathWithCustomEvent(String event) {
        Log.d("Cocos2dxEngineDataManager", "custom event " + event);
    }
}
