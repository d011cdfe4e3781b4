// Stand-in for the Cocos2d-x GL view: there is no GL thread here, so queued events run later, in
// order, on the main looper, where the engine would run them between frames.
package org.cocos2dx.lib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.SurfaceView;

public class Cocos2dxGLSurfaceView extends SurfaceView {
    private final Handler mGLThread = new Handler(Looper.getMainLooper());
    private final Cocos2dxRenderer mRenderer = new Cocos2dxRenderer();

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
    }

    public void queueEvent(Runnable runnable) {
        Log.d("Cocos2dxGLSurfaceView", "queueEvent");
        mGLThread.post(runnable);
    }

    public Cocos2dxRenderer getCocos2dxRenderer() {
        return mRenderer;
    }
}
