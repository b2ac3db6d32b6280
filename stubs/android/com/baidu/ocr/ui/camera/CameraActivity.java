// Stand-in for the Baidu OCR camera screen: shows nothing, returns RESULT_OK echoing outputFilePath/contentType (RESULT_CANCELED without a path).
package com.baidu.ocr.ui.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CameraActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra("outputFilePath");
        if (path == null) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra("outputFilePath", path)
                    .putExtra("contentType", getIntent().getStringExtra("contentType")));
        }
        finish();
    }
}
