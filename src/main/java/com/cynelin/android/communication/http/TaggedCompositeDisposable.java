/*
 * Keeps a synchronized list of tagged disposables so that all work started under one tag can be
 * cancelled together.
 */
package com.cynelin.android.communication.http;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds disposables grouped by tag; dispose(tag) disposes and drops that tag's group.
 */
public class TaggedCompositeDisposable {

    private final List<TaggedDisposable> disposables = new ArrayList<>();

    public synchronized void add(TaggedDisposable disposable) {
        disposables.add(disposable);
    }

    public synchronized void dispose(String tag) {
        // Matches are collected and removed before any is disposed, so the list is never changed
        // during iteration and each entry is disposed once. A tag with no matches does nothing,
        // and a null tag throws NullPointerException.
        List<TaggedDisposable> matched = new ArrayList<>();
        for (TaggedDisposable disposable : disposables) {
            if (tag.equals(disposable.tag)) {
                matched.add(disposable);
            }
        }
        disposables.removeAll(matched);
        for (TaggedDisposable disposable : matched) {
            disposable.dispose();
        }
    }

    public boolean isDisposed() {
        return false;
    }
}
