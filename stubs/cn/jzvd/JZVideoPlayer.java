// Stand-in for JiaoZiVideoPlayer 6's JZVideoPlayer, not the real SDK: video decoding is a device's job and is not rebuilt; the view keeps the url and title it is set up with.
package cn.jzvd;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Base of the video player views. The stand-in plays nothing, so it never leaves its place in the
 * layout (no full-screen or small-window mode).
 */
public abstract class JZVideoPlayer extends FrameLayout {
    /** The player set up last, until the players are released. */
    private static JZVideoPlayer sCurrentPlayer;

    public String url;
    public Object[] objects;
    public int currentScreen;

    public JZVideoPlayer(Context context) {
        super(context);
    }

    public JZVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param url    the video's address
     * @param screen the kind of place the player sits in
     * @param objects objects[0], when given, is the title
     */
    public void setUp(String url, int screen, Object... objects) {
        this.url = url;
        this.currentScreen = screen;
        this.objects = objects;
        sCurrentPlayer = this;
    }

    /**
     * Gives the back key to the player first. It returns true only when a full-screen player went
     * back to its place; the stand-in is never full screen, so the key goes on to the page.
     */
    public static boolean backPress() {
        return false;
    }

    /** Releases every player: none stays current. */
    public static void releaseAllVideos() {
        sCurrentPlayer = null;
    }
}
