/*
 * Caches the first non-null result of create, built under the instance lock.
 */
package com.cynelin.lib.framework.lazy;

public abstract class Lazy<T> {
	private T value;

	protected abstract T create();

	public final T get() {
		T retVal;
		synchronized (this) {
			if (this.value == null) {
				this.value = create();
			}
			retVal = this.value;
		}
		return retVal;
	}
}
