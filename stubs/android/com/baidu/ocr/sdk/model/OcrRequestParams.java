// Stand-in for the Baidu OCR SDK's general request: the image to read.
package com.baidu.ocr.sdk.model;

import java.io.File;

public class OcrRequestParams {
    public void setImageFile(File imageFile) { }
}
