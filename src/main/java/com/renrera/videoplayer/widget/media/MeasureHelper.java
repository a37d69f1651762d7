/*
 * Computes the size a video view should measure to, from the parent's measure specs, the video's
 * pixel size, its sample aspect ratio, an aspect mode and a rotation. Callers set the video
 * properties through the setters, call doMeasure during the view's measure pass, then read the
 * result through the two getters. A rotation of 90 or 270 degrees swaps the incoming specs before
 * anything else. Aspect modes 4 and 5, the sample aspect ratio and the fit, fill and crop choices
 * apply only when both specs are AT_MOST; the EXACTLY and UNSPECIFIED cases keep the video's own
 * ratio, and mode 3 always takes the full spec size.
 */
package com.renrera.videoplayer.widget.media;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * 设置视频宽带高度
 */
public final class MeasureHelper {
    /**
     * A weak reference, so this helper does not keep the view alive after it is discarded.
     */
    private WeakReference<View> weakView;

    /**
     * 宽带高
     */
    private int measuredWidth;
    /**
     * Written only by doMeasure; both stay 0 until the first measure.
     */
    private int measuredHeight;

    /**
     * 视频size
     */
    private int videoWidth;
    /**
     * Zero or negative values mean unknown, and then the default sizes from the specs are used.
     */
    private int videoHeight;

    /**
     * 视频的横纵比--缩放
     */
    private int sarNum;
    /**
     * Applied to the display ratio only when both values are positive; otherwise the square-pixel
     * ratio is kept.
     */
    private int sarDen;

    /**
     * 视频拉伸方式
     */
    private int aspectMode = 0;

    /**
     * 视频旋转角度
     */
    private int videoRotation;

    /**
     * The view is only held here; measuring uses the specs and fields alone.
     */
    public MeasureHelper(View view) {
        weakView = new WeakReference<>(view);
    }

    public int getMeasuredWidth() {
        return measuredWidth;
    }

    /**
     * Takes effect on the next doMeasure call; nothing is remeasured here.
     */
    public void setAspectMode(int mode) {
        aspectMode = mode;
    }

    /**
     * Like the other setters, this only stores values, so the caller must trigger a new measure
     * pass.
     */
    public void setVideoSize(int videoWidth, int videoHeight) {
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
    }

    public int getMeasuredHeight() {
        return measuredHeight;
    }

    public void setVideoSampleAspectRatio(int videoSarNum, int videoSarDen) {
        sarNum = videoSarNum;
        sarDen = videoSarDen;
    }

    public void doMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For sideways video the specs are swapped, so the width constraint is applied to the
        // video's height and vice versa.
        if (videoRotation == 90 || videoRotation == 270) {
            int temp = widthMeasureSpec;
            widthMeasureSpec = heightMeasureSpec;
            heightMeasureSpec = temp;
        }

