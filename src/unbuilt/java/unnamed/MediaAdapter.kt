package unnamed

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.google.android.material.textview.MaterialTextView
import inno.gallerylocker.R
import java.io.File
import kk.imagelocker.ImageChildListActivity
import kk.imagelocker.ImageChildListHiddenActivity
import kk.imagelocker.ImageFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * One adapter serves three hosts. The constructor used fixes viewType for every row, so items,
 * holders and the host cast must all match that host. Lists for hosts 0 and 1 must hold only
 * GalleryItem, and host 2 only AlbumItem, or the casts in binding throw.
 */
class MediaAdapter : BaseRecyclerAdapter<Any, ChildViewHolderBase>{



    // 0: image child list, 1: hidden image child list, 2: albums of an ImageFragment
    val viewType: Int;
    val selectable: Boolean;
    val host: Any;

    constructor(activity: ImageChildListActivity,selectable: Boolean): super(DiffCallback(4),){
        host = activity;
        this.selectable = selectable;
        this.viewType = 0;
    }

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
     * Full bind. The payload overload also comes here when no selection payload is present.
     */
    override fun onBindViewHolder(holder: ChildViewHolderBase, position: Int) {
      when(viewType){
          0->{
              val m = this.getItem(position) as (GalleryItem);
              if (selectable) {
                  holder as SelectableChildViewHolder
                  val adp = holder.parentAdapter;
                  val main = adp.host as (ImageChildListActivity);
                  val binding = holder.itemBinding;

                  FileLockerUtils.loadFileThumbnail(
                      main,
                      m,
                      binding.primaryView as AppCompatImageView,
                      main.showImages
                  )
                  holder.updateSelectionState(m);


                  (binding.rootLayout as ConstraintLayout).setOnClickListener(
                      ItemClickListener(holder,main,m,2)
                  )
              } else {
                  holder as ChildViewHolder

                  val adp = holder.parentAdapter;
                  val main = adp.host as (ImageChildListActivity);
                  val binding = holder.itemBinding;

                  (binding.nameText as MaterialTextView).apply {
                      text = main.formatTitle(m.name)
                      isSelected = true;
                  }
                  (binding.sizeText as MaterialTextView).text  = AppHelpers.formatFileSize(main, m.size);
                  FileLockerUtils.loadFileThumbnail(
                      main,
                      m,
                      binding.thumbnail as AppCompatImageView,
                      main.showImages
                  )
                  holder.updateSelectionState(m);

                  (binding.rootLayout as RelativeLayout).setOnClickListener(
                      ItemClickListener(holder,main,m,3)
                  )
              }
          }
          1->{
              val  m = this.getItem(position) as (GalleryItem);
              if (selectable) {
                  holder as ImageChildViewHolder
                  val  binding = holder.itemBinding;
                  val  adp = holder.parentAdapter;
                  // Cancel the job left from this holder's previous item first; otherwise a late
                  // load could write the old thumbnail into the reused view.
                  holder.selectionState?.cancel();
                  val  imageChild = adp.host as (ImageChildListHiddenActivity);
                  val  image  = binding.primaryView as AppCompatImageView;
                  val  root = binding.rootLayout as ConstraintLayout;
                  // Clear before the new load starts, so the reused view never shows the previous
                  // item's image while loading.
                  FileLockerUtils.clearImage(
                      imageChild,
                      image
                  )
                  // Launched in the host's lifecycleScope, so it stops with the host. The job is
                  // kept on the holder so rebinding or recycling can cancel it.
                  holder.selectionState = imageChild.lifecycleScope.launch(Dispatchers.Main) {
                      imageChild.loadThumbnail(m, holder)
                  }
                  holder.updateSelectionState(m);

                  root.setOnClickListener(
                      ItemClickListener(holder,imageChild,m,4)
                  )
                  root.setOnLongClickListener(
                      ItemLongClickListener(holder,imageChild,m,1)
                  )
              } else {
                  holder as HiddenChildViewHolder
                  val  binding = holder.itemBinding;

                  val  root= binding.rootLayout as RelativeLayout;
                  val  imageChild = holder.parentAdapter.host as (ImageChildListHiddenActivity);
                  (binding.nameText as MaterialTextView).apply {
                      text = imageChild.formatTitle(m.name);
                      isSelected = true;
                  }
                  // Same cancel-then-clear order as the selectable branch, for the same reason.
                  holder.selectionState?.cancel();
                  FileLockerUtils.clearImage(
                      imageChild,
                      binding.thumbnail as AppCompatImageView
                  )
                  holder.selectionState = imageChild.lifecycleScope.launch(Dispatchers.Main) {
                      imageChild.loadThumbnail(m, holder)
                  }
                  holder.updateSelectionState(m);

                  root.setOnClickListener(
                      ItemClickListener(holder,imageChild,m,5)
                  )
                  root.setOnLongClickListener(
                      ItemLongClickListener(holder,imageChild,m,2)
                  )
              }
          }
          2->{
              val  m = this.getItem(position) as (AlbumItem);
              // The holder type picks the branch. onCreateViewHolder chose it from selectable.
              when(holder){
                  is SelectableAlbumViewHolder ->{
                        val  binding = holder.itemBinding;
                        val  name = binding.secondaryView as MaterialTextView;
                        val  image = binding.tertiaryView as AppCompatImageView;
                        val  adp = holder.parentAdapter;
                        val  fragment = adp.host as (ImageFragment);
                        val  activity = fragment.mainActivity;
                      val  selected = binding.optionsButton as AppCompatImageView;
                        name.text =activity.formatTitle( m.name);
                        (binding.primaryView as MaterialTextView).text = m.items.size.toString();
                            FileLockerUtils.clearImage(
                                fragment.mainActivity,
                                image
                            )
                      // Cancel before relaunching, so only the current album's cover load can set
                      // this image.
                      holder.selectionState?.cancel();
                     holder.selectionState =
                         fragment.lifecycleScope.launch(Dispatchers.Main) {
                             loadCover(adp, m, image)
                         }
                      image.setOnClickListener(
                          AlbumClickListener(fragment, m, 0)
                      )
                      image.setOnLongClickListener(
                          AlbumLongClickListener(fragment, m, 0)
                      )
                      selected.setOnClickListener(
                          AlbumClickListener(fragment, m, 1)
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
                          // An album "Trips" with 12 items is titled "Trips (12)" before
                          // formatTitle is applied.
                          text = activity.formatTitle(m.name + " (" + m.items.size + ")");
                      }
                      FileLockerUtils.clearImage(
                          fragment.mainActivity,
                          image
                      )

                      holder.selectionState?.cancel();
                      holder.selectionState = fragment.lifecycleScope.launch(Dispatchers.Main) {
                          loadCover(adp, m, image)
                      }
                      root.setOnClickListener(
                          AlbumClickListener(fragment, m, 2)
                      )
                      root.setOnLongClickListener(
                          AlbumLongClickListener(fragment, m, 1)
                      )
                      (binding.optionsButton as AppCompatImageView).setOnClickListener(
                          AlbumClickListener(fragment, m, 3)
                      )

                  }
              }
          }
      }
    }

