/*
 * Serializable type with no fields of its own.
 */
package com.cynelin.android.communication.json;

import java.io.Serializable;

public class BaseBeen implements Serializable {
}
