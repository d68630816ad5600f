/*
 * Fills a RecyclerView with either the thumbnails of a hidden image list or album rows. The mode
 * is fixed by the constructor that built the adapter. onCreateViewHolder picks the holder and
 * layout from that mode, and onBindViewHolder fills the holder and starts a thumbnail or cover
 * load as a coroutine in the host's lifecycleScope. onViewRecycled cancels that job and clears the
 * image. Each holder keeps its running job in selectionState, and that job is cancelled before any
 * new load so a reused row does not keep loading for the item it showed before. Album covers go
 * through loadCover, which can fall back to loadCoverImage and the album's first item.
 */
package unnamed

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textview.MaterialTextView
import inno.gallerylocker.R
import java.io.File
import androidx.constraintlayout.widget.ConstraintLayout
import kk.imagelocker.ImageChildListHiddenActivity
import kk.imagelocker.ImageFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Items are typed Any so one ListAdapter can serve both GalleryItem rows and AlbumItem rows; the
 * mode decides which cast is applied.
 */
class MediaAdapter : ListAdapter<Any, RecyclerView.ViewHolder>{



    // 0: image child list, 1: hidden image child list, 2: albums of an ImageFragment
    val viewType: Int;
    /**
     * For albums, true picks the grid holder and false the list holder in onCreateViewHolder; in
     * the hidden list, the full bind fills rows only when it is true.
     */
    val selectable: Boolean;
    /**
     * Holds the ImageChildListHiddenActivity or ImageFragment passed in; every method casts it
     * back according to viewType, so host and mode must stay paired.
     */
    val host: Any;

    constructor(hiddenImageChild: ImageChildListHiddenActivity,selectable: Boolean): super(DiffCallback(3),){
        host = hiddenImageChild;
        this.selectable = selectable;
        this.viewType = 1;
    }

    constructor(fragment: ImageFragment,selectable: Boolean) : super(DiffCallback(2),) {
        host = fragment;
        this.selectable = selectable;
        this.viewType = 2;
    }

