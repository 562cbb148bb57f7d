/*
 * A RelativeLayout that inflates the watermark layout into itself and offers setters for its two
 * time lines and its address line. WaterMaskUtil fills it and then renders it to a bitmap.
 */
package com.dalvirix.library.im.imfile.watermarkutil;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norrarix.library.im.R;

/**
 * @ClassName: WaterMaskView
 * @Description: 水印View
 */
public class WaterMaskView extends RelativeLayout {
    private TextView cameraTimeOneTv;
    private TextView cameraTimeTwoTv;
    private TextView cameraAddressTv;

    public WaterMaskView(Context context) {
        this(context, null);
    }

    public WaterMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing true attaches the inflated layout as this view's child, so the findViewById
        // lookups below find the text views inside it.
        LayoutInflater.from(context)
                .inflate(R.layout.layout_watermask, this, true);

        cameraTimeOneTv = findViewById(R.id.camera_time_one_tv);
        cameraTimeTwoTv = findViewById(R.id.camera_time_two_tv);
        cameraAddressTv = findViewById(R.id.camera_address_tv);
    }


    public void setTimeOne(String str) {
        cameraTimeOneTv.setText(str);

    }

    public void setTimeTwo(String str) {
        cameraTimeTwoTv.setText(str);

    }

    public void setAddress(String str) {
        cameraAddressTv.setText(str);

    }
}
