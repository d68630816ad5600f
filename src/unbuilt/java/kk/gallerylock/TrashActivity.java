/*
 * Shows the trashed locked files as a grid built from the trashtable rows. The user taps items to
 * select them, then either deletes them or moves their rows back to lockedfiles. onStart reloads
 * trashItems from the database, refreshes the grid and starts a background pass that fills in
 * missing video size and duration. The delete and restore tasks call onStart again when they
 * finish, so the grid follows the table. Leaving the screen finishes the activity unless
 * finishOnPause was cleared for that one pause.
 */
package kk.gallerylock;

import android.animation.Animator;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.AdView;
import com.orhanobut.logger.Logger;

import inno.gallerylocker.R;

import java.io.File;
import java.util.ArrayList;

import kk.dialogs.DialogUtils;
import kk.commonutils.AdUtils;
import kk.commonutils.DatabaseHelper;
import kk.commonutils.FileUtils;
import kk.commonutils.FileUtils2;
import kk.commonutils.FontUtils;
import kk.commonutils.StorageUtils;
import kk.commonutils.ThemeUtils;
import kk.commonutils.VersionUtils;
import kk.image.utils.ImageUtils;
import kk.video.model.MediaItem;

/**
 * The old trash screen's parts that the current pieces replace (kk.imagelocker.TrashActivity holds
 * the rest): GridView adapter, Glide 3 loads, AsyncTasks, SD grant check, ads and lock flags.
 */
public class TrashActivity extends LockBaseActivity {

	DisplayMetrics metrics;
	GridView gridView;
	TextView titleView;
	
	final String TAG = TrashActivity.class.getSimpleName();
	ProgressDialog progressDialog;
	Button deleteButton, restoreButton;
	RelativeLayout bottomBar;
	DatabaseHelper database;
	/**
	 * The adapter serves this list directly by position, so changes to it show only after
	 * refreshGridView runs on the UI thread.
	 */
	ArrayList<TrashItem> trashItems = new ArrayList<TrashItem>();
	/**
	 * Holds the same TrashItem objects as trashItems whose selected flag is set; the delete and
	 * restore tasks walk it, and each task clears it when it finishes.
	 */
	ArrayList<TrashItem> selectedItems = new ArrayList<TrashItem>();
	TrashAdapter adapter;
	/**
	 * gridSize is the stored grid setting, handled here for the values 1 to 3. columnWidth is the
	 * square cell edge in pixels that getView applies to every cell.
	 */
	int gridSize, columnWidth;
	ImageView emptyView;
	
	private AdView adView;
	/**
	 * Holds the result of the showInterstitialAd call in onCreate; onResume reads it once and then
	 * resets it.
	 */
	private boolean interstitialShown = false;

	/**
	 * Adds the image or video flag taken from the type column. It decides whether a cell shows the
	 * size label and whether FileInfoLoader probes the file.
	 */
	private class TrashItem extends MediaItem {
		private boolean image;
		public void setImage(boolean image) {
			this.image = image;
		}
		public boolean isImage() {
			return image;
		}
	}
	
