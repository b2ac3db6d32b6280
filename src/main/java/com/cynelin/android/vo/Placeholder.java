/*
 * Declares a public class with no fields, constructors or methods beyond the defaults.
 */
package com.cynelin.android.vo;

public class Placeholder {
}
