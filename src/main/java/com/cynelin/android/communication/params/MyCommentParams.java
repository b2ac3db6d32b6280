/*
 * Request parameters that add a single comment code string to the fields inherited from
 * AbsReqParams.
 */
package com.cynelin.android.communication.params;

public class MyCommentParams extends AbsReqParams {
    private String commentCode;

    public String getCommentCode() {
        return commentCode;
    }

    public void setCommentCode(String commentCode) {
        this.commentCode = commentCode;
    }
}
