package tv.danmaku.ijk.media.player;

/**
 * Stand-in for ijkplayer's native player: the app's video view plays through Android's
 * MediaPlayer instead, so there is no native library to load or profile.
 */
public class IjkMediaPlayer {
    public static void loadLibrariesOnce(Object libLoader) {
    }

    public static void native_profileBegin(String libName) {
    }

    public static void native_profileEnd() {
    }
}
