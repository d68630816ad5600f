/*
 * Shows the locked files of one album and type from the lockedfiles table in a three-column grid,
 * and runs the album's actions on them. refreshList re-reads the rows on every onStart, so
 * returning from any launched screen shows fresh data. items holds the same rows the adapter was
 * last given, and the viewer and player get positions in that order. Selection state lives in
 * selectedItems and the flags below. Unlock, delete, move, share and rename are handed to helper
 * objects built with this activity.
 */
package kk.imagelocker

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ActivityCoroutine
import unnamed.Callback2
import unnamed.ClickHandler
import unnamed.CopyTask
import unnamed.DependencyComponent
import unnamed.FileCopier
import unnamed.FileLockerUtils
import unnamed.FolderResolver
import unnamed.GalleryItem
import unnamed.HiddenImageActionCallback
import unnamed.ImageChildViewHolder
import unnamed.ImageListBinding
import unnamed.ImageListCoroutine
import unnamed.MediaAdapter
import unnamed.StorageHelper
import unnamed.TaskDispatcher

/**
 * The locked items of one album, images or videos by the extra is_image_view; opened
 * from an album of the main screen with the extras foldername and allfolders. The old
 * kk.image.imagelocker and kk.video.imagelocker versions are joined here.
 */
class ImageChildListHiddenActivity : FolderResolver() {
    companion object {
        @JvmField var CHILD_CODE = 0
    }

