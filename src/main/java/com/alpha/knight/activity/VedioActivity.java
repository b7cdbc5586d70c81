package com.alpha.knight.activity;

import android.os.Bundle;
import android.view.WindowManager;

import com.alpha.knight.BaseActivity;
import com.alpha.knight.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * Plays the video of extra "url" (a remote URL or a local file path) at once, filling the screen.
 */
public class VedioActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_vedio);
        JCVideoPlayerStandard player = findViewById(R.id.videoplayer);
        String url = getIntent().getStringExtra("url");
        if (url == null) {
            finish();
            return;
        }
        player.setUp(url, JCVideoPlayer.SCREEN_LAYOUT_NORMAL, "");
        player.startVideo();
    }

    @Override
    public void onBackPressed() {
        // Leaves the player's own full-screen window first.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        JCVideoPlayer.releaseAllVideos();
    }
}
