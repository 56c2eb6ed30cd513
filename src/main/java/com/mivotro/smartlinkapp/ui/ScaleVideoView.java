/*
 * Sizes the video view so the picture keeps its aspect ratio and covers the whole space offered,
 * with the longer side spilling past the bounds. Set videoWidth and videoHeight before measuring;
 * until both are positive, the view takes the spec sizes unchanged.
 */
package com.mivotro.smartlinkapp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class ScaleVideoView extends VideoView {

    public int videoWidth;
    public int videoHeight;

    public ScaleVideoView(Context context) {
        super(context);
    }

    public ScaleVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        getDefaultSize(videoWidth, widthMeasureSpec);
        getDefaultSize(videoHeight, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        if (videoWidth > 0 && videoHeight > 0) {
            float videoAspect = (float) videoWidth / videoHeight;
            float viewAspect = (float) width / height;

            // For example, 1920x1080 video (about 1.78) in a 1000x1000 space grows the width to
            // 1777 and keeps the height at 1000.
            if (videoAspect > viewAspect) {
                // Fill height, crop width
                width = (int) (height * videoAspect);
            } else {
                // Fill width, crop height
                height = (int) (width / videoAspect);
            }
        }
        setMeasuredDimension(width, height);
    }
}
