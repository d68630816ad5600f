/*
 * Adapts a list of gallery items into rows for an image child list or its hidden counterpart, in
 * either a selectable or a plain layout. onCreateViewHolder builds the holder from viewType and
 * selectable and hands it this adapter. Binding later reads host back through
 * holder.parentAdapter. A full bind sets the row's thumbnail, selection state and click listeners,
 * while the payload overload refreshes only the selection. In host 1 each holder keeps its
 * thumbnail job in selectionState, and both bind and onViewRecycled cancel that job before the
 * view is reused.
 */
package unnamed

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textview.MaterialTextView
import inno.gallerylocker.R
import java.io.File
import kk.imagelocker.ImageChildListActivity
import kk.imagelocker.ImageChildListHiddenActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * One adapter serves three hosts. The constructor used fixes viewType for every row, so items,
 * holders and the host cast must all match that host. Lists for hosts 0 and 1 must hold only
 * GalleryItem, and host 2 only AlbumItem, or the casts in binding throw.
 */
class MediaAdapter : ListAdapter<Any, RecyclerView.ViewHolder>{



    // 0: image child list, 1: hidden image child list, 2: albums of an ImageFragment
    val viewType: Int;
    /**
     * Chooses the row layout for the adapter's whole life: true gives ImageChildBinding rows whose
     * primaryView sits in a ConstraintLayout, and false gives ItemAlbumBinding rows with a name, a
     * size (host 0 only) and a thumbnail in a RelativeLayout.
     */
    val selectable: Boolean;
    /**
     * The activity passed to the constructor. Every read casts it to the type fixed by viewType,
     * so a mismatch throws ClassCastException.
     */
    val host: Any;

    /**
     * Host 0 constructor: from here on every cast of host is to ImageChildListActivity, and each
     * bind and create takes the viewType 0 branch.
     */
    constructor(activity: ImageChildListActivity,selectable: Boolean): super(DiffCallback(4),){
        host = activity;
        this.selectable = selectable;
        this.viewType = 0;
    }

    /**
     * Host 1 constructor: casts of host go to ImageChildListHiddenActivity, and these are the only
     * holders that onViewRecycled acts on.
     */
    constructor(hiddenImageChild: ImageChildListHiddenActivity,selectable: Boolean): super(DiffCallback(3),){
        host = hiddenImageChild;
        this.selectable = selectable;
        this.viewType = 1;
    }

