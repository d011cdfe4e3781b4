package com.allaria.reversi.googleplay;

import androidx.lifecycle.d_2;
import androidx.lifecycle.e_2;
import androidx.lifecycle.i_2;
import androidx.lifecycle.n_2;

public class MainActivity_LifecycleAdapter implements d_2 {
    final MainActivity mReceiver;

    MainActivity_LifecycleAdapter(MainActivity receiver) {
        mReceiver = receiver;
    }

    /**
     * Only ON_START is dispatched, and only to onStart. onAny calls and all other events do
     * nothing, and a supplied logger's result gates the call.
     */
    @Override
    public void callMethods(i_2 owner, e_2.b event, boolean onAny, n_2 logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == e_2.b.ON_START) {
            if (!hasLogger || logger.a("onStart", 1)) {
                mReceiver.onStart();
            }
            return;
        }
    }
}
