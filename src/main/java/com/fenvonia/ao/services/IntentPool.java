/*
 * Hands out reusable Intents: get takes the oldest pooled one and strips its extras and component,
 * or makes a new one when the pool is empty, and put returns an Intent for later reuse. All three
 * methods lock the pool object.
 */
package com.fenvonia.ao.services;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Recycles Intent objects. The pool has no upper bound; initialCapacity only sizes the initial list.
 */
class IntentPool {
    private static final String TAG = "IntentPool";

    private final List<Intent> mIntentPool;

    public IntentPool(int initialCapacity) {
        mIntentPool = new ArrayList<>(initialCapacity);
    }

    public synchronized Intent get(final Context context, final Class<?> clazz) {
        Intent intent = get();
        intent.setComponent(new ComponentName(context, clazz));
        return intent;
    }

    public synchronized Intent get() {
        if (mIntentPool.size() > 0) {
            // Takes from the front, so intents come back out in the order they were put.
            Intent intent = mIntentPool.remove(0);
            Bundle extras = intent.getExtras();
            if (extras != null) {
                Set<String> keys = extras.keySet();
                for (String key : keys) {
                    intent.removeExtra(key);
                }
            }
            // Only extras and component are reset; action, data and flags keep what the last user
            // set.
            intent.setComponent(null);
            return intent;
        }
        Log.d(TAG, "Pool is enlarged");
        return new Intent();
    }

    public synchronized void put(Intent intent) {
        mIntentPool.add(intent);
    }
}
