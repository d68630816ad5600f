// Stand-in for com.sybu.videoplayer.VideoPlayerView, which is not served here: a video surface
// with overlay, error and loading views, a title, previous/next buttons and a player that plays
// one source at a time through android.media.MediaPlayer.
package com.sybu.videoplayer;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class VideoPlayerView extends FrameLayout {
    public interface PreviousNextListener {
        void onPrevious();

        void onNext();
    }

    /** The views inside the player. */
    public static final class Binding {
        public View overlayView;
        public TextView errorView;
        public ProgressBar loadingView;
        public TextView titleView;
        public Button previousButton;
        public Button nextButton;
    }

    /** Plays one source: the source is set, then prepared; it starts once prepared when playWhenReady. */
    public static final class Player {
        public final MediaPlayer mediaPlayer = new MediaPlayer();
        private boolean playWhenReady;

        public void setMediaItem(Uri uri) throws java.io.IOException {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(uri.getPath());
        }

        public void setPlayWhenReady(boolean play) {
            playWhenReady = play;
        }

        public void prepare() {
            mediaPlayer.setOnPreparedListener(mp -> {
                if (playWhenReady) mp.start();
            });
            mediaPlayer.prepareAsync();
        }
    }

    public final Binding binding = new Binding();
    public boolean isSourceSet;
    public Player player;
    public PreviousNextListener previousNextListener;
    private String titleName;
    private boolean enableNext, enablePrevious;
    private final SurfaceView surface;

    public VideoPlayerView(Context context) {
        this(context, null);
    }

    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        surface = new SurfaceView(context);
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        binding.overlayView = new View(context);
        binding.overlayView.setBackgroundColor(Color.BLACK);
        addView(binding.overlayView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        binding.loadingView = new ProgressBar(context);
        addView(binding.loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        binding.errorView = new TextView(context);
        binding.errorView.setText("Can't play this video");
        binding.errorView.setTextColor(Color.WHITE);
        binding.errorView.setVisibility(GONE);
        addView(binding.errorView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        LinearLayout controls = new LinearLayout(context);
        binding.previousButton = new Button(context);
        binding.previousButton.setText("<");
        binding.previousButton.setOnClickListener(v -> {
            if (enablePrevious && previousNextListener != null) previousNextListener.onPrevious();
        });
        binding.titleView = new TextView(context);
        binding.titleView.setTextColor(Color.WHITE);
        binding.nextButton = new Button(context);
        binding.nextButton.setText(">");
        binding.nextButton.setOnClickListener(v -> {
            if (enableNext && previousNextListener != null) previousNextListener.onNext();
        });
        controls.addView(binding.previousButton);
        controls.addView(binding.titleView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        controls.addView(binding.nextButton);
        controls.setVisibility(GONE);
        addView(controls, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String title) {
        titleName = title;
        binding.titleView.setText(title);
    }

    public boolean getEnableNext() {
        return enableNext;
    }

    public void setEnableNext(boolean enable) {
        enableNext = enable;
        binding.nextButton.setEnabled(enable);
    }

    public boolean getEnablePrevious() {
        return enablePrevious;
    }

    public void setEnablePrevious(boolean enable) {
        enablePrevious = enable;
        binding.previousButton.setEnabled(enable);
    }

    public void initPlayer() {
        player = new Player();
        surface.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                if (player != null) player.mediaPlayer.setDisplay(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        });
    }

    public void resetPlayer() {
        if (player != null) player.mediaPlayer.reset();
    }

    public void showControls() {
        binding.titleView.setText(titleName);
        binding.previousButton.setEnabled(enablePrevious);
        binding.nextButton.setEnabled(enableNext);
        ((View) binding.titleView.getParent()).setVisibility(VISIBLE);
    }

    public void showError() {
        binding.errorView.setVisibility(VISIBLE);
    }

    public void release() {
        if (player != null) player.mediaPlayer.release();
        player = null;
    }
}
