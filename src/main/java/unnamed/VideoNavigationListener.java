/*
 * Moves the player one video back or forward by calling playAt with the neighbouring index.
 */
package unnamed;

import com.sybu.videoplayer.VideoPlayerView;

import kk.imagelocker.VideoPlayerActivity;

/** The player's previous/next buttons: step to the neighbouring video of the album and play it. */
public final class VideoNavigationListener implements VideoPlayerView.PreviousNextListener {
    public final VideoPlayerActivity activity;
    public final int kind;

    public VideoNavigationListener(VideoPlayerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onPrevious() {
        // The neighbour index is passed as it is: with current 4, previous asks for 3 and next
        // asks for 5.
        activity.playAt(activity.currentIndex - 1);
    }

    @Override
    public void onNext() {
        activity.playAt(activity.currentIndex + 1);
    }
}
