/*
 * Adds to the plain click callback a second method that receives a Bundle alongside the clicked
 * view.
 */
package com.cynelin.lib.framework.listener;

import android.os.Bundle;
import android.view.View;

/**
 * Click listener that also takes a click carrying arguments (a tab chosen from code).
 */
public interface TabClickListener extends View.OnClickListener {

    void onTabClick(View view, Bundle args);
}
