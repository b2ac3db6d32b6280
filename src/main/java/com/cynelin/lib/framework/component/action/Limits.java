package com.cynelin.lib.framework.component.action;

/**
 * Declares one shared constant, a default capacity of 4096.
 */
public interface Limits {
    int DEFAULT_CAPACITY = 4096;
}