	private class ItemClickListener implements AdapterView.OnItemClickListener {
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The position indexes trashItems directly because the adapter serves that list in
			// order.
			TrashItem item = trashItems.get(position);
			ImageView multiSelectImg = (ImageView) view.findViewById(R.id.multiselect_indicatorImg);
			ImageView dullOverlay = (ImageView) view.findViewById(R.id.dullOverlay);
			// Flips the flag and updates the two overlay views of the tapped cell in place rather
			// than redrawing the grid; getView redraws the same state from the flag whenever cells
			// are rebound.
			if (item.isSelected()) {
				item.setSelected(false);
				multiSelectImg.setVisibility(View.GONE);
				dullOverlay.setVisibility(View.GONE);
				selectedItems.remove(item);
			} else {
				item.setSelected(true);
				multiSelectImg.setVisibility(View.VISIBLE);
				dullOverlay.setVisibility(View.VISIBLE);
				multiSelectImg.setAnimation(AnimationUtils.loadAnimation(TrashActivity.this, R.anim.zoom_in));
				selectedItems.add(item);
			}
			// updateBottomBar is called after every change to selectedItems, both here and when
			// the tasks finish.
			updateBottomBar();
		}
	}
	
	/**
	 * Selecting all clears the list first, so no item is added twice. Deselecting removes each
	 * item by object. Both paths redraw the whole grid because every cell may change.
	 */
	private void setAllSelected(boolean isSelected) {
		if (isSelected) {
			selectedItems.clear();
			for (TrashItem item : trashItems) {
				item.setSelected(true);
				selectedItems.add(item);
			}
		} else {
			for (TrashItem item : trashItems) {
				item.setSelected(false);
				selectedItems.remove(item);
			}
		}
		
		refreshGridView();
		updateBottomBar();
	}

	/**
	 * Picks the column count from the screen class and gridSize, then divides the current width by
	 * it. For example, a 1080-pixel-wide phone with gridSize 2 gets 4 columns of 270 pixels. For
	 * any other gridSize, columnWidth keeps its earlier value, which is 0 on the first call.
	 */
	private void setupGridColumns() {
		gridSize = FileUtils.getGridSize(this);
		metrics = new DisplayMetrics();
		// Metrics are read again on every call, so onConfigurationChanged picks up the new width
		// after a rotation.
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		if (VersionUtils.isLargeScreen()) {
			if (gridSize == 1) {
				columnWidth = metrics.widthPixels / 5;
				gridView.setNumColumns(5);
			} else if (gridSize == 2 || gridSize == 3) {
				columnWidth = metrics.widthPixels / 6;
				gridView.setNumColumns(6);
			}
		} else {
			if (gridSize == 1) {
				columnWidth = metrics.widthPixels / 3;
				gridView.setNumColumns(3);
			} else if (gridSize == 2 || gridSize == 3) {
				columnWidth = metrics.widthPixels / 4;
				gridView.setNumColumns(4);
			}
		}
		
		gridView.setColumnWidth(columnWidth);
	}
	
	
	/*
	 * For each video in the trash, fill in a missing size and duration
	 * and refresh the grid to show them.
	 */
	class FileInfoLoader extends AsyncTask<Void, Void, Void> {
		
		/**
		 * Counts the videos visited. From the fifth one on, each video also publishes progress, so
		 * the grid redraws after every one of them.
		 */
		int count = 0;
		// Taken on the UI thread when the task is made, so a reload of trashItems in onStart
		// doesn't change the list this loop walks.
		final ArrayList<TrashItem> items = new ArrayList<TrashItem>(trashItems);
		
		@Override
		protected void onPostExecute(Void aVoid) {
			super.onPostExecute(aVoid);
			refreshGridView();
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			for (TrashItem item : items) {
				if (!item.isImage()) {
					String folderPath = ImageUtils.getStoragePath(item.getFileId());
					// The locked file sits in a .innogallerylocker folder under the storage path
					// for its id and is named by that id; the adapter and DeleteTask build the
					// same path.
					File file = new File(folderPath + "/.innogallerylocker/" + (item.getFileId()));
					// Only empty fields are filled, so values already read from the row are kept.
					// The new values live in memory only and are not written back to the table
					// here.
					if (TextUtils.isEmpty(item.getFileSize())) {
						// A missing file has length 0, and that zero is what gets formatted.
						item.setFileSize(FileUtils.formatFileSize(file.length()));
						publishProgress();
					}
					if (TextUtils.isEmpty(item.getDuration())) {
						item.setDuration(FileUtils.getDuration(file.toString(), true));
						publishProgress();
					}
					count++;
					if (count >= 5) {
						publishProgress();
					}
				}
			}
			return null;
		}
		
		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
			refreshGridView();
		}
	}
	
	public class TrashAdapter extends BaseAdapter {
		
		private class ViewHolder {
			RelativeLayout parentLayout;
			ImageView thumbnail, multiselectIndicator, indicator, dullOverlay;
			TextView sizeText;
		}
		
		/**
		 * Created once per adapter and shared by every cell it inflates.
		 */
		public LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		@Override
		public int getCount() {
			return trashItems.size();
		}
	
		@Override
		public Object getItem(int position) {
			return trashItems.get(position);
		}
	
		@Override
		public long getItemId(int position) {
			return 0;
		}
	
		@Override
		public View getView(int position, View cv, ViewGroup parent) {
			ViewHolder holder;
			
			// A new cell is inflated and its child views are cached in a ViewHolder tag. Recycled
			// cells reuse the holder, so every view state set below has to be set on each call to
			// replace the previous item's state.
			if (cv == null) {
				holder = new ViewHolder();
				
				cv = inflater.inflate(R.layout.trash_activity_items, null);
				holder.parentLayout = (RelativeLayout) cv.findViewById(R.id.parent_layout);
				holder.thumbnail = (ImageView) cv.findViewById(R.id.imageview1);
				holder.sizeText = (TextView) cv.findViewById(R.id.size_txt);
				holder.multiselectIndicator = (ImageView) cv.findViewById(R.id.multiselect_indicatorImg);
				holder.indicator = (ImageView) cv.findViewById(R.id.indicatorImg);
				holder.dullOverlay = (ImageView) cv.findViewById(R.id.dullOverlay);
				holder.indicator.setVisibility(View.GONE);
				holder.sizeText.setTypeface(FontUtils.getRegularTypeface());
				
				cv.setTag(holder);
			} else {
				holder = (ViewHolder) cv.getTag();
			}
			
			TrashItem item = trashItems.get(position);
			// Each cell is sized square to columnWidth at bind time, so a refresh after
			// setupGridColumns resizes every cell.
			holder.parentLayout.getLayoutParams().width = columnWidth;
			holder.parentLayout.getLayoutParams().height = columnWidth;
			holder.thumbnail.setMaxHeight(columnWidth);
			holder.thumbnail.setMaxWidth(columnWidth);
			
			if (!item.isImage()) {
				holder.sizeText.setVisibility(View.VISIBLE);
				// For videos the label stays blank until the row or FileInfoLoader supplies a
				// duration or a size.
				if (TextUtils.isEmpty(item.getFileSize()) && TextUtils.isEmpty(item.getDuration()))
					holder.sizeText.setText("");
				else
					holder.sizeText.setText(item.getDuration() + ", " + item.getFileSize());
			} else {
				holder.sizeText.setVisibility(View.GONE);
			}
			
			String path = ImageUtils.getStoragePath(item.getFileId());
			// Glide loads the locked file itself as the thumbnail. The cache signature is the
			// file's last-modified time, so a changed file gets a new cache key.
			Glide.with(TrashActivity.this).load(path + "/.innogallerylocker/" + item.getFileId()).centerCrop()
					.placeholder(R.drawable.album_placeholder_images).signature(new StringSignature(
					String.valueOf(new File(path + "/.innogallerylocker/" + item.getFileId()).lastModified())))
					.into(holder.thumbnail);
			
			holder.multiselectIndicator.setVisibility(View.VISIBLE);
			
			// Selection visuals are set from the flag on every bind because a recycled cell may
			// carry another item's overlays.
			if (item.isSelected()) {
				holder.multiselectIndicator.setVisibility(View.VISIBLE);
				holder.dullOverlay.setVisibility(View.VISIBLE);
			} else {
				holder.multiselectIndicator.setVisibility(View.GONE);
				holder.dullOverlay.setVisibility(View.GONE);
			}
			
			return cv;
		}
	}
	
	/**
	 * Creates the adapter on the first non-empty load and only notifies it afterwards. An empty
	 * list hides the grid and shows emptyView, leaving any existing adapter in place.
	 */
	private void refreshGridView() {
		if (trashItems != null && trashItems.size() > 0) {
			if (adapter == null) {
				adapter = new TrashAdapter();
				gridView.setAdapter(adapter);
			} else
				adapter.notifyDataSetChanged();
			gridView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		} else {
			gridView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Rebuilds trashItems from every trashtable row. Columns are read by index 0 to 6 as id, path,
	 * name, thumbnail path, duration, size and type, so the table's column order has to match. On
	 * any exception the list keeps the rows read so far. The cursor and the database are closed in
	 * all cases.
	 */
	private void loadTrashItems() {
		trashItems.clear();
		SQLiteDatabase db = database.openHelper.getReadableDatabase();
		Cursor c = null;
		
		try {
			c = db.rawQuery("select * from trashtable", null);
			Logger.i("c.getCount() :: " + c.getCount());
			if (c.getCount() > 0) {
				c.moveToFirst();
				do {
					TrashItem item = new TrashItem();
					item.setFileId(c.getString(0));
					item.setFilePath(c.getString(1));
					item.setFileName(c.getString(2));
					item.setThumbnailPath(c.getString(3));
					item.setDuration(c.getString(4));
					item.setFileSize(c.getString(5));
					// Any type value other than "image" counts as video.
					item.setImage(c.getString(6).equals("image"));
					trashItems.add(item);
				} while (c.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.i("DB Error", e.toString());
		} finally {
			if (c != null)
				c.close();
			db.close();
		}
	}
	
	/*
	 * Remove the selected items from the trash db and delete their files.
	 */
	private class DeleteTask extends AsyncTask<Void, String, Void> {
	
		/**
		 * A 1-based counter for the progress text; on the third of five items the message shows 3
		 * and 5.
		 */
		int position = 1;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// progressDialog is a shared field that onPause dismisses and sets to null, which is
			// why the later updates check it for null.
			progressDialog = ProgressDialog.show(TrashActivity.this, null, getString(R.string.deleting));
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			for (TrashItem item : selectedItems) {
				publishProgress(String.format(getString(R.string.deleting_items),
						position++, selectedItems.size()));
				// The row is removed first, then the locked file at the same path the adapter
				// loads from.
				database.deleteByFileId("trashtable", item.getFileId());
				String storagePath = ImageUtils.getStoragePath(item.getFileId());
				String lockedFilePath = storagePath + "/" + ".innogallerylocker" + "/" + item.getFileId();
				FileUtils2.deleteFile(lockedFilePath);
			}
			return null;
		}
	
		@Override
		protected void onProgressUpdate(String... values) {
			if (progressDialog != null)
				progressDialog.setMessage(values[0]);
		}
		
		@Override
		protected void onPostExecute(Void aVoid) {
			super.onPostExecute(aVoid);
			if (progressDialog != null)
				progressDialog.dismiss();
			String deleteMsg = getString(R.string.successfully_deleted);
			Toast.makeText(TrashActivity.this, deleteMsg, Toast.LENGTH_LONG).show();
			selectedItems.clear();
			updateBottomBar();
			// Calling onStart reloads trashItems from the table and starts a new FileInfoLoader,
			// so the deleted items drop out of the grid.
			onStart();
		}
	}

	/**
	 * Nothing selected shows a toast. If the first selected item's storage path lies on an
	 * external SD card and access is not yet granted, KitKat gets an info dialog and later
	 * versions get a permission request. Otherwise a confirm dialog starts DeleteTask. Only the
	 * first selected item's path is checked.
	 */
	public void deleteClick() {
		if (selectedItems.size() == 0) {
			Toast.makeText(TrashActivity.this, getString(R.string.there_are_no_image_file_selected), Toast.LENGTH_SHORT).show();
		} else if (StorageUtils.hasExternalSdCard() &&
				ImageUtils.getStoragePath(selectedItems.get(0).getFileId()).startsWith(StorageUtils.getExternalSdCardPath()) &&
				!StorageUtils.hasSdCardPermission()) {
			if (VersionUtils.isKitKat())
				DialogUtils.showInfoDialog(TrashActivity.this, getString(R.string.Info),
						getString(R.string.kitkat_external_memory_msg), getString(R.string.Ok));
			else {
				// Cleared so that the pause caused by the permission screen does not finish the
				// activity.
				finishOnPause = false;
				StorageUtils.requestSdCardPermission(this);
			}
		} else {
			String deleteMsg = String.format(getString(R.string.you_are_selected_file_do_you_want_to_delete),
					selectedItems.size());
			AlertDialog.Builder builder = new AlertDialog.Builder(TrashActivity.this);
			builder.setTitle(getString(R.string.delete)).setMessage(deleteMsg);
			builder.setNegativeButton(getString(R.string.cancel), null);
			builder.setPositiveButton(getString(R.string.delete), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					new DeleteTask().execute();
				}
			});
			builder.create().show();
		}
	}
	
	/*
	 * Move the selected items out of trash db to the lockedfiles db.
	 */
	private class RestoreTask extends AsyncTask<Void, String, Void> {
		int position = 1;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(TrashActivity.this, null, getString(R.string.restoring));
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			// Each item's trashtable row is deleted and a lockedfiles row is inserted with the
			// same values, with the type written back as image or video. The locked file on disk
			// stays where it is.
			for (TrashItem item : selectedItems) {
				publishProgress(String.format(getString(R.string.deleting_items),
						position++, selectedItems.size()));
				database.deleteByFileId("trashtable", item.getFileId());
				ContentValues values = new ContentValues();
				values.put("fileid", item.getFileId());
				values.put("filepath", item.getFilePath());
				values.put("filename", item.getFileName());
				values.put("thumbnailpath", item.getThumbnailPath());
				values.put("filesize", item.getFileSize());
				values.put("duration", item.getDuration());
				values.put("type", item.isImage() ? "image" : "video");
				database.insert(values, "lockedfiles");
			}
			return null;
		}
		
		@Override
		protected void onProgressUpdate(String... values) {
			if (progressDialog != null)
				progressDialog.setMessage(values[0]);
		}
		
		@Override
		protected void onPostExecute(Void aVoid) {
			super.onPostExecute(aVoid);
			if (progressDialog != null)
				progressDialog.dismiss();
			String restoreMsg = getString(R.string.successfully_restored);
			Toast.makeText(TrashActivity.this, restoreMsg, Toast.LENGTH_LONG).show();
			selectedItems.clear();
			updateBottomBar();
			// As in DeleteTask, onStart reloads the list so the restored items leave the grid.
			onStart();
		}
	}
	
	/**
	 * Recomputes the columns for the new width, then rebinds the cells so they take the new
	 * columnWidth.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		setupGridColumns();
		refreshGridView();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The theme is applied before setContentView so the inflated layout uses it.
		ThemeUtils.applyTheme(this, prefs);
		setContentView(R.layout.trash_activity);
		
		Toolbar toolbar = (Toolbar) findViewById(R.id.my_awesome_toolbar);
		setSupportActionBar(toolbar);
		
		titleView = (TextView) findViewById(R.id.topbar_title);
		titleView.setTypeface(FontUtils.getRegularTypeface());
		setupActionBar(getSupportActionBar());
		titleView.setText(getString(R.string.trash));
		
		bottomBar = (RelativeLayout) findViewById(R.id.bottom);
		deleteButton = (Button) findViewById(R.id.delete_but);
		restoreButton = (Button) findViewById(R.id.restore_but);
		
		gridView = (GridView) findViewById(R.id.imageGrid);
		gridView.setOnItemClickListener(new ItemClickListener());
		
		emptyView = (ImageView) findViewById(R.id.imgNoFiles);
		
		adView = (AdView) findViewById(R.id.adView);
		AdUtils.loadBannerAd(adView, this);
		
		// The database helper and the grid columns have to exist before onStart, which follows
		// onCreate and loads the items.
		database = new DatabaseHelper(this);
		setupGridColumns();
		
		deleteButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				deleteClick();
			}
		});
		
		restoreButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				restoreClick();
			}
		});
		
		interstitialShown = AdUtils.showInterstitialAd(prefs, false);
	}
	
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				break;
		}
		// Returns true for every menu item, so any selection counts as handled.
		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The dialog is dismissed and dropped so that a task still running finds null and skips
		// its updates and its dismiss.
		if (progressDialog != null)
			progressDialog.dismiss();
		progressDialog = null;

		// Leaving the screen finishes it with result 1234 so the lock is shown again, unless
		// finishOnPause was cleared first (before the SD-card permission request) or by an
		// interstitialShown set in onResume. It is set back to true right after, so the pass covers one
		// pause only.
		if (finishOnPause) {
			setResult(1234, new Intent());
			finish();
		}
		finishOnPause = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The interstitialShown setting read in onCreate lets the first pause keep the activity alive.
		// Clearing it here means later resumes always arm the lock again.
		finishOnPause = !interstitialShown;
		interstitialShown = false;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// onStart arms finishOnPause; onResume, which follows in the lifecycle, then sets it from
		// interstitialShown. When a task calls onStart directly, the flag simply stays armed.
		finishOnPause = true;
		loadTrashItems();
		refreshGridView();
		// A new FileInfoLoader starts on each call and takes its own copy of the freshly loaded
		// list.
		new FileInfoLoader().execute();
	}
}
