// Stand-in for the Cocos2d-x renderer: it hands key events to the game, which here only logs them.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxRenderer {
    public void handleKeyUp(int keyCode) {
        Log.d("Cocos2dxRenderer", "keyUp " + keyCode);
    }
}
