/*
 * Wraps an RxJava Disposable with a string tag and a per-instance id, so a tagged container can
 * group subscriptions by tag. dispose and isDisposed forward to the wrapped disposable, while
 * equality and hashing use only the tag and the id.
 */
package com.cynelin.android.communication.http;

import io.reactivex.disposables.Disposable;

public class TaggedDisposable implements Disposable {

    public String tag;
    public String uniqueId;
    public Disposable disposable;

    public TaggedDisposable(String tag, Disposable disposable) {
        this.tag = tag;
        this.disposable = disposable;
        // The id is the nanoTime value followed by the tag; for example, 123 and "a.b.Main" give
        // "123a.b.Main".
        this.uniqueId = System.nanoTime() + tag;
    }

    @Override
    public void dispose() {
        disposable.dispose();
    }

    @Override
    public boolean isDisposed() {
        return disposable.isDisposed();
    }

    /**
     * Equality ignores the wrapped disposable, so two wrappers around the same subscription are
     * different unless both tag and id match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TaggedDisposable that = (TaggedDisposable) o;

        if (tag != null ? !tag.equals(that.tag) : that.tag != null) return false;
        return uniqueId != null ? uniqueId.equals(that.uniqueId) : that.uniqueId == null;
    }

    @Override
    public int hashCode() {
        int result = tag != null ? tag.hashCode() : 0;
        // The tag and the id are combined as 31 times the tag hash plus the id hash, with a null
        // field counting as 0.
        result = 31 * result + (uniqueId != null ? uniqueId.hashCode() : 0);
        return result;
    }
}
