package com.cytelio.tama.view.activity;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.renrera.videoplayer.a.a;
import com.renrera.videoplayer.widget.MediaController;
import com.renrera.videoplayer.widget.media.VideoView;
import com.cytelio.com.disklibrary.mode.AppConfig;
import com.cytelio.com.disklibrary.util.Logger;
import com.cytelio.tama.R;
import com.dmreader.util.FileInfoUtils;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 *
 * <p>描述：视频播放</p>
 */
public class VideoActivity extends Activity  {

    private MediaController mediaController;
    private VideoView videoView;
    private String videoPath;
    /**
     * Static, so it must be set before this activity starts and keeps its value for later
     * openings. The default -1 plays the path as a local file.
     */
    static int sourceMode = -1;  //播放源类型，0 -> 本地播放, 1 -> T-Disk

    private Handler handler = new Handler() {
    };

    private MediaController.a controlCallback = new MediaController.a() {
        @Override
        public void a() {
            VideoActivity.this.finish();
        }

        @Override
        public void a(boolean isFullScreen) {

        }

        @Override
        public void b() {

        }
    };

    @Override
    public void onBackPressed() {
        if (a.b(this)) {
            mediaController.b(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mediaController.a(true);
        } else {
            mediaController.b(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ijk_player);
        videoPath = getIntent().getStringExtra("url");
        Logger.getFirstInstance().logMessage("=====================path:" + videoPath);

        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");

        mediaController = new MediaController(this);
        mediaController.setCallBack(controlCallback);
        mediaController.setPlayNextVisibility(View.GONE);
        // The title is the text after the last '/', so "/Movies/clip.mp4" gives "clip.mp4". A path
        // with no '/' is used whole, because lastIndexOf returns -1. A missing "url" extra leaves
        // videoPath null, and this line then throws.
        mediaController.setTitle(videoPath.substring(videoPath.lastIndexOf('/') + 1));
        videoView = findViewById(R.id.video_view);
        videoView.setMediaController(mediaController);
        if( sourceMode == 1 )
            videoView.setVideoPath(FileInfoUtils.encodeUri(AppConfig.deviceBaseUrl + videoPath));
        else
            videoView.setVideoPath("file://" + videoPath);
        videoView.start();
    }

    @Override
    protected void onDestroy() {
        videoView.b();
        videoView.a(true);
        IjkMediaPlayer.native_profileEnd();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if( videoView.canPause() )
            videoView.pause();
    }
}
