/*
 * Pairs a string tag with an arbitrary payload object; both are fixed at construction, since there
 * are no setters.
 */
package com.cynelin.android.event;

public class MobileEvent {

    private String tag;

    private Object data;

    public MobileEvent(String tag, Object data) {
        this.tag = tag;
        this.data = data;
    }

    public String getTag() {
        return tag;
    }

    public Object getData() {
        return data;
    }
}
