/*
 * Shows the media items of one folder, passed in by intent, as a selectable list, and moves the
 * chosen files into a hidden subfolder of their parent folder while recording each one in a
 * database table. Selection state lives both in each MediaItem's selected flag and in
 * selectedItems, and every path that changes one (row taps, select-all, deselect, back) also
 * updates the other and then the title. Locking runs from lockClicked, through an SD card
 * permission check and a large-file warning for files on that card, to a confirm dialog that
 * starts LockTask, which ends the activity with result 1111. finishOnPause is cleared before
 * leaving for a picker or the lock, and set again in onPause, onStart and onResume; it decides
 * whether a pause closes the screen with result 1234. ThumbnailTask fills in missing sizes and
 * durations in the background each time the activity starts.
 */
package kk.video.imagelocker;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.google.android.gms.ads.AdView;
import com.orhanobut.logger.Logger;

import inno.gallerylocker.R;

import java.io.File;
import java.util.ArrayList;

import kk.dialog.DialogUtils;
import kk.commonutils.AdUtils;
import kk.commonutils.DatabaseHelper;
import kk.commonutils.FileUtils;
import kk.commonutils.FileUtils2;
import kk.commonutils.FontUtils;
import kk.commonutils.StorageUtils;
import kk.commonutils.ThemeUtils;
import kk.commonutils.UriUtils;
import kk.commonutils.VersionUtils;
import kk.gallerylock.LockBaseActivity;
import kk.image.utils.ImageUtils;
import kk.video.model.MediaItem;

public class ImageChildListActivity extends LockBaseActivity {

    private final String tag = "ImageChildListActivity";
    private ListView listView;
    private ImageAdapter adapter;
    /**
     * Replaced in onCreate by the list from the intent; the adapter and both background tasks read
     * this field, so it must be set before refreshAdapter runs.
     */
    private ArrayList<MediaItem> childList = new ArrayList<MediaItem>();
    private Button lockButton;
    private ProgressDialog progressDialog;
    private String outputFolder;
    private DatabaseHelper database;
    /**
     * Holds the same MediaItem objects as childList, not copies, so remove() finds them by
     * identity unless MediaItem overrides equals.
     */
    private ArrayList<MediaItem> selectedItems = new ArrayList<MediaItem>();
    /**
     * allSelected starts true in onCreate and means the next select-all tap selects everything
     * rather than clearing. interstitialShown records whether onCreate showed a full-screen ad, so
     * onResume can skip finishing on the pause that ad causes.
     */
    private boolean allSelected, interstitialShown = false;
    private DisplayMetrics dm;
    private String folderName;
    private TextView titleText;
    private AdView adView;
    private int gridColumns, columnWidth;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ThemeUtils.applyTheme(this, prefs);

        setContentView(R.layout.videochildlist_activity);


        Toolbar toolbar = (Toolbar) findViewById(R.id.my_awesome_toolbar);
        setSupportActionBar(toolbar);

        titleText = (TextView) findViewById(R.id.topbar_title);
        titleText.setTypeface(FontUtils.getTitleTypeface());

        setupActionBar(getSupportActionBar());

        listView = (ListView) findViewById(R.id.imageList);
        listView.setOnItemClickListener(new ItemClickListener());

        lockButton = (Button) findViewById(R.id.lockBut);

        adView = (AdView) findViewById(R.id.adView);
        AdUtils.loadBannerAd(adView, this);

        // Extras read here: "childlist" must hold a serializable ArrayList of MediaItem, and
        // "outputFolder" is stored unchanged in each locked row.
        database = new DatabaseHelper(this);
        allSelected = true;
        childList = (ArrayList<MediaItem>) getIntent().getSerializableExtra("childlist");
        folderName = getIntent().getStringExtra("foldername");

        outputFolder = getIntent().getStringExtra("outputFolder");

        titleText.setText(folderName);

        // Computed once here and again in onConfigurationChanged.
        updateColumnWidth();

        refreshAdapter();

