/*
 * Header of the comments view, holding totalScore as a string and remarkUrl, both read-only.
 */
package com.cynelin.android.communication.json;

import java.io.Serializable;

public class MyCommentHeaderData implements Serializable {

    private String totalScore;

    private String remarkUrl;

    public String getTotalScore() {
        return totalScore;
    }

    public String getRemarkUrl() {
        return remarkUrl;
    }
}
