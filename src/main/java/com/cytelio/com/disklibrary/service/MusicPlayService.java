/*
 * A bound service that plays a list of FileListBean entries with one MediaPlayer. Clients bind
 * through LocalBinder, hand over the list with setPlayList and an index with setCurrentIndex, then
 * call playFile. playFile has FileChecker check the current entry and, on the handler's thread,
 * either starts playback or skips on in the last direction moved. Each finished track calls
 * playNext, so playback keeps advancing by playMode. Pause and resume are announced by broadcasts,
 * and the registered receiver pauses on actionPlay or when audio becomes noisy.
 */
package com.cytelio.com.disklibrary.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.cytelio.com.disklibrary.util.Logger;
import com.cytelio.com.disklibrary.mode.FileListBean;
import com.cytelio.com.disklibrary.mode.AppConfig;
import com.cytelio.com.disklibrary.mode.FileChecker;
import com.dmreader.util.FileInfoUtils;

import java.io.IOException;
import java.util.List;
import java.util.Random;

public class MusicPlayService extends Service {

    public class MusicBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // actionPlay and the noisy-audio action (headphones unplugged) pause; the filter's pause,
            // next and previous actions are ignored. This service broadcasts actionPlay itself when
            // pausing, and the second pause() does nothing because the player has already stopped.
            if (intent.getAction().equals(AppConfig.actionPlay) || intent.getAction().equals(AudioManager.ACTION_AUDIO_BECOMING_NOISY)) {
                pause();
            }
        }

    }

    public class LocalBinder extends Binder {

        public MusicPlayService getService() {
            return MusicPlayService.this;
        }

    }

    private final IBinder binder = new LocalBinder();

    private MediaPlayer player = null;
    /**
     * Last saved offset in milliseconds, set by pause and seekTo and returned while the player is
     * not playing.
     */
    private int position = 0;
    /**
     * -1 until set; playFile, startPlayback and getCurrentTitle index playList with it, so one of
     * the setters or a move must run first. playNext in mode 0 takes -1 to 0.
     */
    private int currentIndex = -1;
    Random random = new Random();
    private boolean movingBackward = false; // 标记是否向后移动（playPrevious还是playNext）
    /**
     * Files found missing in a row; once every item of the list was, playFile stops skipping.
     */
    private int missedCount = 0;
    /**
     * FileChecker results are posted through this handler, so playback and the skip logic run on
     * its thread.
     */
    Handler handler = new Handler();
    private String sourceUri;
    private Context context;
    private MusicBroadcastReceiver receiver;
    private List<FileListBean> playList;

    private int playMode = 0;// 0:顺序播放 ，1:单曲循环，2:随机播放

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }




    @Override
    public void onCreate() {
        super.onCreate();
        if (player == null) {
            player = new MediaPlayer();
        }
        registerReceivers();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("Service", "Received start id " + startId + ": " + intent);
        return START_STICKY;
    }

    @Override
    public void onStart(Intent intent, int startId) {

    }

    @Override
    public void onDestroy() {
        // The receiver registered in onCreate is removed before the player is freed.
        unregisterReceiver(receiver);
        player.release();
        super.onDestroy();
    }


    /**
     * Sets the selected flag on index only and clears it on every other entry; an out-of-range
     * index leaves none selected.
     */
    private void markSelected(int index){
        for(int i=0;i<playList.size();i++){
            if(i==index){
                playList.get(index).setSelected(true);
            }else{
                playList.get(i).setSelected(false);
            }
        }
    }

    private void registerReceivers() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(AppConfig.actionPlay);
        filter.addAction(AppConfig.actionPause);
        filter.addAction(AppConfig.actionNext);
        filter.addAction(AppConfig.actionPrevious);
        filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        filter.setPriority(1000);
        receiver = new MusicBroadcastReceiver();
        registerReceiver(receiver, filter);
    }

    /**
     * 获取当前播放文件的位置
     */
    public int getCurrentPosition() {

        // While playing, the live offset is read; otherwise the offset saved at the last pause or
        // seek is used, 0 before either.
        if(player.isPlaying()){
            return player.getCurrentPosition();
        }else{
            return position;
        }
    }

    public void seekTo(int value){
        player.seekTo(value);
        position = value;
    }

    public void setContext(Context ctx) {
        this.context = ctx;
    }

    /**
     * path is what gets played, while existence is checked on the entry at currentIndex, so
     * callers pass that entry's file path.
     */
    public void playFile(final String path) {
        final FileListBean currentFile = playList.get(currentIndex);
        FileChecker.getInstance(this).checkExists(currentFile, new FileChecker.ExistsCallback() {
            @Override
            public void onExists() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        missedCount = 0;
                        startPlayback(path);
                    }
                });
            }

            @Override
            public void onMissing() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Example with three entries all missing: counts 1 and 2 skip on, the
                        // third reaches 3 >= 3, resets and stops, so a list with no playable file
                        // ends after one pass instead of looping.
                        if (++missedCount >= playList.size()) {
                            missedCount = 0;
                            return;
                        }
                        // Skipping keeps the direction of the last move, so a missing file reached
                        // by playPrevious is passed by moving further back.
                        if (movingBackward) {
                            playPrevious();
                        } else {
                            playNext();
                        }
                    }
                });
            }
        });
    }

    public void setPlayList(List<FileListBean> playList) {
        this.playList = playList;
    }

    public void playNext() {
        movingBackward = false;
        switch (playMode) {
            case 0:// 顺序播放
                // Sequential wraps at the end: with 4 entries, index 3 becomes 4 and then 0.
                currentIndex = currentIndex + 1;
                if (currentIndex >= playList.size()) {
                    currentIndex = 0;
                }
                break;
            // The index is kept, so the same track plays again.
            case 1:// 单曲循环

                break;
            case 2:// 随机播放
                // nextInt throws IllegalArgumentException on an empty list.
                int randomId = random.nextInt(playList.size());
                // a single-item list has no other index to pick
                while (randomId == currentIndex && playList.size() > 1) {
                    randomId = random.nextInt(playList.size());
                }
                currentIndex = randomId;

                break;
            default:

                break;
        }
        // actionNext goes out before the file is checked or started; this service's own receiver
        // ignores it.
        Intent intent = new Intent();
        intent.setAction(AppConfig.actionNext);
        sendBroadcast(intent);
        Logger.getSecondInstance().logMessage("currentListItme:" + currentIndex);
        playFile(playList.get(currentIndex).getFilePath());
    }

    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }

    public void startPlayback(final String path) {
        try {
            String finalPath = path;
            // Source type 1 is played by prefixing AppConfig.deviceBaseUrl and encoding. Every other
            // type uses path as given.
            if(playList.get(currentIndex).getDiskId()==1){
                finalPath = FileInfoUtils.encodeUri(AppConfig.deviceBaseUrl+"/"+path);
            }
            // reset() returns the player to the idle state, which setDataSource requires whatever
            // state the last track left it in.
            player.reset();
            player.setDataSource(finalPath);
            markSelected(currentIndex);
            // prepare() is synchronous and blocks the handler's thread until the source is ready,
            // including for a remote URL.
            player.prepare();
            player.start();
            // Every completion goes through playNext, so mode 1 replays the track and the other
            // modes move on.
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    playNext();
                }
            });
        } catch (IOException io) {
            // Only IOException is caught and logged; the player stays unprepared and no skip to
            // another file follows.
            Logger.getSecondInstance().logMessage(io.toString());
        }
    }
    public void playPrevious() {
        movingBackward = true;
        switch (playMode) {
            case 0:// 顺序播放
                // Going back from index 0 wraps to the last entry.
                currentIndex = currentIndex - 1;
                if (currentIndex < 0) {
                    currentIndex = playList.size() - 1;
                }
                break;
            case 1:// 单曲循环

                break;
            case 2:// 随机播放
                // Unlike playNext, the random pick here may land on the current index.
                currentIndex = random.nextInt(playList.size());
                break;
            default:

                break;
        }
        Intent intent = new Intent();
        // The same actionNext action is broadcast when moving backward.
        intent.setAction(AppConfig.actionNext);
        sendBroadcast(intent);
        Logger.getSecondInstance().logMessage("currentListItme:" + currentIndex);
        playFile(playList.get(currentIndex).getFilePath());
    }


    /**
     * Only marks and stores the index; playback starts with a later playFile call.
     */
    public void setCurrentIndex(int currentIndex) {
        markSelected(currentIndex);
        this.currentIndex = currentIndex;
    }

    public void setSourceUri(String sourceUri) {
        this.sourceUri = sourceUri;
    }
    public int getPlayMode(){
        return playMode;
    }

    public boolean isPlaying(){
        return player.isPlaying();
    }
    public void togglePlayPause(){
        if(player.isPlaying()){
            // The offset is saved before pausing so getCurrentPosition keeps reporting it while
            // stopped.
            position = player.getCurrentPosition();
            player.pause();
            Intent intent = new Intent();
            intent.setAction(AppConfig.actionPlay);
            sendBroadcast(intent);
        }else{
            // start() resumes a paused player from where it stopped.
            player.start();
            Intent intent = new Intent();
            intent.setAction(AppConfig.actionPause);
            sendBroadcast(intent);
        }
    }

    public void pause(){
        if (player.isPlaying()) {
            position = player.getCurrentPosition();
            player.pause();
            Intent intent = new Intent();
            intent.setAction(AppConfig.actionPlay);
            sendBroadcast(intent);
        }

    }

    public String getCurrentTitle(){
        return  playList.get(currentIndex).getFileName();
    }
    public int getCurrentIndex(){
        return currentIndex;
    }
    public int getDuration(){
        return player.getDuration() ;
    }

    public List<FileListBean> getPlayList() {
        return playList;
    }


}