    /**
     * Full bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
      // Rows are cast to GalleryItem in mode 1 and to AlbumItem in mode 2, so a submitted list
      // that doesn't match the mode throws ClassCastException here.
      when(viewType){
          1->{
              val  item = this.getItem(position) as (GalleryItem);
              if (selectable) {
                  holder as ImageChildViewHolder
                  val  binding = holder.itemBinding;
                  val  adp = holder.parentAdapter;
                  // Cancelling the holder's previous job first stops a still-running load for the
                  // item this holder showed before from drawing into the reused view.
                  holder.selectionState?.cancel();
                  val  imageChild = adp.host as (ImageChildListHiddenActivity);
                  val  image  = binding.primaryView as AppCompatImageView;
                  val  root = binding.root as ConstraintLayout;
                  FileLockerUtils.clearImage(
                      imageChild,
                      image
                  )
                  // The load runs on the main thread in the activity's lifecycleScope, so it also
                  // ends when that lifecycle is destroyed; its Job is kept so the next bind or a
                  // recycle can cancel it.
                  holder.selectionState = imageChild.lifecycleScope.launch(Dispatchers.Main) {
                      imageChild.loadThumbnail(item, holder)
                  }
                  // Selection is drawn right away and doesn't wait for the thumbnail job.
                  holder.updateSelectionState(item);

                  root.setOnClickListener(
                      ItemClickListener(holder,imageChild,item,4)
                  )
                  root.setOnLongClickListener(
                      ItemLongClickListener(holder,imageChild,item,1)
                  )
              }
          }
          2->{
              val  album = this.getItem(position) as (AlbumItem);
              when(holder){
                  is SelectableAlbumViewHolder ->{
                        val  binding = holder.itemBinding;
                        val  name = binding.secondaryView as MaterialTextView;
                        val  image = binding.tertiaryView as AppCompatImageView;
                        val  adp = holder.parentAdapter;
                        val  fragment = adp.host as (ImageFragment);
                        val  activity = fragment.mainActivity;
                      val  optionsButton = binding.optionsButton as AppCompatImageView;
                        // Grid rows show the resolved name and the item count in separate views;
                        // the count is the raw size of album.items, e.g. 5 becomes "5".
                        name.text =activity.resolveString( album.name);
                        (binding.primaryView as MaterialTextView).text = album.items.size.toString();
                            FileLockerUtils.clearImage(
                                fragment.mainActivity,
                                image
                            )
                      holder.selectionState?.cancel();
                     holder.selectionState =
                         fragment.lifecycleScope.launch(Dispatchers.Main) {
                             loadCover(adp, album, image)
                         }
                      // In the grid, the cover image takes taps and long presses, and the options
                      // button has its own listener.
                      image.setOnClickListener(
                          AlbumClickListener(fragment, album, 0)
                      )
                      image.setOnLongClickListener(
                          AlbumLongClickListener(fragment, album, 0)
                      )
                      optionsButton.setOnClickListener(
                          AlbumClickListener(fragment, album, 1)
                      )

                  }
                  is AlbumViewHolder ->{
                      val  binding = holder.itemBinding;
                      val  image = binding.secondaryView as AppCompatImageView;
                      val  root = binding.tertiaryView as RelativeLayout;
                      val  adp = holder.parentAdapter;
                      val  fragment = adp.host as (ImageFragment);
                      val  activity = fragment.mainActivity;
                      (binding.primaryView as MaterialTextView).apply {
                          // List rows join name and count before resolveString, e.g. name "Trips"
                          // with 5 items gives "Trips (5)".
                          text = activity.resolveString(album.name + " (" + album.items.size + ")");
                      }
                      FileLockerUtils.clearImage(
                          fragment.mainActivity,
                          image
                      )

                      holder.selectionState?.cancel();
                      holder.selectionState = fragment.lifecycleScope.launch(Dispatchers.Main) {
                          loadCover(adp, album, image)
                      }
                      // In the list, the whole row takes taps and long presses instead of the
                      // image.
                      root.setOnClickListener(
                          AlbumClickListener(fragment, album, 2)
                      )
                      root.setOnLongClickListener(
                          AlbumLongClickListener(fragment, album, 1)
                      )
                      (binding.optionsButton as AppCompatImageView).setOnClickListener(
                          AlbumClickListener(fragment, album, 3)
                      )

                  }
              }
          }
      }
    }

    /**
     * A selection-only change, marked by a "payload_selection" payload, redraws just the selection
     * state and keeps the current thumbnail without reloading it; an empty payload list or any
     * other payload runs the full bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
      // Other modes go to the base class, which by RecyclerView's default ignores payloads and
      // calls the two-argument bind.
      if(viewType == 1){
          if(payloads.isNotEmpty()){
              if(payloads.any { it == "payload_selection" }){
                  val item = getItem(position) as GalleryItem;
                  (holder as ImageChildViewHolder).updateSelectionState(item)
                  return;
              }
          }
          onBindViewHolder(holder, position);
      }
      else super.onBindViewHolder(holder, position, payloads);
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType : Int
    ): RecyclerView.ViewHolder {
        val adp  = this.host;
        // The viewType parameter shadows the property and is not used; the layout comes from
        // this.viewType, and any mode other than 1 is treated as albums.
        when(this.viewType){
            1->{
                val  imageChild = adp as (ImageChildListHiddenActivity);
                return ImageChildViewHolder(this,
                    ImageChildBinding.inflateChildItem(imageChild.layoutInflater, parent)
                )
            }
           else ->{
               val fragment = adp as (ImageFragment)
               return if(selectable) SelectableAlbumViewHolder(this,ImageChildBinding.inflateAlbumGridItem(fragment.layoutInflater, parent))
               else AlbumViewHolder(this, ImageChildBinding.inflateAlbumListItem(fragment.layoutInflater, parent));
           }
        }
    }


    /**
     * Mirrors the bind: the holder's job is cancelled and its image cleared so an off-screen row
     * stops loading; holders of other classes are left untouched.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
       when(viewType){
           1->{
               when(holder){
                   is ImageChildViewHolder ->{
                       holder.selectionState?.cancel();
                       val  adp = holder.parentAdapter;
                       val  activity = adp.host as (ImageChildListHiddenActivity);
                       FileLockerUtils.clearImage(activity, holder.itemBinding.primaryView as AppCompatImageView)
                   }
               }
           }
           2->{
               when(holder){
                   is SelectableAlbumViewHolder ->{
                       holder.selectionState?.cancel();
                       val  activity = (holder.parentAdapter.host as ImageFragment).mainActivity;
                       FileLockerUtils.clearImage(activity, holder.itemBinding.tertiaryView as AppCompatImageView)
                   }
                   is AlbumViewHolder ->{
                       holder.selectionState?.cancel();
                       val  activity = (holder.parentAdapter.host as ImageFragment).mainActivity;
                       FileLockerUtils.clearImage(activity, holder.itemBinding.secondaryView as AppCompatImageView)
                   }
               }
           }
       }
    }

    /**
     * Shows the album's first item as its cover, or the placeholder for the fragment's media kind
     * (images or videos) when the album is empty.
     */
    suspend fun loadCoverImage(album: AlbumItem, imageView: ImageView)  {
        val fragment = host as (ImageFragment);
        val item = album.items.firstOrNull ()
        val mainActivity = fragment.mainActivity;
        if (item == null) {
            imageView.setImageResource(if(fragment.isImage)R.drawable.album_placeholder_images else R.drawable.album_placeholder_videos)
            return
        } else {
            // The item's file is read from the storage root reported for its id, at
            // <root>/.innogallerylocker/<id>.
            val rootPath = mainActivity.getStorageRoot(item.id);

            FileLockerUtils.loadAlbumThumbnail(
                fragment.mainActivity,
                "$rootPath/.innogallerylocker/${item.id}",
                item,
                imageView,
                fragment.isImage
            )
        }
    }

