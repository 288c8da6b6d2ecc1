/*
 * Keeps every receiver it registers in a map keyed by the registering context. register wraps the
 * listener in a new BroadcastReceiver for one action and records it under that context.
 * unregisterAll removes the context's entry and unregisters each recorded receiver. Both methods
 * are synchronized on the single instance, so two threads never change the map at once.
 */
package com.zhixueyun.commonlib.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers broadcast receivers per context, so that a context can drop all of its registrations at once.
 */
public class BroadcastReciverManager {

    public interface OnReceiveListener {
        void onReceive(Context context, Intent intent);
    }

    private static final BroadcastReciverManager INSTANCE = new BroadcastReciverManager();

    /**
     * A context stays in this map, with its receivers, until unregisterAll is called for it.
     */
    private final Map<Context, List<BroadcastReceiver>> receivers = new HashMap<>();

    public static BroadcastReciverManager getInstance() {
        return INSTANCE;
    }

    public synchronized void register(String action, Context context, OnReceiveListener listener) {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                listener.onReceive(context, intent);
            }
        };
        // Each call registers a new receiver, so registering the same action twice makes the
        // listener run twice per broadcast.
        context.registerReceiver(receiver, new IntentFilter(action));
        List<BroadcastReceiver> list = receivers.get(context);
        if (list == null) {
            list = new ArrayList<>();
            receivers.put(context, list);
        }
        list.add(receiver);
    }

    public synchronized void unregisterAll(Context context) {
        // The entry is removed first, so a second unregisterAll for the same context finds nothing
        // and unregisters nothing.
        List<BroadcastReceiver> list = receivers.remove(context);
        if (list != null) {
            for (BroadcastReceiver receiver : list) {
                context.unregisterReceiver(receiver);
            }
        }
    }
}
