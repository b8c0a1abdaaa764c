/*
 * Process-wide singleton that tracks whether the app is in the foreground from
 * ProcessLifecycleOwner events. register must be called before the flag can change. ON_STOP clears
 * the foreground flag, and ON_START sets it and runs each callback in list order. foreground
 * starts as true, so isBackgrounded reports false until the first stop.
 */
package com.ads.library;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AppLifeStateObserver implements LifecycleObserver {
    public static final AppLifeStateObserver INSTANCE = new AppLifeStateObserver();
    private static ArrayList<Function0<Unit>> callbacks;
    private static boolean foreground = true;

    static {
        callbacks = new ArrayList<>();
    }

    private AppLifeStateObserver() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private final void onAppBackgrounded() {
        foreground = false;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private final void onAppForegrounded() {
        foreground = true;
        Iterator<Function0<Unit>> it = callbacks.iterator();
        // Callbacks stay in the list after running, so each one runs again on every return to the
        // foreground.
        while (it.hasNext()) {
            it.next().invoke();
        }
    }

    public final boolean isBackgrounded() {
        return !foreground;
    }

    public final void register() {
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }
}
