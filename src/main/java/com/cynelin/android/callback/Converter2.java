/*
 * Maps one object to another; each implementation decides what the conversion is.
 */
package com.cynelin.android.callback;

public interface Converter2 {

    Object convert(Object data);
}