    @JvmField var binding: ImageListBinding? = null
    @JvmField var isImage = true
    @JvmField var albumName = ""
    /**
     * Every album name from the main screen; the move dialog offers all of them except albumName.
     */
    @JvmField var folderNames: ArrayList<String> = ArrayList()
    /**
     * Kept in the order the adapter shows, so an index into it is a grid position.
     */
    @JvmField val items = ArrayList<GalleryItem>()
    // Selected items by their locked id.
    @JvmField val selectedItems = LinkedHashMap<String, GalleryItem>()
    @JvmField var selectionMode = false
    @JvmField var isSingleSelect = false
    /**
     * Raised by the change-cover menu item just before a selection that starts with nothing
     * selected.
     */
    @JvmField var isCoverMode = false
    @JvmField var isAnimating = false
    @JvmField var hideBadges = false
    @JvmField var actionMode: ActionMode? = null
    // Album -> ["1" shown | "0" hidden, cover item id]: cover_data (images) or cover_data_video.
    @JvmField var albumImageMap: HashMap<String, ArrayList<String>> = HashMap()
    // The album's cover is hidden ("0" in albumImageMap).
    @JvmField var coverHidden = false
    lateinit var adapter: MediaAdapter
    // The camera permission's result: TaskDispatcher retries the capture 500 ms after a grant.
    @Suppress("UNCHECKED_CAST")
    val cameraPermission = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), TaskDispatcher(this, 0) as ActivityResultCallback<Map<String, Boolean>>)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val b = ImageListBinding.inflate(layoutInflater)
        binding = b
        setContentView(b.root)
        setSupportActionBar(findViewById(inno.gallerylocker.R.id.my_awesome_toolbar))
        configureActionBar(supportActionBar)
        albumName = intent.getStringExtra("foldername") ?: ""
        folderNames = intent.getStringArrayListExtra("allfolders") ?: ArrayList()
        isImage = intent.getBooleanExtra("is_image_view", true)
        @Suppress("UNCHECKED_CAST")
        albumImageMap = (if (isImage) FileLockerUtils.readCoverMap(this) else FileLockerUtils.readVideoCoverMap(this)) as HashMap<String, ArrayList<String>>
        // True only when the album has an entry whose first value is "0"; an album with no entry
        // counts as shown.
        coverHidden = albumImageMap[albumName]?.get(0) == "0"
        // The badge marks a video tile.
        hideBadges = isImage
        supportActionBar?.title = albumName
        adapter = MediaAdapter(this, true)
        val grid = b.imageGrid as RecyclerView
        grid.layoutManager = GridLayoutManager(this, 3)
        grid.adapter = adapter
        findViewById<View>(inno.gallerylocker.R.id.unlockimages_but).setOnClickListener { unLockButtonClick() }
        findViewById<View>(inno.gallerylocker.R.id.delete_but).setOnClickListener { deleteClick() }
        findViewById<View>(inno.gallerylocker.R.id.shareBut).setOnClickListener { shareButClicked() }
        findViewById<View>(inno.gallerylocker.R.id.add_from_phone_but).setOnClickListener { addFromPhoneClicked() }
        findViewById<View>(inno.gallerylocker.R.id.move_images_but).setOnClickListener { moveButtonClick() }
        findViewById<View>(inno.gallerylocker.R.id.add_from_camera_but).setOnClickListener { cameraPermission.launch(arrayOf(Manifest.permission.CAMERA)) }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(inno.gallerylocker.R.menu.image_childlist_hidden_activity_menu, menu)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // the old video screen had no slideshow
        menu.findItem(inno.gallerylocker.R.id.clh_slideshow).isVisible = isImage && items.isNotEmpty()
        // Runs each time the menu is about to show, so titles and visibility follow the current
        // items and cover state. In an empty album, the slideshow and both cover items are hidden.
        menu.findItem(inno.gallerylocker.R.id.clh_hide_album_cover).setTitle(if (coverHidden) inno.gallerylocker.R.string.show_cover_image else inno.gallerylocker.R.string.hide_album_cover).isVisible = items.isNotEmpty()
        menu.findItem(inno.gallerylocker.R.id.clh_change_album_cover).isVisible = items.isNotEmpty()
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            inno.gallerylocker.R.id.clh_slideshow -> {
                started = false
                val intent = Intent(this, ImageSlideshowActivity::class.java)
                // The slideshow gets a copy of items as they are now, so a later refresh does not
                // change the list it received. Because the list goes in as a Serializable extra,
                // GalleryItem must be serializable.
                intent.putExtra("childlist", ArrayList(items))
                launchForResult(intent) { r -> handleResultCode((r as androidx.activity.result.ActivityResult).resultCode); r }
            }
            inno.gallerylocker.R.id.clh_rename -> renameClick()
            // ImageListCoroutine 0 shows the cover, 1 hides it.
            inno.gallerylocker.R.id.clh_hide_album_cover -> lifecycleScope.launch(Dispatchers.IO, block = ImageListCoroutine(this, null, if (coverHidden) 0 else 1) as suspend CoroutineScope.() -> Unit)
            inno.gallerylocker.R.id.clh_change_album_cover -> {
                isCoverMode = true
                startSelection(null)
            }
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    /** Asks for the album's new name: ClickHandler 2 (blank ignored, a known name told). */
    fun renameClick() {
        val editText = AppCompatEditText(this)
        // The field starts with the current name, so pressing OK without edits submits it
        // unchanged.
        editText.setText(albumName)
        AlertDialog.Builder(this).setTitle(getString(inno.gallerylocker.R.string.rename)).setView(editText)
            .setPositiveButton(getString(inno.gallerylocker.R.string.ok), ClickHandler(DependencyComponent(editText), 2, this))
            .setNegativeButton(getString(inno.gallerylocker.R.string.cancel), null).show()
    }

    /** Moves the selection to another album: ClickHandler 3, then CopyTask 15. */
    fun moveButtonClick() {
        // With nothing selected, the button does nothing.
        if (selectedItems.isEmpty()) return
        // Only other albums are offered: with folderNames [A, B, C] and albumName B, the dialog
        // lists A and C. ClickHandler 3 gets that same array.
        val folders = folderNames.filter { it != albumName }.toTypedArray()
        AlertDialog.Builder(this).setTitle(getString(inno.gallerylocker.R.string.choose_folder))
            .setItems(folders, ClickHandler(this, 3, folders)).show()
    }

    /** Picks files of the device to lock into this album. */
    fun addFromPhoneClicked() {
        started = false
        val intent = Intent(this, ImageListActivity::class.java)
        // The picker receives this album's type and name; when it returns, onStart reloads the
        // list.
        intent.putExtra("is_image_view", isImage)
        intent.putExtra("folder", albumName)
        launchForResult(intent) { r -> handleResultCode((r as androidx.activity.result.ActivityResult).resultCode); r }
    }

    /** Captures a picture (a video in a video album) into the album: ActivityCoroutine 1. */
    fun addFromCamera() {
        started = false
        lifecycleScope.launch { ActivityCoroutine(this@ImageChildListHiddenActivity, 1).run() }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, including the first one after onCreate and every return from a
        // launched screen.
        refreshList()
    }

    /** Reads the album's rows again and shows them. */
    fun refreshList() {
        lifecycleScope.launch(Dispatchers.Main) {
            // The query runs on the IO dispatcher. items and the adapter are then updated together
            // in one main-thread step.
            val list = withContext(Dispatchers.IO) { loadLockedFiles() }
            items.clear()
            items.addAll(list)
            // The adapter gets its own copy, so clearing items on the next refresh does not touch
            // the list it holds.
            adapter.submitList(ArrayList<Any>(list))
        }
    }

    fun loadLockedFiles(): ArrayList<GalleryItem> {
        val list = ArrayList<GalleryItem>()
        // Type and album are bound as query arguments, so an album name containing quotes needs no
        // escaping. use closes the cursor even if reading throws.
        FileLockerUtils.getDatabase(this).rawQuery(
            "select * from lockedfiles where type=? and filepath=?", arrayOf(if (isImage) "image" else "video", albumName)
        ).use { c ->
            while (c.moveToNext()) {
                // an empty file name marks the album's placeholder row
                if (c.getString(2).isNullOrEmpty()) continue
                // Columns are read by position, so the select * result must keep the table's
                // column order.
                list.add(GalleryItem(c.getString(0), c.getString(2), c.getString(1), c.getString(3), null, c.getString(4), c.getString(5)))
            }
        }
        return list
    }

    fun notifyRangeChanged(start: Int, count: Int) {
        // The "payload_selection" payload reaches onBindViewHolder with payloads, so a holder can
        // update only its selection state instead of doing a full rebind.
        adapter.notifyItemRangeChanged(start, count, "payload_selection")
    }

    /** Grid thumbnail of a locked item (CopyTask 13). */
    @Suppress("UNCHECKED_CAST")
    suspend fun loadThumbnail(item: GalleryItem, holder: ImageChildViewHolder) {
        withContext(Dispatchers.Main, CopyTask(this, item, holder, null, 13) as suspend CoroutineScope.() -> Unit)
    }

    /** Opens the viewer (images) or the player (videos) on a tapped item. */
    fun openItem(item: GalleryItem) {
        started = false
        if (isImage) {
            val intent = Intent(this, ImageViewerActivity::class.java)
            // The list goes through saveList rather than the intent. position is the item's index
            // in that list, or -1 if its id is no longer in items.
            ImageViewerActivity.saveList(items)
            intent.putStringArrayListExtra("allfolders", folderNames)
            intent.putExtra("position", items.indexOfFirst { it.id == item.id })
            launchForResult(intent) { r ->
                val code = (r as androidx.activity.result.ActivityResult).resultCode
                handleResultCode(code)
                // 1235: the viewer changed the album
                if (code == 1235) refreshList()
                r
            }
        } else {
            val intent = Intent(this, VideoPlayerActivity::class.java)
            VideoPlayerActivity.saveList(items)
            intent.putExtra("position", items.indexOfFirst { it.id == item.id })
            launchForResult(intent) { r -> handleResultCode((r as androidx.activity.result.ActivityResult).resultCode); r }
        }
    }

    fun startSelection(item: GalleryItem?) {
        selectionMode = true
        // Keyed by id, so starting a selection on an already selected item does not add it twice;
        // a null item starts with nothing selected.
        if (item != null) selectedItems[item.id] = item
        binding!!.selectionBar.visibility = View.VISIBLE
        actionMode = startActionMode(unnamed.ActionModeCallback(this, 1))
        notifyRangeChanged(0, items.size)
    }

    fun unLockButtonClick() {
        if (selectedItems.isNotEmpty()) HiddenImageActionCallback(this, 1).invoke()
    }

    /** Shares copies of the selection (named as they were locked) through the FileProvider: Callback2 8. */
    fun shareButClicked() {
        if (selectedItems.isEmpty()) return
        lifecycleScope.launch(Dispatchers.Main) {
            val uris = ArrayList<Uri>()
            withContext(Dispatchers.IO) {
                val shareDir = File(StorageHelper.instance.getInternalPath(this@ImageChildListHiddenActivity) + "/.innogallerylocker/share")
                shareDir.mkdirs()
                for (item in selectedItems.values.toList()) {
                    val copy = File(shareDir, item.name)
                    // The locked file sits under .innogallerylocker at the storage root resolved
                    // for its id, and is named by its id. The copy takes the name stored for the
                    // item.
                    FileCopier.copyFile(this@ImageChildListHiddenActivity, getStorageRoot(item.id) + "/.innogallerylocker/" + item.id, copy.path)
                    // The provider authority is the package name, so a FileProvider with exactly
                    // that authority must be declared for this call to return a uri.
                    uris.add(FileProvider.getUriForFile(this@ImageChildListHiddenActivity, packageName, copy))
                }
            }
            // Runs on the main thread only after every copy is made, with the uris in the order
            // the items were selected.
            Callback2(this@ImageChildListHiddenActivity, 8, uris).invoke()
        }
    }

    fun deleteClick() {
        if (selectedItems.isNotEmpty()) HiddenImageActionCallback(this, 3).invoke()
    }
}