    /**
     * Full bind. The payload overload also comes here when no selection payload is present.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
      when(viewType){
          0->{
              val item = this.getItem(position) as (GalleryItem);
              if (selectable) {
                  holder as SelectableChildViewHolder
                  // parentAdapter is the adapter that created this holder in onCreateViewHolder,
                  // so its host is this adapter's host.
                  val adapter = holder.parentAdapter;
                  val activity = adapter.host as (ImageChildListActivity);
                  val binding = holder.itemBinding;

                  // Host 0 keeps no job for this load, so nothing cancels it on rebind or recycle,
                  // unlike the host 1 branches below.
                  FileLockerUtils.loadFileThumbnail(
                      activity,
                      item,
                      binding.primaryView as AppCompatImageView,
                      activity.showImages
                  )
                  holder.updateSelectionState(item);


                  (binding.rootLayout as ConstraintLayout).setOnClickListener(
                      ItemClickListener(holder,activity,item,2)
                  )
              } else {
                  holder as ChildViewHolder

                  val adapter = holder.parentAdapter;
                  val activity = adapter.host as (ImageChildListActivity);
                  val binding = holder.itemBinding;

                  (binding.nameText as MaterialTextView).apply {
                      text = activity.formatTitle(item.name)
                      // A TextView only scrolls a marquee ellipsis while it is selected, so a long
                      // title can scroll if the row's layout uses one.
                      isSelected = true;
                  }
                  (binding.sizeText as MaterialTextView).text  = AppHelpers.formatFileSize(activity, item.size);
                  FileLockerUtils.loadFileThumbnail(
                      activity,
                      item,
                      binding.thumbnail as AppCompatImageView,
                      activity.showImages
                  )
                  holder.updateSelectionState(item);

                  (binding.rootLayout as RelativeLayout).setOnClickListener(
                      ItemClickListener(holder,activity,item,3)
                  )
              }
          }
          1->{
              val  item = this.getItem(position) as (GalleryItem);
              if (selectable) {
                  holder as ImageChildViewHolder
                  val  binding = holder.itemBinding;
                  val  adapter = holder.parentAdapter;
                  // Cancel the job left from this holder's previous item first; otherwise a late
                  // load could write the old thumbnail into the reused view.
                  holder.selectionState?.cancel();
                  val  imageChild = adapter.host as (ImageChildListHiddenActivity);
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
                      imageChild.loadThumbnail(item, holder)
                  }
                  // The selection state is set right away from the item and does not wait for the
                  // thumbnail job.
                  holder.updateSelectionState(item);

                  root.setOnClickListener(
                      ItemClickListener(holder,imageChild,item,4)
                  )
                  // Only host 1 rows get a long-click listener. Host 0 rows respond to plain
                  // clicks alone.
                  root.setOnLongClickListener(
                      ItemLongClickListener(holder,imageChild,item,1)
                  )
              } else {
                  holder as HiddenChildViewHolder
                  val  binding = holder.itemBinding;

                  val  root= binding.rootLayout as RelativeLayout;
                  val  imageChild = holder.parentAdapter.host as (ImageChildListHiddenActivity);
                  (binding.nameText as MaterialTextView).apply {
                      text = imageChild.formatTitle(item.name);
                      isSelected = true;
                  }
                  // Same cancel-then-clear order as the selectable branch, for the same reason.
                  holder.selectionState?.cancel();
                  FileLockerUtils.clearImage(
                      imageChild,
                      binding.thumbnail as AppCompatImageView
                  )
                  holder.selectionState = imageChild.lifecycleScope.launch(Dispatchers.Main) {
                      imageChild.loadThumbnail(item, holder)
                  }
                  holder.updateSelectionState(item);

                  root.setOnClickListener(
                      ItemClickListener(holder,imageChild,item,5)
                  )
                  root.setOnLongClickListener(
                      ItemLongClickListener(holder,imageChild,item,2)
                  )
              }
          }
      }
    }

    /**
     * Selection-only updates skip the thumbnail reload. If any payload equals "payload_selection",
     * only the selection state is refreshed and every other payload in the list is ignored. Empty
     * or other payloads fall back to a full bind. The album host uses the base handling.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
      // For host 2, the base adapter's handling calls the two-argument onBindViewHolder, which
      // does a full bind whatever the payloads are.
      if(viewType == 0 || viewType == 1){
          if(payloads.isNotEmpty()){
              // Payloads are compared with equals, so any String with that content matches, not
              // only the same instance.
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
          // Reached with an empty payload list or one without the selection marker, for example []
          // or [x]. In both cases the whole row is rebound, thumbnail included.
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
    ): RecyclerView.ViewHolder {
        when(this.viewType){
            0->{
                val  activity = host as (ImageChildListActivity);
                // Selectable rows in hosts 0 and 1 inflate the same child item layout but use
                // different holder classes, so the casts in both bind methods must pair them the
                // same way.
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
                val  imageChild = host as (ImageChildListHiddenActivity);
                return if (selectable) ImageChildViewHolder(this,
                    ImageChildBinding.inflateChildItem(imageChild.layoutInflater, parent)
                ) else HiddenChildViewHolder(this,
                    ItemAlbumBinding.inflate(
                        imageChild.layoutInflater,
                        parent
                    )
                )
            }
        }
    }


    /**
     * Hosts 1 and 2 keep a load job per holder, so they cancel it and clear the image when a view
     * is recycled. Host 0's holders are left as they are.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
       // Only viewType 1 is matched here. For any other host, recycling does nothing.
       when(viewType){
           1->{
               // Matched by holder class, so both the selectable and the plain holders of host 1
               // are handled.
               when(holder){
                   is ImageChildViewHolder ->{
                       // Cancel first, then clear. Otherwise a job still running after the clear
                       // could write the old item's thumbnail back into the view.
                       holder.selectionState?.cancel();
                       val  adapter = holder.parentAdapter;
                       val  activity = adapter.host as (ImageChildListHiddenActivity);
                       FileLockerUtils.clearImage(activity, holder.itemBinding.primaryView as AppCompatImageView)
                   }
                   is HiddenChildViewHolder ->{
                       holder.selectionState?.cancel();
                       val  adapter = holder.parentAdapter;
                       val  activity = adapter.host as (ImageChildListHiddenActivity);
                       FileLockerUtils.clearImage(activity, holder.itemBinding.thumbnail as AppCompatImageView)
                   }
               }
           }
       }
    }

}
