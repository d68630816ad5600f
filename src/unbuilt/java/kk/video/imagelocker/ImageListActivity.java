/*
 * Shows the media files found by a FileScanner as a grid of folders, one cell per folder with the
 * first file's thumbnail and a file count. onCreate starts a background task that groups the
 * scanned files into AlbumFolder entries, then on the UI thread hides the progress bar and creates
 * or refreshes the adapter. The adapter sizes each cell from columnWidth, which updateGridLayout
 * derives from display width and orientation, again on each configuration change. Tapping a
 * thumbnail opens ImageChildListActivity, and the inherited finishOnPause flag, set in onStart,
 * onResume and onPause, decides whether leaving the screen finishes it with result 1234.
 */
package kk.video.imagelocker;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.google.android.gms.ads.AdView;

import inno.gallerylocker.R;

import java.io.File;
import java.util.ArrayList;

import kk.commonutils.AdUtils;
import kk.commonutils.FileUtils;
import kk.commonutils.FontUtils;
import kk.commonutils.ThemeUtils;
import kk.commonutils.VersionUtils;
import kk.gallerylock.LockBaseActivity;
import kk.video.model.AlbumFolder;
import kk.video.model.MediaItem;
import kk.video.scanner.FileScanner;

public class ImageListActivity extends LockBaseActivity {
    // when set, the next pause does not finish the screen
    private boolean interstitialShown = false;
    private AdView adView;
    private TextView titleView;

    private ProgressBar progressBar;

    private FileScanner scanner;

    private GridView gridView;
    private FolderAdapter adapter;

    /**
     * Both lists are replaced from the scanner on each load; every file's parent path must match
     * one entry of folderPaths exactly.
     */
    private ArrayList<String> filePaths;
    private ArrayList<String> folderPaths;
    /**
     * Holds one entry per folder path, in folderPaths order; it is rebuilt on the background
     * thread and read by the adapter on the UI thread.
     */
    private ArrayList<AlbumFolder> folders = new ArrayList<AlbumFolder>();
    private String folderPath;

    /**
     * screenType and columnWidth are kept as fields because the adapter reads columnWidth on every
     * bind.
     */
    private int screenType;
    private DisplayMetrics metrics;
    private int columnWidth;
    private int spacing;

    private final String logTag = "ImageListActivity";

    /**
     * Each AsyncTask callback hands off to a helper: doInBackground to loadInBackground and
     * onPostExecute to finishLoading, while onPreExecute shows the progress bar.
     */
    private class LoadFoldersTask extends AsyncTask<Void, Void, Void> {
        protected Void loadInBackground(Void... params) {
            loadFolders();
            return null;
        }

        protected void finishLoading(Void param) {
            super.onPostExecute(param);
            progressBar.setVisibility(View.GONE);
            refreshList();
        }

        @Override
        protected Void doInBackground(Void... params) {
            return loadInBackground(params);
        }

