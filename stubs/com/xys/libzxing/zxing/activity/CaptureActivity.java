// Stand-in for libzxing's CaptureActivity, not the real SDK: a camera scanner needs a device and is not rebuilt; it reads no camera and returns RESULT_CANCELED.
package com.xys.libzxing.zxing.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

/**
 * Scan page opened for a result. The real one puts the scanned text in the extra "result" with
 * RESULT_OK; this stand-in scans nothing, says so and closes with RESULT_CANCELED.
 */
public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toast.makeText(this, "扫码功能暂不可用", Toast.LENGTH_SHORT).show();
        setResult(RESULT_CANCELED);
        finish();
    }
}
