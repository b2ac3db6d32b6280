/*
 * Tracks the calls in flight under each tag and which tags have been cancelled, all under the
 * object's lock. The executor registers each call with addCall before enqueueing it and removes it
 * with removeCall once its answer is handled. cancel drops and cancels every call of a tag.
 * Callers must pass the same key string to every method, which is what tagOf produces.
 */
package com.cynelin.lib.framework.net.request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;

/**
 * The calls in flight by tag, and the tags cancelled. A cancelled tag gets no more answers until
 * a new request is sent under it.
 */
public class RequestManager {

    private final Map<String, List<Call>> calls = new HashMap<>();
    private final Set<String> canceled = new HashSet<>();

    /** The tag a request sent with this object is kept under: a String is its own tag. */
    public static String tagOf(Object tag) {
        // A null tag maps to the empty key, the same key the executor uses for a request without a
        // tag, so cancel(null) reaches those calls.
        if (tag == null) {
            return "";
        }
        if (tag instanceof String) {
            return (String) tag;
        }
        // Any other object gets a per-instance key from its class name and identity hash, so two
        // instances of one class are kept apart unless their identity hashes collide.
        return tag.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(tag));
    }

    public synchronized void addCall(String tag, Call call) {
        // Sending under a cancelled tag lifts the cancellation, so later answers under it are
        // delivered again.
        canceled.remove(tag);
        List<Call> list = calls.get(tag);
        if (list == null) {
            list = new ArrayList<>();
            calls.put(tag, list);
        }
        list.add(call);
    }

    /** Cancels every call sent under the tag; their answers are dropped. */
    public synchronized void cancel(Object tag) {
        String key = tagOf(tag);
        // The tag is marked even when no call is registered under it; the mark stays until addCall
        // or removeTag.
        canceled.add(key);
        List<Call> list = calls.remove(key);
        if (list != null) {
            for (Call call : list) {
                call.cancel();
            }
        }
    }

    public synchronized boolean isCanceled(String tag) {
        return canceled.contains(tag);
    }

    public synchronized void removeCall(String tag, Call call) {
        List<Call> list = calls.get(tag);
        // An emptied list is dropped so the map does not keep keys whose calls have all ended.
        if (list != null && list.remove(call) && list.isEmpty()) {
            calls.remove(tag);
        }
    }

    public synchronized void removeTag(String tag) {
        calls.remove(tag);
        canceled.remove(tag);
    }
}
