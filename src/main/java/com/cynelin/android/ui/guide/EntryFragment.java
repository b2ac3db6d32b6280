/*
 * Shows one guide page. onCreate reads the image id and page index that
 * AppGuideActivity.createPages put in its arguments. onCreateView uses them to set the full-page
 * background and to show the entry button only on the last page. Taps on the entry or skip button
 * go back to the hosting AppGuideActivity, which opens login.
 */
package com.cynelin.android.ui.guide;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.cynelin.android.R;

public class EntryFragment extends Fragment implements View.OnClickListener {
    private ImageView  mBackgroundImg;
    private Button     mEntryButton, mSkipButton;
    private int        mImgId;
    /**
     * -1 means no index was given in the arguments; onCreateView hides the entry button in that
     * case.
     */
    private int pageIndex=-1;
    private boolean    mShowSkip = false;

    public EntryFragment() {
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set before the fragment is created, as createPages does; getInt
        // returns -1 for a missing key.
        Bundle bundle = getArguments();
        mImgId = bundle.getInt("imgId", -1);
        pageIndex = bundle.getInt("indext", -1);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i("EntryFragment", "oncreate");
        View contentView = inflater.inflate(R.layout.fgt_app_guide_entry, null);
        // The skip button is looked up and given a click listener only when mShowSkip is true;
        // otherwise its taps never reach onClick.
        if (mShowSkip) {
            mSkipButton = contentView.findViewById(R.id.btn_entry_skip);
            mSkipButton.setOnClickListener(this);

            // Only the first page swaps in the white skip-button background.
            if (pageIndex==1){
                mSkipButton.setBackgroundResource(R.drawable.app_guide_skip_whrite_bg);

            }
        }

        mEntryButton = contentView.findViewById(R.id.btn_entry);
        mBackgroundImg = contentView.findViewById(R.id.background_img);

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_4444;//16位位图
        try {
            BitmapFactory.decodeResource(getResources(),
                    mImgId, options);
        } catch (OutOfMemoryError e) {
            // 内存不足时忽略
        }
        mBackgroundImg.setBackgroundResource(mImgId);

        mEntryButton.setOnClickListener(this);

        // Index 3 is the last page from createPages, so only that page shows the entry button.
        // Indexes -1, 1 and 2 hide it, and any other value keeps the visibility set in the layout.
        switch (pageIndex) {
            case -1:
            case 1:
            case 2:
                mEntryButton.setVisibility(View.GONE);
                break;
            case 3:
                mEntryButton.setVisibility(View.VISIBLE);
                break;
        }
        return contentView;
    }

    @Override
    public void onClick(View v) {
        // The cast expects the fragment to be hosted by AppGuideActivity; any other host throws
        // ClassCastException here.
        AppGuideActivity parent = ((AppGuideActivity) getActivity());
        switch (v.getId()) {
            case R.id.btn_entry:
                parent.goToLogin();
                break;
            case R.id.btn_entry_skip:
                parent.skipToLogin();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