    companion object {
        // Uses the album's stored cover when it is still present, otherwise falls back to the first item.
        @JvmStatic
        suspend fun loadCover(
            adapter: MediaAdapter,
            album: AlbumItem,
            imageView: ImageView
        ) {
            val imageFragment = adapter.host as (ImageFragment);
            // albumFiles is keyed by album name; with no entry there is no stored cover, so the
            // first item is used.
            if (!imageFragment.albumFiles.containsKey(album.name)) {
                adapter.loadCoverImage(album, imageView)
                return
            }
            val coverFiles = imageFragment.albumFiles[album.name]
            // A null entry, or a first element other than the string "1", shows the placeholder
            // even if the album has items; only "1" lets the id stored at index 1 be tried.
            if (coverFiles == null || coverFiles[0] != "1") {
                imageView.setImageResource(
                    if(imageFragment.isImage) R.drawable.album_placeholder_images
                    else R.drawable.album_placeholder_videos
                )
            } else {
                val localRootPath = imageFragment.mainActivity.getStorageRoot(
                    coverFiles[1]
                );

                val exists =
                    File("$localRootPath/.innogallerylocker/${coverFiles[1]}").exists()
                // The stored id is used only when its file exists and the album still holds an
                // item with that id; if that item has left the album, the check fails and the else
                // branch runs.
                if (exists && album.items.isNotEmpty() && album.items.any { it.id == coverFiles[1] }) {
                    // buildCoverItem runs on the IO dispatcher; the thumbnail load then continues
                    // on the caller's main-thread context.
                    val coverItem = withContext(Dispatchers.IO) {
                        imageFragment.buildCoverItem(coverFiles)
                    }

                    FileLockerUtils.loadAlbumThumbnail(
                        imageFragment.mainActivity,
                        "$localRootPath/.innogallerylocker/${coverFiles[1]}",
                        coverItem,
                        imageView,
                        imageFragment.isImage
                    )
                } else {
                    // The stale cover is cleared on the IO dispatcher first, and only then is the
                    // first item shown instead.
                    withContext(Dispatchers.IO) {
                        imageFragment.clearAlbumCover(album)
                    }
                    adapter.loadCoverImage(album, imageView);
                }
            }

        }
    }

}
