/*
 * Declares an empty class with no fields or methods.
 */
package com.cynelin.android.ui.guide;

public class GuidePlaceholder {

}
