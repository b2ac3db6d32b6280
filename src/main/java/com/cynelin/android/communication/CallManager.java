/*
 * Process-wide registry of in-flight Retrofit calls, each paired with a string tag. Callers add
 * calls as they enqueue them, then cancel them one at a time, by tag, or all at once. Cancelling
 * removes the entry from the shared list.
 */
package com.cynelin.android.communication;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import retrofit2.Call;

public class CallManager {
    /**
     * Volatile, so the double-checked lock in getInstance never hands out a partly built instance
     * to another thread.
     */
    private static volatile CallManager instance;
    /**
     * Copy-on-write means loops over this list see a snapshot, so cancelEntry can remove entries
     * while cancelByTag or cancelAll is iterating.
     */
    private List<CallEntry> calls = new CopyOnWriteArrayList<>();

    private CallManager() {
    }

    public static CallManager getInstance() {
        if (instance == null) {
            synchronized (CallManager.class) {
                if (instance == null) {
                    instance = new CallManager();
                }
            }
        }

        return instance;
    }

    public void addCall(Call call, String className) {
        if (call == null) {
            throw new NullPointerException("Can not add a null call.");
        }
        calls.add(new CallEntry(call, className));
    }

    public void addEntry(CallEntry entry) {
        if (entry.call == null) {
            throw new NullPointerException("Can not add a null value call.");
        }
        calls.add(entry);
    }

    public void cancelEntry(CallEntry entry) {
        if (entry.call == null) {
            throw new NullPointerException("Can not cancel a null call.");
        }

        // Skips cancel() on calls that are already cancelled, but still removes the entry.
        if (!entry.call.isCanceled()) {
            entry.call.cancel();
        }

        calls.remove(entry);
    }

    public void cancelByTag(String tag) {
        // Every entry whose tag is equal to the argument is cancelled, not just the first.
        for (CallEntry entry : calls) {
            if (entry.tag.equals(tag)) {
                cancelEntry(entry);
            }
        }
    }

    public void cancelAll() {
        for (CallEntry entry : calls) {
            cancelEntry(entry);
        }
        // Clears any entries added by other threads after the loop took its snapshot; these are
        // dropped without being cancelled.
        calls.clear();
    }

    private static class CallEntry {
        private Call call;
        private String tag;

        public CallEntry(Call call, String tag) {
            this.call = call;
            this.tag = tag;
        }

        public Call getCall() {
            return call;
        }

        public void setCall(Call call) {
            this.call = call;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }
    }
}
