/*
 * Locks three playable videos and a fourth whose file is absent, opens the player from the first
 * tile of the Films album, and steps through it with next and previous. The playing helper reads
 * Robolectric's shadow of the view's media player, so a step counts only once the expected file is
 * the data source and playback has started. Stepping onto the missing video must show a toast and
 * still move the index.
 */
package inno.gallerylocker;

import android.app.Application;

import com.sybu.videoplayer.VideoPlayerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;

import kk.imagelocker.VideoPlayerActivity;

import unnamed.FileLockerUtils;
import unnamed.GalleryItem;
import unnamed.StorageHelper;

import static inno.gallerylocker.MainScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        MainScreens.reset();
    }

    /**
     * Both conditions matter: the data source alone would also match a player that is prepared but
     * not yet started.
     */
    private static boolean playing(VideoPlayerView view, String path) {
        ShadowMediaPlayer player = shadowOf(view.player.mediaPlayer);
        return DataSource.toDataSource(path).equals(player.getDataSource())
                && player.getState() == ShadowMediaPlayer.State.STARTED;
    }

    @Test
    public void playsTheAlbumsVideosInOrderWithPreviousAndNext() throws Exception {
        String root = StorageHelper.instance.getInternalPath(app);
        for (String id : new String[]{"41", "42", "43"}) {
            GalleryItem item = new GalleryItem(id, "clip" + id + ".mp4", "Films");
            FileLockerUtils.insertLockedFile(app, item, false);
            File file = new File(root + "/.innogallerylocker/" + id);
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), new byte[]{0, 0, 0, 24});
            // MediaInfo registers a 5000 ms duration with no preparation delay, so the shadow
            // player can prepare this path instead of failing.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(5000, 0));
        }
        // No file is written for id 44, which sets up the final next step.
        FileLockerUtils.insertLockedFile(app, new GalleryItem("44", "gone.mp4", "Films"), false);
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, Viewers.videoIntent("Films", 0)).setup().get();
        VideoPlayerView view = player.findViewById(R.id.videoView);
        waitFor(() -> playing(view, root + "/.innogallerylocker/41"));
        assertEquals("clip41.mp4", view.getTitleName());
        // At index 0 there is nothing before, so previous is disabled.
        assertFalse(view.getEnablePrevious());

        view.binding.nextButton.performClick();
        waitFor(() -> playing(view, root + "/.innogallerylocker/42"));
        assertEquals("clip42.mp4", view.getTitleName());
        view.binding.previousButton.performClick();
        waitFor(() -> playing(view, root + "/.innogallerylocker/41"));
        view.binding.nextButton.performClick();
        // Here the test waits only for the index to change before it presses next again.
        waitFor(() -> player.currentIndex == 1);
        view.binding.nextButton.performClick();
        waitFor(() -> playing(view, root + "/.innogallerylocker/43"));
        // Index 2 has items on both sides, the one after it being the fileless row.
        assertTrue(view.getEnablePrevious() && view.getEnableNext());
        // the last one's file is missing: a toast, nothing new plays
        view.binding.nextButton.performClick();
        waitFor(() -> "Video not found".equals(ShadowToast.getTextOfLatestToast()));
        // The index still advances onto the missing item.
        assertEquals(3, player.currentIndex);
    }
}
