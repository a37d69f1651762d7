package com.renrera.videoplayer.widget.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;

import com.renrera.videoplayer.widget.MediaController;

/**
 * Stand-in for the video player library's view (shrunk member names as the app calls them). It
 * plays through Android's MediaPlayer (android.widget.VideoView) and sizes itself with the
 * library's MeasureHelper.
 */
public class VideoView extends android.widget.VideoView {
    private final MeasureHelper measureHelper = new MeasureHelper(this);

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                measureHelper.setVideoSize(mp.getVideoWidth(), mp.getVideoHeight());
                requestLayout();
            }
        });
    }

    public void setMediaController(MediaController controller) {
        super.setMediaController(controller);
        setOnCompletionListener(controller);
    }

    /** stopPlayback() */
    public void b() {
        stopPlayback();
    }

    /** release(clearTargetState): the player is already let go by stopPlayback. */
    public void a(boolean clearTargetState) {
        stopPlayback();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureHelper.doMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(measureHelper.getMeasuredWidth(), measureHelper.getMeasuredHeight());
    }
}
