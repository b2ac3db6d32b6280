package com.cynelin.android.component.dialog;

import com.cynelin.lib.framework.component.action.Limits;

/**
 * Dialog component.
 */
public interface DialogComponent extends Limits {

}