        // getDefaultSize gives the video dimension for an UNSPECIFIED spec and the spec size for
        // AT_MOST or EXACTLY; these are the results when the video size is unknown.
        int width = View.getDefaultSize(videoWidth, widthMeasureSpec);
        int height = View.getDefaultSize(videoHeight, heightMeasureSpec);
        // Mode 3 fills the whole spec area and ignores every aspect ratio.
        if (aspectMode == 3) {//原始全屏尺寸大小填充
            width = View.MeasureSpec.getSize(widthMeasureSpec);
            height = View.MeasureSpec.getSize(heightMeasureSpec);
        } else if (videoWidth > 0 && videoHeight > 0) {
            int widthSpecMode = View.MeasureSpec.getMode(widthMeasureSpec);
            int widthSpecSize = View.MeasureSpec.getSize(widthMeasureSpec);
            int heightSpecMode = View.MeasureSpec.getMode(heightMeasureSpec);
            int heightSpecSize = View.MeasureSpec.getSize(heightMeasureSpec);
            // When both specs are AT_MOST, the code starts from the full available area and then
            // shrinks or grows one side to the chosen display ratio.
            if (widthSpecMode == View.MeasureSpec.AT_MOST && heightSpecMode == View.MeasureSpec.AT_MOST) {
                width = widthSpecSize;
                height = heightSpecSize;

                // for compatibility, we adjust size based on aspect ratio
                float specAspectRatio = (float) width / (float) height;
                float displayAspectRatio;

                // 计算设置好的比例 与 原视频的比例 计算出拉伸和黑边的值
                switch (aspectMode) {
                    // Modes 4 and 5 force 16:9 or 4:3, inverted for sideways video; every other
                    // mode uses the video's own ratio.
                    case 4:
                        displayAspectRatio = 16.0f / 9.0f;
                        if (videoRotation == 90 || videoRotation == 270) {
                            displayAspectRatio = 1.0f / displayAspectRatio;
                        }
                        break;
                    case 5:
                        displayAspectRatio = 4.0f / 3f;
                        if (videoRotation == 90 || videoRotation == 270) {
                            displayAspectRatio = 1.0f / displayAspectRatio;
                        }
                        break;
                    default:
                        // The sample aspect ratio widens or narrows the pixel ratio: 1920x1080
                        // with 4/3 gives 1.778 times 4/3, about 2.37.
                        displayAspectRatio = (float) videoWidth / (float) videoHeight;
                        if (sarNum > 0 && sarDen > 0) {
                            displayAspectRatio = displayAspectRatio * sarNum / sarDen;
                        }
                        break;
                }
                // True when the target picture is proportionally wider than the available area,
                // which decides which side is derived.
                boolean shouldBeWider = displayAspectRatio > specAspectRatio;

                switch (aspectMode) {
                    // Mode 0 fits inside the area: a 16:9 video in 1080x1920 is wider, so height
                    // becomes 1080 / 1.778, truncated to 607.
                    case 0: //默认填充屏幕
                        if (shouldBeWider) {
                            // too wide, fix width
                            height = (int) (width / displayAspectRatio);
                        } else {
                            // too high, fix height
                            width = (int) (height * displayAspectRatio);
                        }
                        break;
                    // The forced ratios use the same fit-inside rule as mode 0.
                    case 4: //16:9填充
                    case 5: //4:3填充
                        if (shouldBeWider) {
                            height = (int) (width / displayAspectRatio);
                        } else {
                            width = (int) (height * displayAspectRatio);
                        }
                        break;
                    // Mode 1 derives the opposite side, so the result covers the area and
                    // overflows it on one side: a 16:9 video in 1080x1920 gives width 1920 *
                    // 1.778, truncated to 3413.
                    case 1://原始宽高屏幕比例大小，填充上下黑边
                        if (shouldBeWider) {
                            // too wide, fix height
                            width = (int) (height * displayAspectRatio);
                        } else {
                            // too high, fix width
                            height = (int) (width / displayAspectRatio);
                        }
                        break;
                    // Other modes first cap one side at the native video size: a 1280x720 video in
                    // 1920x600 is not wider (1.778 < 3.2), so height is min(720, 600) = 600 and
                    // width is 1066.
                    default:    //裁剪模式
                        if (shouldBeWider) {
                            // too wide, fix width to meet aspect ratio
                            width = Math.min(videoWidth, width);
                            height = (int) (width / displayAspectRatio);
                        } else {
                            // too high, fix height to meet aspect ratio
                            height = Math.min(videoHeight, height);
                            width = (int) (height * displayAspectRatio);
                        }
                }
            } else if (widthSpecMode == View.MeasureSpec.EXACTLY && heightSpecMode == View.MeasureSpec.EXACTLY) {
                // the size is fixed
                width = widthSpecSize;
                // With both sides fixed, integer cross-multiplication compares the ratios without
                // floats and shrinks one side: 1920x1080 in 1000x1000 gives height 1080 * 1000 /
                // 1920 = 562.
                height = heightSpecSize;

                // for compatibility, we adjust size based on aspect ratio
                if (videoWidth * height < width * videoHeight) {
                    width = videoWidth * height / videoHeight;
                } else if (videoWidth * height > width * videoHeight) {
                    height = videoHeight * width / videoWidth;
                }
            } else if (widthSpecMode == View.MeasureSpec.EXACTLY) {
                // only the width is fixed, adjust the height to match aspect ratio if possible
                width = widthSpecSize;
                // The height follows the video ratio and is clipped only when the height spec is
                // AT_MOST, so the ratio may not hold then.
                height = width * videoHeight / videoWidth;
                if (heightSpecMode == View.MeasureSpec.AT_MOST && height > heightSpecSize) {
                    // couldn't match aspect ratio within the constraints
                    height = heightSpecSize;
                }
            } else if (heightSpecMode == View.MeasureSpec.EXACTLY) {
                // only the height is fixed, adjust the width to match aspect ratio if possible
                height = heightSpecSize;
                // Mirrors the fixed-width case, deriving the width and clipping it only under an
                // AT_MOST width spec.
                width = height * videoWidth / videoHeight;
                if (widthSpecMode == View.MeasureSpec.AT_MOST && width > widthSpecSize) {
                    // couldn't match aspect ratio within the constraints
                    width = widthSpecSize;
                }
            } else {
                // neither the width nor the height are fixed, try to use actual video size
                width = videoWidth;
                // Starts from the native size; the height clamp runs first, and the width clamp
                // can then shrink both sides again.
                height = videoHeight;
                if (heightSpecMode == View.MeasureSpec.AT_MOST && height > heightSpecSize) {
                    // too tall, decrease both width and height
                    height = heightSpecSize;
                    width = height * videoWidth / videoHeight;
                }
                if (widthSpecMode == View.MeasureSpec.AT_MOST && width > widthSpecSize) {
                    // too wide, decrease both width and height
                    width = widthSpecSize;
                    height = width * videoHeight / videoWidth;
                }
            }
        }

        // Every path ends here; the stored values are read back through getMeasuredWidth and
        // getMeasuredHeight.
        measuredWidth = width;
        measuredHeight = height;
    }
}
