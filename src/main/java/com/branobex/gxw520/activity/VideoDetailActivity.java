/*
 * Shows one video with its preview image, both passed in as Intent extras by the static launcher.
 * onCreate reads the two extras, binds the views and click listeners, then sets the
 * JZVideoPlayerStandard to the video URL and loads the preview into both the player's thumbnail
 * and a separate image view. Back presses go to the player first, and pausing the screen releases
 * all players.
 */
package com.branobex.gxw520.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.branobex.gxw520.R;
import com.branobex.gxw520.utiles.ImageLoaderManager;

public class VideoDetailActivity extends BaseActivityPermisionActivity implements View.OnClickListener{
    private static final String TAG_IMAGEURL = "image_url";
    private static final String TAG_VIDEOURL = "video_url";
    private ImageView image_close;
    private JZVideoPlayerStandard jzVideoPlayer;
    private ImageView image_start;
    private ImageView image_video;
    private String mImageUrl;
    private RelativeLayout relative_start;
    private String mVideoUrl;

    /**
     * Starting the screen here keeps the extra keys the same as those onCreate reads; a null URL
     * is stored as null and passed on unchanged.
     */
    public static void openVideoDetailActivity(Context mCotext, String imageUrl, String videoUrl) {
        Intent it = new Intent(mCotext, VideoDetailActivity.class);
        it.putExtra(TAG_IMAGEURL, imageUrl);
        it.putExtra(TAG_VIDEOURL, videoUrl);
        mCotext.startActivity(it);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detail);
        // The extras must be read before initUI, because initUI already hands mImageUrl to the
        // image loader for image_video.
        mImageUrl = getIntent().getStringExtra(TAG_IMAGEURL);
        mVideoUrl = getIntent().getStringExtra(TAG_VIDEOURL);
        initUI();
        setUI();
        jzVideoPlayer.setUp(mVideoUrl, 1, "");
        ImageLoaderManager.getInstance(this).displayImage(jzVideoPlayer.thumbImageView, mImageUrl);
    }

    private void initUI() {
        image_close = (ImageView) findViewById(R.id.image_close);
        jzVideoPlayer = (JZVideoPlayerStandard) findViewById(R.id.ijkVideoView);
        relative_start = (RelativeLayout) findViewById(R.id.relative_start);
        // The start overlay is hidden as soon as it is found, and nothing else in this class shows
        // it again.
        relative_start.setVisibility(View.GONE);
        image_video = (ImageView) findViewById(R.id.image_video);
        image_start = (ImageView) findViewById(R.id.image_start);
        ImageLoaderManager.getInstance(this).displayImage(image_video,mImageUrl);
    }

    private void setUI() {
        image_close.setOnClickListener(this);
        image_start.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // The player gets the first chance to handle the key, and the activity's own back handling
        // runs only when backPress() returns false.
        if (!JZVideoPlayer.backPress()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        jzVideoPlayer.setTop(0);
        // Releasing every player on pause stops playback once the screen leaves the foreground.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onClick(View v) {
        // Only the close button has its own case, which ends the activity; any other clicked view
        // falls to default.
        switch (v.getId()){
            case R.id.image_close:
                finish();
                break;
            default:
                break;
        }
    }

}
