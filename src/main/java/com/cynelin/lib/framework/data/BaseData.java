/*
 * Holds the status code and message that answer classes extending it inherit.
 */
package com.cynelin.lib.framework.data;

import java.io.Serializable;

/**
 * The envelope fields every answer of the server carries; code 200 is success.
 */
public class BaseData implements Serializable {

    public int code;

    public String message;
}
