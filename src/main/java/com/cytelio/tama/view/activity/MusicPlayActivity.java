/*
 * Shows a music player screen that drives a shared MusicPlayService taken from the application
 * object and mirrors its state. A self-reposting handler task refreshes the seek bar, title and
 * time labels once a second from the service, while button and seek-bar listeners send user
 * commands back to it. Opening the menu lists the current song's folder through DiskManager,
 * replaces the service's play list with that folder's music files and shows them in a popup. A
 * broadcast receiver registered in initData listens for player actions to update the play button
 * and the list, and onDestroy stops the refresh task and unregisters the receiver.
 */
package com.cytelio.tama.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cytelio.com.disklibrary.base.BaseActivity;
import com.cytelio.com.disklibrary.listener.Callbacks;
import com.cytelio.com.disklibrary.util.ImageLoaderHelper;
import com.cytelio.com.disklibrary.util.Logger;
import com.cytelio.com.disklibrary.DiskManager;
import com.cytelio.com.disklibrary.mode.FileListBean;
import com.cytelio.com.disklibrary.mode.AppConfig;
import com.cytelio.com.disklibrary.service.MusicPlayService;
import com.cytelio.tama.R;
import com.cytelio.tama.view.adapter.MusicListAdapter;
import com.cytelio.tama.view.base.TotoLinkApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 音乐播放页面
 */
public class MusicPlayActivity extends BaseActivity{

    private ImageButton previousButton;
    private ImageButton pauseButton;
    private ImageButton nextButton;
    private TextView songNameText;
    private TextView singerNameText;
    private TextView currentTimeText;
    private TextView totalTimeText;
    private SeekBar seekBar;
    private LinearLayout playLayout;
    private ImageButton modeButton;
    private ImageView coverImage;

    /**
     * Music-only subset of the last listed folder; it becomes the service's play list, so popup
     * row positions match play list indices.
     */
    private List<FileListBean> musicFiles;
    private MusicPlayService playService;
    /**
     * Kept so onDestroy can unregister it; set back to null once unregistered.
     */
    private MusicPlayActivity.MusicStateReceiver receiver;


    private PopupWindow musicListPopup;
    private ListView musicListView;
    private MusicListAdapter musicListAdapter;
    private int screenWidth;
    private int screenHeight;

    /**
     * Created with the activity on the UI thread, so posted runnables run there and may touch
     * views.
     */
    Handler handler=new Handler();
    /**
     * Reposts itself every 1000 ms from its first post in initData until onDestroy removes it;
     * seek bar max and progress take the service's millisecond values, the same units seekTo
     * receives.
     */
    Runnable progressRunnable=new Runnable() {
        @Override
         public void run() {
            seekBar.setMax(playService.getDuration());
            seekBar.setProgress(playService.getCurrentPosition());
            songNameText.setText(playService.getCurrentTitle());
            currentTimeText.setText(formatDuration(playService.getCurrentPosition()));
            totalTimeText.setText(formatDuration(playService.getDuration()));
            handler.postDelayed(progressRunnable,1000);
        }
    };

