/*
 * Routes lifecycle events to Prefrancemanager: only ON_START is handled, and it calls
 * onMoveToForeground; "any event" dispatches are ignored. When a MethodCallsLogger is given, the
 * call runs only if the logger's approveCall allows it.
 */
package com.aldaza.dialervault.Utils;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class Prefrancemanager_LifecycleAdapter
implements GeneratedAdapter {
    final Prefrancemanager owner;

    Prefrancemanager_LifecycleAdapter(Prefrancemanager prefrancemanager) {
        this.owner = prefrancemanager;
    }

    @Override
    public void callMethods(LifecycleOwner source, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            if (!hasLogger || logger.approveCall("onMoveToForeground", 1)) {
                this.owner.onMoveToForeground();
                return;
            }
            return;
        }
    }
}
