/*
 * Holds an image path and its description as read-only values; Serializable.
 */
package com.cynelin.android.vo;

import java.io.Serializable;

public class ImageVo implements Serializable {
    private String imgPath;
    private String imgDes;

    public String getImgPath() {
        return imgPath;
    }

    public String getImgDes() {
        return imgDes;
    }
}