    /**
     * Selection-only updates skip the thumbnail reload. If any payload equals "payload_selection",
     * only the selection state is refreshed and every other payload in the list is ignored. Empty
     * or other payloads fall back to a full bind. The album host uses the base handling.
     */
    override fun onBindViewHolder(holder: ChildViewHolderBase, position: Int, payloads: MutableList<Any>) {
      if(viewType == 0 || viewType == 1){
          if(payloads.isNotEmpty()){
              if(payloads.any { it == "payload_selection" }){
                  val item = getItem(position) as GalleryItem;
                  if (viewType == 0) {
                      if (selectable) (holder as SelectableChildViewHolder).updateSelectionState(item)
                      else (holder as ChildViewHolder).updateSelectionState(item)
                  } else {
                      if (selectable) (holder as ImageChildViewHolder).updateSelectionState(item)
                      else (holder as HiddenChildViewHolder).updateSelectionState(item)
                  }
                  return;
              }
          }
          onBindViewHolder(holder, position);
      }
      else super.onBindViewHolder(holder, position, payloads);
    }

    /**
     * The viewType parameter is ignored. The holder type comes from this.viewType and selectable,
     * which never change for the adapter's life.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType : Int
    ): ChildViewHolderBase {
        val adp  = this.host;
        when(this.viewType){
            0->{
                val  activity = adp as (ImageChildListActivity);
                return if (selectable) SelectableChildViewHolder(this,
                    ImageChildBinding.inflateChildItem(activity.layoutInflater, parent)
                ) else ChildViewHolder(this,
                    ItemAlbumBinding.inflate(
                        activity.layoutInflater,
                        parent
                    )
                )
            }
            1->{
                val  imageChild = adp as (ImageChildListHiddenActivity);
                return if (selectable) ImageChildViewHolder(this,
                    ImageChildBinding.inflateChildItem(imageChild.layoutInflater, parent)
                ) else HiddenChildViewHolder(this,
                    ItemAlbumBinding.inflate(
                        imageChild.layoutInflater,
                        parent
                    )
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
     * Hosts 1 and 2 keep a load job per holder, so they cancel it and clear the image when a view
     * is recycled. Host 0's holders are left as they are.
     */
    override fun onViewRecycled(holder: ChildViewHolderBase) {
       when(viewType){
           1->{
               when(holder){
                   is ImageChildViewHolder ->{
                       holder.selectionState?.cancel();
                       val  adp = holder.parentAdapter;
                       val  activity = adp.host as (ImageChildListHiddenActivity);
                       FileLockerUtils.clearImage(activity, holder.itemBinding.primaryView as AppCompatImageView)
                   }
                   is HiddenChildViewHolder ->{
                       holder.selectionState?.cancel();
                       val  adp = holder.parentAdapter;
                       val  activity = adp.host as (ImageChildListHiddenActivity);
                       FileLockerUtils.clearImage(activity, holder.itemBinding.thumbnail as AppCompatImageView)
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

    suspend fun loadCoverImage(album: AlbumItem, imageView: ImageView)  {
        val fragment = host as (ImageFragment);
        // An empty album shows a placeholder chosen by showImages instead of a thumbnail.
        val item = album.items.firstOrNull ()
        val mainActivity = fragment.mainActivity;
        if (item == null) {
            imageView.setImageResource(if(fragment.showImages)R.drawable.album_placeholder_images else R.drawable.album_placeholder_videos)
            return
        } else {
            // The file is read from the hidden folder under its root, e.g.
            // "<root>/.innogallerylocker/a.jpg" for fileName "a.jpg".
            val rootPath = mainActivity.getRootPath(item.fileName);

            FileLockerUtils.loadAlbumThumbnail(
                fragment.mainActivity,
                "$rootPath/.innogallerylocker/${item.fileName}",
                item,
                imageView,
                fragment.showImages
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
            // Albums with no stored cover entry use their first item.
            if (!imageFragment.albumFiles.containsKey(album.name)) {
                adapter.loadCoverImage(album, imageView)
                return
            }
            val coverFiles = imageFragment.albumFiles[album.name]
            // A stored entry is used only when its first element is "1". Any other value, or a
            // null entry, shows the placeholder rather than the first item. Element 1 holds the
            // cover's file name, so the entry needs at least two elements.
            if (coverFiles == null || coverFiles[0] != "1") {
                imageView.setImageResource(
                    if(imageFragment.showImages) R.drawable.album_placeholder_images
                    else R.drawable.album_placeholder_videos
                )
            } else {
                val localRootPath = imageFragment.mainActivity.getRootPath(
                    coverFiles[1]
                );

                val exists =
                    File("$localRootPath/.innogallerylocker/${coverFiles[1]}").exists()
                // The stored cover is kept only while its file still exists and the album still
                // contains an item with that name.
                if (exists && album.items.isNotEmpty() && album.items.any { it.fileName == coverFiles[1] }) {
                    // buildCoverItem runs on the IO dispatcher; the thumbnail load then resumes on
                    // the caller's dispatcher.
                    val coverItem = withContext(Dispatchers.IO) {
                        imageFragment.buildCoverItem(coverFiles)
                    }

                    FileLockerUtils.loadAlbumThumbnail(
                        imageFragment.mainActivity,
                        "$localRootPath/.innogallerylocker/${coverFiles[1]}",
                        coverItem,
                        imageView,
                        imageFragment.showImages
                    )
                } else {
                    // A stale cover is removed off the main thread, then the album falls back to
                    // its first item.
                    withContext(Dispatchers.IO) {
                        imageFragment.clearAlbumCover(album)
                    }
                    adapter.loadCoverImage(album, imageView);
                }
            }

        }
    }

}