    private void showMusicListPopup(View view){
        View contentView = View.inflate(this, R.layout.layout_music_list, null);
        contentView.measure(0,0);
        // The popup takes the full width and three quarters of the screen height, e.g. 1440 px on
        // a 1920 px tall screen.
        musicListPopup = new PopupWindow(contentView,LinearLayout.LayoutParams.MATCH_PARENT,screenHeight*3/4);
        // A background drawable is set so that, on older platform versions, touches outside the
        // popup dismiss it.
        musicListPopup.setBackgroundDrawable(new BitmapDrawable());
        musicListPopup.setOutsideTouchable(true);
        musicListView = contentView.findViewById(R.id.list_music);
        // Grows from zero to full size around the horizontal centre and bottom edge of the
        // content, over 200 ms.
        ScaleAnimation animation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1.0f);
        animation.setDuration(200);
        contentView.setAnimation(animation);
        // The popup is not shown here; loadMusicList shows it only after the folder of the current
        // track (its file owner) is listed successfully.
        loadMusicList(playService.getPlayList().get(playService.getCurrentIndex()).getFileOwner(), contentView, view);
    }

    /**
     * Must run after the adapter is set, since the item click handler relies on musicListView and
     * musicListAdapter from that listing.
     */
    private void bindPopupListeners(View contentView,final PopupWindow musicListPopup){
        contentView.findViewById(R.id.text_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                musicListPopup.dismiss();
            }
        });
        musicListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes the service play list directly, which holds because that list
                // was replaced with exactly the adapter's rows.
                playService.setCurrentIndex(position);
                playService.playFile(playService.getPlayList().get(position).getFilePath());
                musicListAdapter.notifyDataSetChanged();
                // Posts the refresh task at once so the new title and duration show without
                // waiting for the next tick.
                handler.post(progressRunnable);
            }

        });
    }

    private void registerMusicStateReceiver(){

        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction(AppConfig.actionPlay);
        intentFilter.addAction(AppConfig.actionPause);
        intentFilter.addAction(AppConfig.actionNext);
        intentFilter.addAction(AppConfig.actionPrevious);
        intentFilter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        // Priority matters only for ordered broadcasts, where it places this receiver ahead of
        // lower-priority ones.
        intentFilter.setPriority(1000);
        receiver=new MusicStateReceiver();
        registerReceiver(receiver,intentFilter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentLayout(R.layout.activity_music_play);

        // Must be fetched before initListeners and the refresh task, both of which call the
        // service.
        this.playService = ((TotoLinkApplication)getApplication()).getMusicService();

        WindowManager wm = this.getWindowManager();
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();

        setTitleLeftImage(R.mipmap.logo,R.string.btn_nav_back, R.mipmap.ic_back2);
        // initListeners binds the views and loadData attaches handlers to them, so this order is
        // required.
        initListeners();
        loadData();
        registerMusicStateReceiver();
        handler.post(progressRunnable);
    }

    public void loadMusicList(String folder,final View contentView,final View view){
        Logger.getSecondInstance().logMessage("urls:" + folder);

        DiskManager.getInstance(this).listFiles(folder, new Callbacks.ProgressCallback() {
            @Override
            public void onStart(Object data) {

            }

            @Override
            public void onSuccess(Object data) {
                List<FileListBean> fileListBeans=(List<FileListBean>)data;
                musicFiles=new ArrayList<FileListBean>();
                // Starts as the old index, so if the playing file is not in this folder the index
                // is left unchanged.
                int current=playService.getCurrentIndex();
                for (FileListBean fileInfo:fileListBeans){
                    if(fileInfo.getFileType()== FileListBean.FileType.MUSIC){
                        // 标记当前正在播放的歌曲
                        if(fileInfo.getFilePath().equals(playService.getPlayList().get(playService.getCurrentIndex()).getFilePath())){
                            fileInfo.setSelected(true);
                            // Taken before the add, so it is the song's position in musicFiles;
                            // e.g. a folder of a.txt, x.mp3, y.mp3 while y.mp3 plays gives 1.
                            current=musicFiles.size();
                        }
                        musicFiles.add(fileInfo);
                    }
                }
                // The play list becomes only the music files of this folder, and the current index
                // the playing song's position in it.
                playService.setPlayList(musicFiles);
                playService.setCurrentIndex(current);
                musicListAdapter=new MusicListAdapter(MusicPlayActivity.this,playService.getPlayList());
                musicListView.setAdapter(musicListAdapter);
                // A y offset of the full screen height places the popup at the bottom edge.
                musicListPopup.showAtLocation(view, Gravity.NO_GRAVITY,0,screenHeight);
                bindPopupListeners(contentView,musicListPopup);
            }

            @Override
            public void onError(Object error) {
                // On failure the popup is never shown and the service play list is left as it was.
                Logger.getSecondInstance().logMessage("failure");
            }


            @Override
            public int onProgress(long size, long total, float progress) {
                return 0;
            }
        });
    }

    /**
     * Turns milliseconds into mm:ss, padding the minute to two digits only below 10; 125000 gives
     * 02:05, 754000 gives 12:34, and an hour or more gives 60:00 and up.
     */
    public String formatDuration(int duration){
        int seconds=duration/1000;
        int min=seconds/60;
        int sec=seconds%60;
        String result="";
        if(min<10){
            result="0";
        }
        result+=min+":";
        if(sec<10){
            result+="0";
        }
        result+=sec;
        return result;
    }

    @Override
    protected void initListeners() {
        playLayout=findViewById(R.id.linearLayout_musci_play);
        previousButton=findViewById(R.id.LastImageButton);
        pauseButton=findViewById(R.id.PauseImageButton);
        nextButton=findViewById(R.id.NextImageButton);
        songNameText=findViewById(R.id.tv_songName);
        singerNameText=findViewById(R.id.tv_singerName);
        currentTimeText=findViewById(R.id.tv_curcentTime);
        totalTimeText=findViewById(R.id.tv_allTime);
        seekBar=findViewById(R.id.seekBar);
        coverImage=findViewById(R.id.image_song_cover);
        // The cover shows the bundled default drawable, not art taken from the track.
        ImageLoaderHelper.getInstance().displayPhoto(coverImage,"drawable://" + R.drawable.music_cover);

        modeButton=findViewById(R.id.mode_loop);
        // 0: 列表循环, 1: 单曲循环, 2: 随机播放
        switch (playService.getPlayMode()){
            case 0:
                modeButton.setImageDrawable(getResources().getDrawable(R.mipmap.mode_loop_all));
                break;
            case 1:
                modeButton.setImageDrawable(getResources().getDrawable(R.mipmap.mode_loop_one));
                break;
            case 2:
                modeButton.setImageDrawable(getResources().getDrawable(R.mipmap.mode_loop_random));
                break;
        }
    }

    @Override
    protected void loadData() {
        modeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click advances the mode 0 to 1 to 2 and back to 0, updating the icon to
                // match.
                switch (playService.getPlayMode()){
                    case 0:
                        playService.setPlayMode(1);
                        modeButton.setImageDrawable(getResources().getDrawable(R.mipmap.mode_loop_one));
                        break;
                    case 1:
                        playService.setPlayMode(2);
                        modeButton.setImageDrawable(getResources().getDrawable(R.mipmap.mode_loop_random));
                        break;
                    case 2:
                        playService.setPlayMode(0);
                        modeButton.setImageDrawable(getResources().getDrawable(R.mipmap.mode_loop_all));
                        break;
                }
            }
        });
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon is chosen from the state before toggling: while playing, the play icon
                // is shown because the toggle will pause.
                if(playService.isPlaying()){
                    pauseButton.setImageResource(R.mipmap.music_player_play);
                }else {
                    pauseButton.setImageResource(R.mipmap.music_player_pause);
                }
                playService.togglePlayPause();
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the pause icon before asking the service to advance to the next track.
                pauseButton.setImageResource(R.mipmap.music_player_pause);
                playService.playNext();
            }
        });
        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playService.playPrevious();
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek; progress set by the refresh task reports fromUser as
                // false, so it does not seek back onto itself.
                if(fromUser){
                    playService.seekTo(progress);
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    protected boolean isTitleEnabled() {
        return true;
    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }

    @Override
    public void onRightClick(View view) {

    }

    public void onClick_menu(View view){
        // Anchors the popup to the player layout rather than to the clicked view.
        showMusicListPopup(playLayout);
    }

    @Override
    protected void onDestroy() {
        // Stops the once-a-second task so it no longer touches this activity's views after
        // destroy.
        handler.removeCallbacks(progressRunnable);
        // The null check and reset keep a repeated call from unregistering twice.
        if(receiver!=null){
            unregisterReceiver(receiver);
            receiver=null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private class MusicStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals(AppConfig.actionNext)||intent.getAction().equals(AppConfig.actionPrevious)){
            }else if(intent.getAction().equals(AppConfig.actionPlay)){
                // On a play action the icon follows whether the service is currently playing.
                if(!playService.isPlaying()){
                    pauseButton.setImageResource(R.mipmap.music_player_play);
                }else {
                    pauseButton.setImageResource(R.mipmap.music_player_pause);
                }
            }else if(intent.getAction().equals(AppConfig.actionPause)){

            }
            // Every received action, including audio becoming noisy, ends here, redrawing the rows
            // from the current play list if the popup has been loaded at least once.
            if(musicListAdapter!=null){
                musicListAdapter.notifyDataSetChanged();
            }
        }
    }
}
