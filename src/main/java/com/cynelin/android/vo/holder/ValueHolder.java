/*
 * Mutable holder pairing an int number with a text, an untyped payload or a size, plus an enabled
 * flag and an extra count. Unset fields keep Java defaults.
 */
package com.cynelin.android.vo.holder;

import com.google.gson.internal.Primitives;

public class ValueHolder {
    private int number;
    private String text;
    private Object payload;
    private boolean enabled;
    private int size;
    private int extraCount;

    public ValueHolder() {
    }

    /**
     * A String second argument selects this constructor rather than the Object one, so strings
     * land in text, not in payload.
     */
    public ValueHolder(int number, String text) {
        this.number = number;
        this.text = text;
    }

    public ValueHolder(int number, Object payload) {
        this.number = number;
        this.payload = payload;
    }

    public ValueHolder(int number, int size) {
        this.number = number;
        this.size = size;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getExtraCount() {
        return extraCount;
    }

    public void setExtraCount(int extraCount) {
        this.extraCount = extraCount;
    }

    public Object getPayload() {
        return payload;
    }

    /**
     * Primitives.wrap turns a primitive class into its wrapper, so int.class becomes Integer.class
     * and an Integer payload can be read with getPayloadAs(int.class). A payload of another type
     * throws ClassCastException, and a null payload returns null.
     */
    public <T> T getPayloadAs(Class<T> targetClass) {
        //Primitives可以帮助我们装箱解箱
        return Primitives.wrap(targetClass).cast(payload);
    }

    public void setPayload(Object payload) {
        this.payload = payload;
    }
}
