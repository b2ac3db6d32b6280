/*
 * Holds the fragment the guide pager shows at this page's position.
 */
package com.cynelin.lib.framework.component.guide;

import android.support.v4.app.Fragment;

/**
 * One page of a guide.
 */
public class GuidePage {

    public Fragment fragment;
}
