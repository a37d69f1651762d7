/*
 * Each setVideoPath releases any previous MediaPlayer and prepares a new one asynchronously. A
 * start() that arrives before preparation is remembered in startWhenPrepared and carried out once
 * onPrepared fires. Until then, the player queries return fixed values, such as -1 for duration
 * and 0 for position. The surface callbacks attach the player to the display or detach it, and the
 * completion event is passed on to the controller.
 */
package com.renrera.videoplayer.widget.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.renrera.videoplayer.widget.MediaController;

import java.io.IOException;

/**
 * Stand-in for the video player library's view (shrunk member names as the app calls them). It
 * plays through Android's MediaPlayer on its surface, sizes itself with the library's
 * MeasureHelper, and is the controller's player: a tap shows or hides the controller, and the end
 * of the video goes to the controller.
 */
public class VideoView extends SurfaceView implements android.widget.MediaController.MediaPlayerControl, SurfaceHolder.Callback {
    private final MeasureHelper measureHelper = new MeasureHelper(this);
    private MediaController controller;
    private MediaPlayer player;
    private boolean prepared;
    private boolean startWhenPrepared;

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setMediaController(MediaController controller) {
        this.controller = controller;
        controller.setMediaPlayer(this);
        controller.setAnchorView(this);
    }

    /** A path or URL (file://, http://); it is prepared at once and plays when started. */
    public void setVideoPath(String path) {
        a(true);
        player = new MediaPlayer();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                measureHelper.setVideoSize(mp.getVideoWidth(), mp.getVideoHeight());
                requestLayout();
                if (startWhenPrepared) start();
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (controller != null) controller.onCompletion(mp);
            }
        });
        try {
            player.setDataSource(getContext(), Uri.parse(path));
            if (getHolder().getSurface() != null && getHolder().getSurface().isValid()) player.setDisplay(getHolder());
            player.prepareAsync();
        } catch (IOException e) {
            Log.w("VideoView", "cannot open " + path, e);
        }
    }

    @Override
    public void start() {
        startWhenPrepared = true;
        if (prepared) player.start();
    }

    @Override
    public void pause() {
        startWhenPrepared = false;
        if (isPlaying()) player.pause();
    }

    /** stopPlayback() */
    public void b() {
        a(true);
    }

    /** release(clearTargetState): lets the player go. */
    public void a(boolean clearTargetState) {
        if (player != null) player.release();
        player = null;
        prepared = false;
        if (clearTargetState) startWhenPrepared = false;
    }

    @Override
    public boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    @Override
    public int getDuration() {
        return prepared ? player.getDuration() : -1;
    }

    @Override
    public int getCurrentPosition() {
        return prepared ? player.getCurrentPosition() : 0;
    }

    @Override
    public void seekTo(int position) {
        if (prepared) player.seekTo(position);
    }

    @Override
    public int getBufferPercentage() {
        return prepared ? 100 : 0;
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public int getAudioSessionId() {
        return prepared ? player.getAudioSessionId() : 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && prepared && controller != null) {
            if (controller.isShowing()) controller.hide();
            else controller.show();
        }
        return true;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (player != null) player.setDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (player != null) player.setDisplay(null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureHelper.doMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(measureHelper.getMeasuredWidth(), measureHelper.getMeasuredHeight());
    }
}