        // Must come after the list is set up, because onResume reads this flag to decide whether
        // the next pause closes the screen.
        interstitialShown = AdUtils.showInterstitialAd(prefs, false);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.image_childlist_activity_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle menu item taps
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.clh_selectall:
                toggleSelectAll(item);
                break;
        }
        // Returns true for every item, including ones not handled above.
        return true;
    }

    /**
     * Flips between selecting every item and clearing every item, based on allSelected rather than
     * the current selection count. For example, after the user taps all rows by hand, allSelected
     * is still true, so the first select-all tap selects everything again instead of clearing.
     */
    private void toggleSelectAll(MenuItem item) {
        if (allSelected) {
            // Cleared first so the loop below cannot add an item that was already tapped a second
            // time.
            selectedItems.clear();

            for (MediaItem mediaItem : childList) {
                mediaItem.setSelected(true);
                selectedItems.add(mediaItem);
            }
            allSelected = false;
        } else {
            for (MediaItem mediaItem : childList) {
                mediaItem.setSelected(false);
                selectedItems.remove(mediaItem);
            }
            allSelected = true;
        }

        // The icon is the same in both branches, so the menu does not show which action comes
        // next.
        item.setIcon(R.drawable.ic_action_select_all);

        adapter.notifyDataSetChanged();
        updateSelectionUi();
    }

    /**
     * Creates the adapter only on the first call; later calls just redraw rows from childList,
     * which the background task may have filled in since.
     */
    private void refreshAdapter() {
        if (adapter == null) {
            adapter = new ImageAdapter(ImageChildListActivity.this);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private void deselectAll() {
        for (MediaItem mediaItem : childList) {
            mediaItem.setSelected(false);
            selectedItems.remove(mediaItem);
        }
        adapter.notifyDataSetChanged();
        updateSelectionUi();
    }

    /**
     * The title shows the count while anything is selected, for example 3 items gives the
     * formatted string with 3, and falls back to the folder name when nothing is.
     */
    private void updateSelectionUi() {
        if (selectedItems.size() > 0) {
            titleText.setText(String.format(
                    getString(R.string.no_of_items_selected),
                    selectedItems.size()));
        } else {
            titleText.setText(folderName);
        }

        lockButton.setBackgroundResource(R.drawable.ic_lock);
    }

    @Override
    public void onBackPressed() {
        // With a selection, the first back press only clears it; a second press leaves the screen.
        if (selectedItems.size() == 0) {
            super.onBackPressed();
        } else {
            deselectAll();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 42 is the request code this class uses when it opens the system folder picker itself.
        if (requestCode == 42) {

            if (resultCode == Activity.RESULT_OK) {
                // Get Uri from Storage Access Framework.

                Uri treeUri = data.getData();
                String path = UriUtils.getPathFromUri(treeUri);
                // Only a tree whose path equals the external storage root is accepted; a subfolder
                // or any other volume falls through to the dialog that reopens the picker.
                if (StorageUtils.getExternalStoragePath().equals(path)) {
                    // Grant permission to the app
                    grantUriPermission(getPackageName(), treeUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    // Persist Permission
                    getContentResolver().takePersistableUriPermission(treeUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    // Persist uri in shared preference so that you can use it later.
                    prefs.edit().putString("storage_test_external_uri", treeUri.toString()).commit();
                    // The flag and the tree URI are stored together, so the two keys stay in step.
                    prefs.edit().putBoolean("storage_test_external_storage_permission", true).commit();
                } else {
                    // show message and give option to choose correct sdcard
                    DialogUtils.showConfirmDialog(this,
                            getString(R.string.Info),
                            getString(R.string.please_select_only_sdcard),
                            getString(R.string.continue_txt),
                            getString(R.string.cancel),
                            new DialogUtils.DialogCallback() {
                                @Override
                                public void onConfirm() {
                                    // Cleared so that leaving for the picker does not make onPause
                                    // finish the activity.
                                    finishOnPause = false;
                                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                                    startActivityForResult(intent, 42);
                                }
                            });
                }
            } else {
                // show message and give option to choose sdcard
                DialogUtils.showConfirmDialog(this,
                        getString(R.string.Info),
                        getString(R.string.must_select_only_sdcard),
                        getString(R.string.continue_txt),
                        getString(R.string.cancel),
                        new DialogUtils.DialogCallback() {
                            @Override
                            public void onConfirm() {
                                finishOnPause = false;
                                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                                startActivityForResult(intent, 42);
                            }
                        });
            }
        } else {
            Logger.i("failed");
        }
    }

    /**
     * Does nothing with an empty selection. The first selected item's parent folder stands for the
     * whole selection when deciding whether the files are on the SD card.
     */
    public void lockClicked(View v) {
        if (selectedItems.size() > 0) {

            if (StorageUtils.hasExternalStorage()) {
                String path = ImageUtils.getParentFolder(selectedItems.get(0).getPath());
                if (path.startsWith(StorageUtils.getExternalStoragePath())) {
                    if (!StorageUtils.hasSdCardPermission()) {
                        // On KitKat the user only gets a message and no picker is offered; on
                        // later versions access is requested and finishOnPause is cleared so the
                        // screen survives the switch.
                        if (VersionUtils.isKitKat()) {
                            DialogUtils.showMessageDialog(this,
                                    getString(R.string.Info),
                                    getString(R.string.kitkat_external_memory_msg),
                                    getString(R.string.Ok));
                        } else {
                            finishOnPause = false;
                            StorageUtils.requestSdCardAccess(this);
                        }
                        // Locking stops here in both branches; the user has to tap lock again once
                        // access is granted.
                        return;
                    }
                }

                if (path.startsWith(StorageUtils.getExternalStoragePath())) {
                    for (MediaItem selectedItem : selectedItems) {

                        // Sizes are checked as display strings. For example "150.5 MB" is stripped
                        // to "150.5", which is over 100, so the warning shows; any size in GB
                        // warns at once. The first large file found stops the scan.
                        if (selectedItem.getSize().contains("MB")) {
                            float size = Float.parseFloat(selectedItem.getSize().replaceAll("[^0-9?!\\.]", ""));

                            if (size > 100) {
                                showLargeFileWarning();
                                return;
                            }
                        } else if (selectedItem.getSize().contains("GB")) {
                            showLargeFileWarning();
                            return;
                        }
                    }
                }
            }
            // Reached directly for files on internal storage, or for SD card files when none is
            // large.
            showLockConfirm();
        }
    }

    private void showLargeFileWarning() {
        DialogUtils.showConfirmDialog(this,
                getString(R.string.Info),
                getString(R.string.file_large_msg),
                getString(R.string.continue_txt),
                getString(R.string.cancel), new DialogUtils.DialogCallback() {
                    @Override
                    public void onConfirm() {
                        // Continuing past the warning leads to the same confirm dialog, so both
                        // paths still need the user's final tap.
                        showLockConfirm();
                    }
                });
    }

    private void showLockConfirm() {
        String msg = String.format(getString(R.string.you_are_selected_file_do_you_want_to_lock), selectedItems.size());

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.lock));
        builder.setMessage(msg);
        builder.setNegativeButton(getString(R.string.cancel), null);
        builder.setPositiveButton(getString(R.string.lock),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The task copies selectedItems as it is built here, on the UI thread,
                        // before any later tap can change it.
                        new LockTask().execute();
                        finishOnPause = false;
                    }
                });

        builder.create().show();
    }

    /**
     * Caches a row's child views in its tag, so a recycled row skips the findViewById calls.
     */
    private class ViewHolder {

        RelativeLayout rowLayout;
        ImageView thumbImage;
        ImageView dullOverlay;
        ImageView indicatorImage;
        TextView titleText;
        TextView sizeText;
    }

    private class ImageAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        public ImageAdapter(Activity context) {
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return childList.size();
        }

        @Override
        public Object getItem(int position) {
            return childList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; code that needs an item uses its position instead.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();

                // Inflated with no parent, so the row's root layout parameters from the XML are
                // not applied.
                convertView = inflater.inflate(R.layout.videochildlist_items, null);

                holder.rowLayout = (RelativeLayout)convertView.findViewById(R.id.parent_layout);
                holder.thumbImage = (ImageView) convertView.findViewById(R.id.imageview1);
                holder.dullOverlay = (ImageView) convertView.findViewById(R.id.dullOverlay);
                holder.indicatorImage = (ImageView) convertView.findViewById(R.id.indicatorImg);
                holder.titleText = (TextView) convertView.findViewById(R.id.titleTxt);
                holder.sizeText = (TextView) convertView.findViewById(R.id.filesizeTxt);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }



            final MediaItem currentItem = (MediaItem) getItem(position);

            holder.titleText.setText(currentItem.getName());
            // Marks the title as selected, which a TextView needs before a marquee ellipsis will
            // scroll.
            holder.titleText.setSelected(true);

            // The line is blanked only when both values are empty; if just one is empty, for
            // example duration "" and size "2 MB", the row shows ", 2 MB".
            if (TextUtils.isEmpty(currentItem.getSize()) && TextUtils.isEmpty(currentItem.getDuration())) {
                holder.sizeText.setText("");
            } else {
                holder.sizeText.setText(
                        String.format("%s, %s", currentItem.getDuration(), currentItem.getSize()));
            }

            Glide
                    .with(ImageChildListActivity.this)
                    .load(currentItem.getPath())
                    .centerCrop()
                    .placeholder(R.drawable.album_placeholder_videos)
                    .signature(new StringSignature(
                            String.valueOf(new File(currentItem.getPath()).lastModified())))
                    .into(holder.thumbImage);


            // Both branches set all three views, because a recycled row may still show the
            // previous item's selection.
            if (currentItem.isSelected()) {

                holder.indicatorImage.setVisibility(View.VISIBLE);
                holder.rowLayout.setBackgroundResource(R.color.list_selection_bg_color);

                holder.dullOverlay.setVisibility(View.VISIBLE);
            } else {
                holder.indicatorImage.setVisibility(View.GONE);
                holder.rowLayout.setBackgroundResource(android.R.color.transparent);

                holder.dullOverlay.setVisibility(View.GONE);
            }


            return convertView;
        }

    }

    class LockTask extends AsyncTask<Void, String, Void> {
        // Taken on the UI thread when the task is made, so taps on the list while it runs don't
        // change the list this loop walks.
        final ArrayList<MediaItem> items = new ArrayList<MediaItem>(selectedItems);

        @Override
        protected Void doInBackground(Void... params) {

            // Publishes "i + 1 of size" before each file, so the dialog shows 1 of 3 while the
            // first file is moving.
            for (int i = 0; i < items.size(); i++) {

                publishProgress(String.format(getString(R.string.locking_items), i + 1, items.size()));


                MediaItem currentVideo = items.get(i);

                final String parentFolder = ImageUtils.getParentFolder(currentVideo.getPath());
                // Each file goes into a hidden folder next to the file itself, so files from
                // different parents end up in different hidden folders.
                File hiddenFolder = new File(parentFolder + "/.innogallerylocker");
                if (!hiddenFolder.exists()) {
                    FileUtils2.createDirectory(hiddenFolder);
                }
                // Checked again because creating the folder may fail; if it still does not exist,
                // the file is skipped and no row is written.
                if (hiddenFolder.exists()) {
                    ContentValues cv = new ContentValues();

                    // The index is appended as text, not added. For example, a time ending in 500
                    // with i = 3 gives an id ending in 5003, so two files handled in the same
                    // millisecond still get different ids.
                    String id = "" + System.currentTimeMillis() + i;
                    cv.put("fileid", id);

                    // The row records the folder passed in by intent, not the hidden folder the
                    // file is moved into.
                    cv.put("filepath", outputFolder);

                    cv.put("filename", currentVideo.getName());
                    cv.put("thumbnailpath", currentVideo.getThumbnailPath());
                    cv.put("duration", currentVideo.getDuration());
                    cv.put("filesize", currentVideo.getSize());

                    cv.put("type", "video");

                    FileUtils2.moveFile(currentVideo.getPath(), parentFolder + "/.innogallerylocker/" + id);

                    // The row is written and the media entry removed only once the file is moved.
                    // The moved file is named by this id, so the id is the only link between the
                    // row and the hidden file.
                    if (new File(parentFolder + "/.innogallerylocker/" + id).exists()) {
                        database.insert(cv, "lockedfiles");
                        FileUtils.removeFromMediaStore(ImageChildListActivity.this, currentVideo.getPath());
                    }

                }
            }

            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is kept in a field so that onPause can dismiss it and onProgressUpdate
            // can update it.
            progressDialog = ProgressDialog.show(ImageChildListActivity.this, null, getString(R.string.loading));
        }

        @Override
        protected void onProgressUpdate(String... values) {
            // onPause dismisses the dialog and clears the field, so an update that arrives after a
            // pause must skip it.
            if (progressDialog != null) {
                progressDialog.setMessage(values[0]);
            }
        }

        @Override
        protected void onPostExecute(Void v) {
            super.onPostExecute(v);

            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            // Shown whether or not each file moved, since the loop above does not count failures.
            Toast.makeText(ImageChildListActivity.this, getString(R.string.successfully_locked), Toast.LENGTH_LONG).show();

            Intent intent = new Intent();
            // Result 1111 tells the caller that a lock ran; onPause uses 1234 for a plain exit.
            setResult(1111, intent);
            finish();
        }
    }

    class ItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // Changes the tapped row's views directly instead of redrawing the list, so the zoom
            // animation plays on the row that was tapped.
            MediaItem item = childList.get(position);
            ImageView indicatorImg = (ImageView) view.findViewById(R.id.indicatorImg);
            RelativeLayout rowLayout = (RelativeLayout)view.findViewById(R.id.parent_layout);
            ImageView dullOverlay = (ImageView)view.findViewById(R.id.dullOverlay);

            if (item.isSelected()) {
                item.setSelected(false);

                rowLayout.setBackgroundResource(android.R.color.transparent);
                indicatorImg.setVisibility(View.GONE);

                dullOverlay.setVisibility(View.GONE);

                // Kept in step with the item's flag; the same object is removed here that was
                // added on the earlier tap.
                selectedItems.remove(item);
            } else {
                item.setSelected(true);

                rowLayout.setBackgroundResource(R.color.list_selection_bg_color);
                indicatorImg.setVisibility(View.VISIBLE);

                dullOverlay.setVisibility(View.VISIBLE);

                // The animation plays only when an item is selected; deselecting just hides the
                // indicator.
                indicatorImg.setAnimation(AnimationUtils.loadAnimation(ImageChildListActivity.this, R.anim.zoom_in));

                selectedItems.add(item);

            }

            updateSelectionUi();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Dismissed here so the dialog does not outlive the window; LockTask keeps running in the
        // background.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = null;

        // Any pause not marked as expected, such as leaving the app, closes this screen with
        // result 1234.
        if (finishOnPause) {
            setResult(1234, new Intent());
            finish();
        }

        // Reset after each pause, so each later exit to a picker or dialog has to clear the flag
        // again.
        finishOnPause = true;

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs after onStart, so this value wins: the pause that follows a shown interstitial does
        // not close the screen, and the flag is spent once it has been used.
        finishOnPause = !interstitialShown;
        interstitialShown = false;
    }

    @Override
    protected void onStart() {
        super.onStart();

        finishOnPause = true;

        // A new task starts on every start, so returning to the screen fills in any values still
        // missing.
        new ThumbnailTask().execute();
    }

    class ThumbnailTask extends AsyncTask<Void, Void, Void> {

        /**
         * Counts items handled since the last redraw.
         */
        int pendingCount = 0;

        @Override
        protected Void doInBackground(Void... params) {
            for (MediaItem mediaItem : childList) {

                // Only missing values are computed, so items that already carry a size or duration
                // are left as they are.
                if (TextUtils.isEmpty(mediaItem.getSize())) {
                    mediaItem.setSize(FileUtils.formatFileSize(new File(mediaItem.getPath()).length()));
                }

                if (TextUtils.isEmpty(mediaItem.getDuration())) {
                    mediaItem.setDuration(FileUtils.getVideoDuration(new File(mediaItem.getPath()).toString(),
                            true));
                }

                pendingCount++;

                // refresh the list every 10 items
                if (pendingCount >= 10) {
                    publishProgress();
                    pendingCount = 0;
                }
            }

            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
            refreshAdapter();
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            refreshAdapter();
        }
    }

    /**
     * Takes the column count from FileUtils and divides the screen width by a fixed factor. For
     * example, a phone 1080 pixels wide with one column gets 1080 / 3 = 360; any count other than
     * 1, 2 or 3 leaves columnWidth as it was.
     */
    private void updateColumnWidth() {
        gridColumns = FileUtils.getGridColumnCount(this);

        dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        if (VersionUtils.isTablet()) {
            if (gridColumns == 1) {
                columnWidth = dm.widthPixels / 5;
            } else if (gridColumns == 2 || gridColumns == 3) {
                columnWidth = dm.widthPixels / 6;
            }
        } else {
            if (gridColumns == 1) {
                columnWidth = dm.widthPixels / 3;
            } else if (gridColumns == 2 || gridColumns == 3) {
                columnWidth = dm.widthPixels / 4;
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Recomputed here because the screen width changes on rotation when the activity is not
        // recreated.
        updateColumnWidth();

        refreshAdapter();
    }
}