        @Override
        protected void onPostExecute(Void result) {
            finishLoading(result);
        }

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        };
    }

    // column count depends on orientation and device size
    private void updateGridLayout() {
        // A screenType other than 1, 2 or 3 leaves columnWidth at its previous value, which is 0
        // before the first call.
        screenType = FileUtils.getOrientation(this);
        metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        if (VersionUtils.isTablet()) {
            if (screenType == 1)
                columnWidth = metrics.widthPixels / 3;
            else if (screenType == 2 || screenType == 3)
                columnWidth = metrics.widthPixels / 4;
        } else {
            if (screenType == 1)
                columnWidth = metrics.widthPixels / 2;
            else if (screenType == 2 || screenType == 3)
                columnWidth = metrics.widthPixels / 3;
        }

        // For example, a phone with screenType 1 and width 1080 gives 540, then spacing 54, a
        // column width of 540 - 18 = 522 and a vertical spacing of 13.
        spacing = columnWidth / 10;
        columnWidth = columnWidth - spacing / 3;

        gridView.setColumnWidth(columnWidth);
        gridView.setVerticalSpacing(spacing / 4);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateGridLayout();
        // Rebinding makes the visible cells pick up the new column width. Before the first load
        // has finished there is no adapter yet: the load's end creates it with the new width.
        if (adapter != null)
            refreshList();
    }

    private class FolderAdapter extends BaseAdapter {

        private class FolderViewHolder {
            RelativeLayout parentLayout;
            RelativeLayout imageLayout;
            ImageView thumbnail;
            TextView folderName;
            TextView countText;
            ImageView moreButton;
        }

        private LayoutInflater inflater;

        public FolderAdapter(Activity ctx) {
            inflater = (LayoutInflater)ctx.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            return folders.size();
        }

        public Object getItem(int position) {
            return folders.get(position);
        }

        public long getItemId(int position) {
            return 0;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            View vi=convertView;
            FolderViewHolder holder;
            // A new cell is inflated only when there is no view to recycle, and its child views
            // are cached in a holder stored as the view's tag.
            if(convertView==null) {
                vi=inflater.inflate(R.layout.imagelist_items, null);

                holder=new FolderViewHolder();
                holder.parentLayout=(RelativeLayout)vi.findViewById(R.id.overall_relative_parent);
                holder.imageLayout = (RelativeLayout)vi.findViewById(R.id.image_relative_parent);
                holder.thumbnail=(ImageView)vi.findViewById(R.id.imageview1);
                holder.folderName=(TextView)vi.findViewById(R.id.folderNameDisplay);
                holder.countText=(TextView)vi.findViewById(R.id.countDisplay);
                holder.moreButton=(ImageView)vi.findViewById(R.id.albumMoreBut);

                holder.folderName.setTypeface(FontUtils.getTypeface());
                holder.countText.setTypeface(FontUtils.getTypeface());
                holder.moreButton.setVisibility(View.GONE);

                vi.setTag(holder);
            }
            else {
                holder=(FolderViewHolder)vi.getTag();
            }

            final AlbumFolder folder = folders.get(position);
            holder.folderName.setText(folder.getName());
            holder.countText.setText("" + folder.getItems().size());

            // The sizes are set on every bind, not only on inflation, so recycled cells take the
            // current columnWidth; the image area is square.
            holder.parentLayout.getLayoutParams().width = columnWidth;
            holder.imageLayout.getLayoutParams().width = columnWidth;
            holder.imageLayout.getLayoutParams().height = columnWidth;
            holder.thumbnail.getLayoutParams().width = columnWidth;
            holder.thumbnail.getLayoutParams().height = columnWidth;

            // The signature is the first file's last-modified time, so Glide loads a fresh
            // thumbnail instead of its cached one once that file changes.
            if (folder.getItems().size() >= 1)
                Glide.with(ImageListActivity.this)
                    .load(folder.getItems().get(0).getImagePath())
                    .centerCrop()
                    .placeholder(R.drawable.album_placeholder_videos)
                    .signature(new StringSignature(String.valueOf(new File(folder.getItems().get(0).getImagePath()).lastModified())))
                    .into(holder.thumbnail);
            else {
                // An empty folder shows the placeholder. Setting it explicitly also replaces any
                // image left in a recycled cell, once its pending load is cleared.
                Glide.clear(holder.thumbnail);
                holder.thumbnail.setImageResource(R.drawable.album_placeholder_videos);
            }

            // The listener is set again on every bind, so a recycled cell opens the folder it now
            // shows rather than an earlier one.
            holder.thumbnail.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    openFolder(folder);
                }
            });
            return vi;
        }
    }

    private void openFolder(AlbumFolder folder) {
        // Clearing the flag keeps the pause caused by starting the child screen from finishing
        // this one.
        finishOnPause = false;

        Intent intent = new Intent(ImageListActivity.this, ImageChildListActivity.class);
        // The child gets the folder's items and name, plus the "folder" extra this screen was
        // started with; request code 0 is not checked when the result arrives.
        intent.putExtra("childlist", folder.getItems());
        intent.putExtra("foldername", folder.getName());
        intent.putExtra("outputFolder", folderPath);
        startActivityForResult(intent, 0);
    }

    // groups the scanned files by their parent folder
    private void loadFolders() {
        filePaths = scanner.getFilePaths();
        folderPaths = scanner.getFolderPaths();

        // Clearing first keeps a repeated load from appending duplicate folders.
        folders.clear();
        for (String path : folderPaths) {
            AlbumFolder albumFolder = new AlbumFolder();
            // The name is the text after the last slash, e.g. "/sdcard/DCIM/Camera" gives
            // "Camera".
            albumFolder.setName(path.substring(path.lastIndexOf("/") + 1));
            albumFolder.setItems(new ArrayList<MediaItem>());
            folders.add(albumFolder);
        }

        for (String path : filePaths) {
            File file = new File(path);

            MediaItem mediaItem = new MediaItem();
            mediaItem.setFilePath(path);
            mediaItem.setThumbnailFolder("/.thumbnails/");
            mediaItem.setName(file.getName());

            // Files are placed by a linear search for their parent path in folderPaths, whose
            // index matches the same folder's position in folders.
            int index = folderPaths.indexOf(file.getParent());
            folders.get(index).getItems().add(mediaItem);
        }
    }

    private void refreshList() {
        // The first call attaches a new adapter; later calls only tell the existing one that
        // folders changed.
        if (adapter == null) {
            adapter = new FolderAdapter(this);
            gridView.setAdapter(adapter);
        }
        else
            adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 1111 only closes this screen, while 1234 also passes the same code back to this
        // screen's caller.
        if (resultCode == 1111) {
            finish();
        }

        if (resultCode == 1234) {
            setResult(1234, new Intent());
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before setContentView so the inflated views use it.
        ThemeUtils.applyTheme(this, prefs);

        setContentView(R.layout.imagelist_activity);
        final Toolbar toolbar = (Toolbar)findViewById(R.id.my_awesome_toolbar);
        setSupportActionBar(toolbar);

        titleView = (TextView) this.findViewById(R.id.topbar_title);
        titleView.setTypeface(FontUtils.getTypeface());

        setupActionBar(getSupportActionBar());
        titleView.setText(getString(R.string.phone_sdcard_videos));

        gridView = (GridView)findViewById(R.id.imageGrid);
        progressBar = (ProgressBar)findViewById(R.id.loading_progress);
        adView=(AdView)findViewById(R.id.adView);

        AdUtils.loadBannerAd(adView, this);

        folderPath = getIntent().getStringExtra("folder");
        scanner = new FileScanner();
        // The task's onPostExecute runs on the main thread only after onCreate returns, so
        // updateGridLayout below has set columnWidth before the adapter first binds.
        new LoadFoldersTask().execute();

        this.updateGridLayout();

        // The returned value is consumed by onResume to spare the pause the interstitial causes.
        interstitialShown = AdUtils.showInterstitialAd(prefs, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button closes the screen; every item is reported as handled.
        if(item.getItemId() == android.R.id.home){
            finish();
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A pause with the flag still set means the user left by other means, so the screen closes
        // and reports 1234 to its caller.
        if (finishOnPause) {
            setResult(1234, new Intent());
            finish();
        }

        // The flag is reset so the next pause finishes the screen unless something clears it
        // again.
        finishOnPause = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // interstitialShown exempts a single pause and is consumed here.
        if (interstitialShown)
            finishOnPause = false;
        else
            finishOnPause = true;
        interstitialShown = false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Set here as a default; onResume, which runs after onStart, can still clear it for a
        // shown interstitial.
        finishOnPause = true;
    }
}
