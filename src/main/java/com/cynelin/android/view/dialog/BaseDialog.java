/*
 * Dialog base that resolves a child activity context to its top parent, gives the window a blank
 * background, and routes every setContentView through wrapInRootView, which places the content
 * inside dialog_root_view. A view passed to setRootContent before the dialog is created is
 * installed in onCreate. onCreate also removes the title and stops cancelling on outside touch.
 */
package com.cynelin.android.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.cynelin.android.R;

public class BaseDialog extends Dialog {

    private View contentView = null;

    public BaseDialog(Context context) {
        super(unwrapContext(context));
        getWindow().setBackgroundDrawableResource(R.drawable.blank);
    }

    public BaseDialog(Context context, int theme) {
        super(unwrapContext(context), theme);
        getWindow().setBackgroundDrawableResource(R.drawable.blank);

    }

    /**
     * Walks up getParent while the activity is a child; any other context is returned as given.
     */
    private static Context unwrapContext(Context context)
    {
        if (context instanceof Activity)
        {
            Activity activity = (Activity) context;
            if (activity.isChild())
                return unwrapContext(activity.getParent());
        }
        return context;
    }

    public void setRootContent(View contentView) {
        this.contentView = contentView;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        if (contentView != null) {
            setContentView(contentView);
        }
        setCanceledOnTouchOutside(false);
    }


    @Override
    public void setContentView(int layoutResID) {
        setContentView(View.inflate(getContext(), layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(wrapInRootView(view));
    }

    protected View wrapInRootView(View view) {
        try {
            ViewGroup viewGroup = (ViewGroup) View.inflate(getContext(),
                    R.layout.dialog_root_view, null);
            // The content is inserted at index 0, so views already in the root layout follow it.
            // If inflating or adding fails, the bare view is used instead.
            viewGroup.addView(view, 0);
            return viewGroup;
        } catch (Exception e) {
            e.printStackTrace();
            return view;
        }
    }
}
