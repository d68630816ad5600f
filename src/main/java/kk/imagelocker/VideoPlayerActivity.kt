/*
 * Copies the list that saveList stored in the companion and starts at the position extra,
 * defaulting to 0. An empty list finishes the activity at once. Otherwise refreshVideoUi launches
 * startVideo in lifecycleScope. playAt ignores an index outside the list. For a valid index, it
 * clears isSourceSet before relaunching, so the view takes a new source. The player view is
 * released in onDestroy.
 */
package kk.imagelocker

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.sybu.videoplayer.VideoPlayerView
import inno.gallerylocker.R
import kotlinx.coroutines.launch
import unnamed.FolderResolver
import unnamed.GalleryItem
import unnamed.startVideo

/** Plays an album's locked videos, from the tapped one (extra position), previous/next in order. */
class VideoPlayerActivity : FolderResolver() {
    class Binding(val videoView: VideoPlayerView)

    lateinit var binding: Binding
    /**
     * A copy of savedList, so a later saveList call doesn't change the list this player is
     * showing.
     */
    @JvmField var mediaItems: List<GalleryItem> = emptyList()
    /**
     * Not checked against the list size in onCreate. Only playAt bounds-checks its index.
     */
    @JvmField var currentIndex = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.video_player_activity)
        binding = Binding(findViewById(R.id.videoView))
        mediaItems = ArrayList(savedList)
        currentIndex = intent.getIntExtra("position", 0)
        if (mediaItems.isEmpty()) finish() else refreshVideoUi()
    }

    fun refreshVideoUi() {
        lifecycleScope.launch { startVideo() }
    }

    /** A new source for the video at index. */
    fun playAt(index: Int) {
        if (index < 0 || index >= mediaItems.size) return
        currentIndex = index
        // Clearing the flag before the relaunch tells the view that the current source is stale.
        binding.videoView.isSourceSet = false
        refreshVideoUi()
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.videoView.release()
    }

    companion object {
        /** The album's videos as the album screen hands them over before it opens the player. */
        private var savedList: List<GalleryItem> = emptyList()

        @JvmStatic
        fun saveList(list: List<GalleryItem>) {
            // A copy is stored, so later changes to the caller's list don't reach the player.
            savedList = ArrayList(list)
        }
    }
}
