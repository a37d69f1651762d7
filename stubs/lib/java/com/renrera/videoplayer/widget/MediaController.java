package com.renrera.videoplayer.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.view.WindowManager;

/**
 * Stand-in for the video player library's controller (shrunk member names as the app calls them),
 * built on Android's MediaController: play, pause and seek bar, the title in the window, full
 * screen in landscape. It tells its callback when the video has played to the end.
 */
public class MediaController extends android.widget.MediaController implements MediaPlayer.OnCompletionListener {
    private a callBack;

    public MediaController(Context context) {
        super(context);
    }

    public void setCallBack(a callBack) {
        this.callBack = callBack;
    }

    /** Android's controller shows no "next" button until a listener is set, and none is. */
    public void setPlayNextVisibility(int visibility) {
    }

    public void setTitle(String title) {
        ((Activity) getContext()).setTitle(title);
    }

    /** To landscape and full screen; bySensor: the device was turned, so the orientation stays free. */
    public void a(boolean bySensor) {
        Activity activity = (Activity) getContext();
        if (!bySensor) activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /** Back to portrait with the status bar. */
    public void b(boolean bySensor) {
        Activity activity = (Activity) getContext();
        if (!bySensor) activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (callBack != null) callBack.a();
    }

    /** a() played to the end, a(boolean) playing or paused, b() play the next one. */
    public interface a {
        void a();

        void a(boolean isPlaying);

        void b();
    }
}
