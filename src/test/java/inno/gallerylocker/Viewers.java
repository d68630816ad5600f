/*
 * Reaches the viewer, player and slideshow screens through the same taps a user makes: open the
 * main screen, pick the images or videos tab, tap the album's tile, then tap an item or the
 * slideshow menu entry. Each step builds the next activity from the intent the previous one
 * started, so callers get that intent back rather than a screen.
 */
package inno.gallerylocker;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import kk.gallerylock.GalleryMainActivity;
import kk.imagelocker.ImageChildListHiddenActivity;
import kk.imagelocker.ImageFragment;

import org.robolectric.Robolectric;

import static inno.gallerylocker.MainScreens.waitFor;
import static org.robolectric.Shadows.shadowOf;

/** The viewer, the player and the slideshow opened as the program opens them: the album's tile on the main screen, then the album's item. */
final class Viewers {
    /** Opens the album from its tile on the main screen (images tab or videos tab) and waits for its items. */
    static ImageChildListHiddenActivity openAlbum(String name, boolean image) throws Exception {
        GalleryMainActivity main = MainScreens.openMain();
        // Index 1 is the videos tab; false switches to it without animation.
        if (!image) main.binding.viewPager.setCurrentItem(1, false);
        // Waiting until every folder has a laid-out child keeps indexOf in step with the child
        // positions.
        waitFor(() -> fragment(main, image) != null && fragment(main, image).folderNames.contains(name)
                && fragment(main, image).binding.recyclerView.getChildCount() == fragment(main, image).folderNames.size());
        ImageFragment fragment = fragment(main, image);
        fragment.binding.recyclerView.getChildAt(fragment.folderNames.indexOf(name)).findViewById(R.id.tertiaryView).performClick();
        ImageChildListHiddenActivity album = Robolectric.buildActivity(ImageChildListHiddenActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // The main looper is idled inside the poll so that the posted work which fills the grid
        // runs.
        waitFor(() -> { shadowOf(Looper.getMainLooper()).idle(); return !album.items.isEmpty() && grid(album).getChildCount() == album.items.size(); });
        return album;
    }

    private static ImageFragment fragment(GalleryMainActivity main, boolean image) {
        // firstFragment backs the images tab, and secondFragment backs the videos tab.
        return image ? main.firstFragment : main.secondFragment;
    }

    static RecyclerView grid(ImageChildListHiddenActivity album) {
        return (RecyclerView) album.binding.imageGrid;
    }

    /** Taps the album's item at position and hands back the screen's intent it starts. */
    static Intent tap(ImageChildListHiddenActivity album, int position) {
        // The child index equals the item position only because openAlbum waited for every item to
        // be laid out.
        grid(album).getChildAt(position).performClick();
        return shadowOf(album).getNextStartedActivity();
    }

    static Intent viewerIntent(String album, int position) throws Exception {
        return tap(openAlbum(album, true), position);
    }

    static Intent videoIntent(String album, int position) throws Exception {
        return tap(openAlbum(album, false), position);
    }

    /** The album's slideshow entry (its menu). */
    static Intent slideshowIntent(String name) throws Exception {
        ImageChildListHiddenActivity album = openAlbum(name, true);
        shadowOf(album).clickMenuItem(R.id.clh_slideshow);
        return shadowOf(album).getNextStartedActivity();
    }
}
