// Stand-in for the Vungle Publisher SDK com.vungle.publisher.VunglePub: the members the app calls.
// No ad is playable until the SDK is initialized and a test's makeAvailable() puts a video up;
// playAd() then plays it to the end: onAdStart, onVideoView(true, ...), onAdEnd(true, false).
package com.vungle.publisher;

import android.content.Context;

import java.util.concurrent.atomic.AtomicInteger;

public class VunglePub {
    private static final VunglePub instance = new VunglePub();
    private static final int VIDEO_MILLIS = 15000;

    private static final AtomicInteger fills = new AtomicInteger();

    private volatile String appId;
    private volatile EventListener[] listeners = new EventListener[0];

    public static VunglePub getInstance() {
        return instance;
    }

    public void init(Context context, String appId) {
        this.appId = appId;
    }

    /** Replaces the listeners set before. */
    public void setEventListeners(EventListener... listeners) {
        this.listeners = listeners.clone();
    }

    public boolean isAdPlayable() {
        return appId != null && fills.get() > 0;
    }

    public void playAd() {
        EventListener[] current = listeners;
        // In this stub the callbacks run inside playAd; Vungle's come after playback.
        if (appId == null || fills.getAndUpdate(n -> n > 0 ? n - 1 : n) == 0) {
            for (EventListener listener : current) {
                listener.onAdUnavailable("No ad available");
            }
            return;
        }
        for (EventListener listener : current) {
            listener.onAdStart();
        }
        for (EventListener listener : current) {
            listener.onVideoView(true, VIDEO_MILLIS, VIDEO_MILLIS);
        }
        for (EventListener listener : current) {
            listener.onAdEnd(true, false);
        }
    }

    /** Nothing is paused in this stand-in, so there is nothing to resume. */
    public void onResume() {
    }

    /** Test hook: one video becomes available. */
    public static void makeAvailable() {
        // Vungle calls onAdPlayableChanged when playability changes; this stub never does.
        fills.incrementAndGet();
    }

    /** Test hook: no video available. */
    public static void reset() {
        fills.set(0);
    }

    private VunglePub() {
    }
}
