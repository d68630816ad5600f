package kk.image.imagelocker;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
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
import android.widget.GridView;
import android.widget.ImageView;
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
import kk.image.model.ImageItem;
import kk.image.utils.ImageUtils;

/**
 * Shows the images of one folder in a grid and lets the user pick some. Picked images are locked
 * by moving each into a hidden folder on its storage root and writing a row to the "lockedfiles"
 * table. The image list comes from FileUtils, where the folder screen stores it before starting
 * this one.
 */
public class ImageChildListActivity extends LockBaseActivity {
	private final String logTag = "ImageChildListActivity";
	
	private ArrayList<ImageItem> items = new ArrayList<ImageItem>();
	private ImageChildAdapter adapter;

	private GridView gridView;
	protected TextView titleView;
	private Button lockButton;

	private ArrayList<ImageItem> selectedItems = new ArrayList<ImageItem>();
	/**
	 * While true, the next select-all toggle selects every item; while false, it deselects them.
	 * It starts true, so the first tap selects all.
	 */
	private boolean allSelected;
	private String folderName;
	private AdView adView;
	private DatabaseHelper database;

	private ProgressDialog progressDialog;

	protected int columnCount;
	private DisplayMetrics displayMetrics;

	private int thumbnailSize;
	private String outputFolder;
	
	/**
	 * Read once in onCreate and consumed by the first onResume, so only that one resume leaves the
	 * lock unarmed.
	 */
	private boolean returnedFromLock = false;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);

		ThemeUtils.applyTheme(this,prefs);
		setContentView(R.layout.imagechildlist_activity);

		Toolbar toolbar = (Toolbar) findViewById(R.id.my_awesome_toolbar);
		setSupportActionBar(toolbar);

		titleView = (TextView) findViewById(R.id.topbar_title);
		titleView.setTypeface(FontUtils.getTypeface());

		setupActionBar(getSupportActionBar());

		gridView = ((GridView) findViewById(R.id.imageGrid));
		gridView.setOnItemClickListener(new ItemClickHandler());
		lockButton = (Button) findViewById(R.id.lockBut);

		adView = (AdView) findViewById(R.id.adView);
		AdUtils.loadAd(adView, this);

		database = new DatabaseHelper(this);

		allSelected = true;

		items = FileUtils.getSelectedFolderImages(this);

		folderName = getIntent().getStringExtra("foldername");
		outputFolder = getIntent().getStringExtra("outputFolder");

		titleView.setText(folderName);

		updateColumns();

		refreshAdapter();
		
		returnedFromLock = AdUtils.getSkipLockFlag(prefs,false);

	}

	/**
	 * A FileUtils.getOrientation value of 1 gives fewer, wider cells, and 2 or 3 gives more.
	 * Example: a phone with value 1 and a width of 1080 px gets 3 columns of 360 px. Any other
	 * value leaves the size and column count unchanged, and the size is 0 on the first call.
	 */
	private void updateColumns() {

		columnCount = FileUtils.getOrientation(this);

		displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		if (VersionUtils.isTablet()) {
			if (columnCount == 1) {
				thumbnailSize = displayMetrics.widthPixels / 5;
				gridView.setNumColumns(5);
			} else if (columnCount == 2 || columnCount == 3) {
				thumbnailSize = displayMetrics.widthPixels / 6;
				gridView.setNumColumns(6);
			}
		} else {
			if (columnCount == 1) {
				thumbnailSize = displayMetrics.widthPixels / 3;
				gridView.setNumColumns(3);
			} else if (columnCount == 2 || columnCount == 3) {
				thumbnailSize = displayMetrics.widthPixels / 4;
				gridView.setNumColumns(4);
			}
		}

		gridView.setColumnWidth(thumbnailSize);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		case android.R.id.home:
			onBackPressed();

			break;

		case R.id.clh_selectall:
			toggleSelectAll(item);
			break;

		}
		return true;
	}

	private void toggleSelectAll(MenuItem item) {
		if (allSelected) {
			// Cleared first so items already picked by hand are not added twice.
			selectedItems.clear();
			for (ImageItem image : items) {
				image.setSelected(true);
				selectedItems.add(image);
			}
			allSelected = false;
		} else {
			// selectedItems only ever holds items from this folder, so removing each of them
			// empties it.
			for (ImageItem image : items) {
				image.setSelected(false);
				selectedItems.remove(image);
			}
			allSelected = true;
		}

		item.setIcon(R.drawable.ic_action_select_all);
		adapter.notifyDataSetChanged();

		updateSelectionUi();

	}

	private void refreshAdapter() {
		if (adapter == null) {
			adapter = new ImageChildAdapter(this);
			gridView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}

	}

	private class ImageChildAdapter extends BaseAdapter {

		private LayoutInflater inflater;

		public ImageChildAdapter(Activity context) {
			inflater = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Views are recycled, so the indicator and overlay are set for every position, not only
		 * when a view is inflated.
		 */
		@Override
		public View getView(int position, View view, ViewGroup parent) {
			ChildViewHolder viewHolder;

			if (view == null) {
				viewHolder = new ChildViewHolder();
				view = inflater.inflate(R.layout.imagechildlist_items, null);
				viewHolder.parentLayout = (RelativeLayout) view.findViewById(R.id.parent_layout);
				viewHolder.thumbnail = (ImageView) view.findViewById(R.id.imageview1);
				viewHolder.selectIndicator = (ImageView) view.findViewById(R.id.multiselect_indicatorImg);
				viewHolder.indicator = (ImageView) view.findViewById(R.id.indicatorImg);
				viewHolder.dullOverlay = (ImageView) view.findViewById(R.id.dullOverlay);
				viewHolder.selectIndicator.setVisibility(View.VISIBLE);
				viewHolder.indicator.setVisibility(View.GONE);
				viewHolder.dullOverlay.setVisibility(View.GONE);
				view.setTag(viewHolder);
			} else {
				viewHolder = (ChildViewHolder) view.getTag();
			}

			ImageItem image = items.get(position);

			// The cell size follows thumbnailSize, which updateColumns recomputes on configuration
			// changes.
			viewHolder.parentLayout.getLayoutParams().width = thumbnailSize;
			viewHolder.parentLayout.getLayoutParams().height = thumbnailSize;
			viewHolder.thumbnail.setMaxHeight(thumbnailSize);
			viewHolder.thumbnail.setMaxWidth(thumbnailSize);

			// The file's modification time is the cache signature, so Glide reloads the thumbnail
			// after the file changes instead of showing the cached one.
			Glide.with(ImageChildListActivity.this).load(image.getPath()).centerCrop().placeholder(R.drawable.album_placeholder_images).signature(new StringSignature(String.valueOf(new File(image.getPath()).lastModified()))).into(viewHolder.thumbnail);

			if (image.isSelected()) {
				viewHolder.selectIndicator.setVisibility(View.VISIBLE);
				viewHolder.dullOverlay.setVisibility(View.VISIBLE);
			} else {
				viewHolder.selectIndicator.setVisibility(View.GONE);
				viewHolder.dullOverlay.setVisibility(View.GONE);
			}

			return view;
		}

		private class ChildViewHolder {
			RelativeLayout parentLayout;

			ImageView thumbnail;
			ImageView selectIndicator;
			ImageView indicator;
			ImageView dullOverlay;

		}

	}

	/**
	 * Updates only the tapped cell's views rather than rebinding the grid. The model flag and
	 * selectedItems change together, so a later rebind shows the same state.
	 */
	private class ItemClickHandler implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			ImageItem fileObj = items.get(position);

			ImageView selectIndicator = (ImageView) view.findViewById(R.id.multiselect_indicatorImg);
			ImageView dullOverlay = (ImageView) view.findViewById(R.id.dullOverlay);

			if (fileObj.isSelected()) {
				fileObj.setSelected(false);
				selectIndicator.setVisibility(View.GONE);
				dullOverlay.setVisibility(View.GONE);

				selectedItems.remove(fileObj);

			} else {
				fileObj.setSelected(true);
				selectIndicator.setVisibility(View.VISIBLE);
				dullOverlay.setVisibility(View.VISIBLE);
				// The zoom animation plays only when selecting.
				selectIndicator.setAnimation(AnimationUtils.loadAnimation(ImageChildListActivity.this, R.anim.zoom_in));

				selectedItems.add(fileObj);
			}
			updateSelectionUi();

		}
	}

	
	private void clearSelection() {
		for (ImageItem image : items) {
			image.setSelected(false);
			selectedItems.remove(image);
		}

		adapter.notifyDataSetChanged();
		updateSelectionUi();
	}

	/**
	 * The title shows the count while anything is selected and the folder name otherwise.
	 */
	private void updateSelectionUi() {
		if (selectedItems.size() > 0) {
			titleView.setText(String.format(getString(R.string.no_of_items_selected), selectedItems.size()));
		} else {
			titleView.setText(folderName);
		}
		lockButton.setBackgroundResource(R.drawable.ic_lock);
	}

	public void lockClicked(View v) {
		
		// Nothing happens with an empty selection.
		if (selectedItems.size() > 0) {
		
			// Files on the external SD card need tree access before they can be moved
			if (StorageUtils.hasExternalSdCard()) {
				// Only the first item's storage root is checked. All items come from one folder,
				// so they share a root.
				if (ImageUtils.getStorageRoot(selectedItems.get(0).getPath()).startsWith(StorageUtils.getExternalSdCardPath())) {
					if (!StorageUtils.hasSdCardPermission()) {
						// On KitKat only an explanation is shown and nothing is locked. Later
						// versions ask for tree access, and the picker result is handled in
						// onActivityResult.
						if(VersionUtils.isKitKat()){						
							DialogUtils.showInfoDialog(this, getString(R.string.Info),getString(R.string.kitkat_external_memory_msg),getString(R.string.Ok));
						} else {
							// Cleared so the pause caused by the permission screen does not finish
							// this one. Once access is granted, the user taps lock again.
							shouldLock = false;
							StorageUtils.requestSdCardPermission(this);	
						}
						return;
					} 
				} 
			}  
			
			showLockConfirm();
			
		}
	}

	private void showLockConfirm() {
	
			String message = String.format(getString(R.string.you_are_selected_file_do_you_want_to_lock), selectedItems.size());
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getString(R.string.lock));
			builder.setMessage(message);

			builder.setNegativeButton(getString(R.string.cancel), null);
			builder.setPositiveButton(getString(R.string.lock), new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					new LockFilesTask().execute();
					// Cleared so the next pause while the task runs does not finish the screen
					// with 1234 before the task can report 1111.
					shouldLock = false;
				}
			});
			builder.create().show();		
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
		
		// 42: result of the SD card folder picker
		if (requestCode == 42) {
			if (resultCode == Activity.RESULT_OK) {
				Uri treeUri = resultData.getData();

				String treeDirectory = UriUtils.getVolumePath(treeUri);
				if (!StorageUtils.getExternalSdCardPath().equals(treeDirectory)) {
					DialogUtils.showConfirmDialog(ImageChildListActivity.this, getString(R.string.Info), getString(R.string.please_select_only_sdcard), getString(R.string.continue_txt), getString(R.string.cancel), new DialogUtils.DialogCallback() {

						@Override
						public void onConfirm() {
							// Cleared for the same reason as in lockClicked: reopening the picker
							// pauses this screen.
							shouldLock = false;
							Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
							startActivityForResult(intent, 42);
						}
					});

					return;
				}

				// Persistable read and write access is taken so the grant outlives this process.
				// The URI and a granted flag are saved in prefs.
				ImageChildListActivity.this.grantUriPermission(ImageChildListActivity.this.getPackageName(), treeUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
				ContentResolver contentResolver = ImageChildListActivity.this.getContentResolver();

				int takeFlags = Intent.FLAG_GRANT_READ_URI_PERMISSION;
				takeFlags |= Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
				contentResolver.takePersistableUriPermission(treeUri, takeFlags);

				prefs.edit().putString("storage_test_external_uri", treeUri.toString()).commit();
				prefs.edit().putBoolean("storage_test_external_storage_permission", true).commit();

			} else {
				DialogUtils.showConfirmDialog(ImageChildListActivity.this, getString(R.string.Info), getString(R.string.must_select_only_sdcard), getString(R.string.continue_txt), getString(R.string.cancel), new DialogUtils.DialogCallback() {

					@Override
					public void onConfirm() {
						shouldLock = false;
						Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
						startActivityForResult(intent, 42);
					}
				});
			}
			
		} else {
			Logger.i("failed");
		}
	}
	
	@Override
	public void onBackPressed() {
		// The first back press clears a selection. Only with nothing selected does back leave the
		// screen.
		if (selectedItems.size() == 0) {
			super.onBackPressed();
		} else {
			clearSelection();
		}

	}

	/**
	 * Moves each selected image under a generated name and records its original name, output
	 * folder and thumbnail path. The fileid column holds the new name.
	 */
	class LockFilesTask extends AsyncTask<Void, String, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(ImageChildListActivity.this, null, getString(R.string.loading));
		}

		@Override
		protected Void doInBackground(Void... params) {
		
			
			for (int count = 0; count < selectedItems.size(); count++) {
				
				// The counter starts at 1, so the third of ten items is reported with 3 and 10.
				publishProgress(String.format(getString(R.string.locking_items), (count + 1), selectedItems.size()));
				
				ImageItem imageObj = selectedItems.get(count);

				String scrPath = ImageUtils.getStorageRoot(imageObj.getPath());

				File file = new File(scrPath + "/.innogallerylocker");
				// If the directory still cannot be created, the item is skipped: no row is written
				// and the file stays where it is.
				if (!file.exists()) {
				
					FileUtils2.createDirectory(file);
				}

				if (file.exists()) {
				
					ContentValues cv = new ContentValues();

					// Milliseconds followed by the loop index. For example, time 1000 and count 12
					// give "100012". The index keeps names apart when several files are handled
					// within the same millisecond.
					String newFileName = "" + System.currentTimeMillis() + count;
					
					cv.put("fileid", "" + newFileName);
					cv.put("filepath", outputFolder);
					cv.put("filename", imageObj.getName());
					cv.put("thumbnailpath", imageObj.getThumbnailPath());

					cv.put("type", "image");

					// The row is written before the file is moved.
					database.insert(cv, "lockedfiles");

					FileUtils2.moveFile(imageObj.getPath(), scrPath + "/.innogallerylocker/" + newFileName);
					// Removed from the media store so galleries stop listing the old path.
					FileUtils.removeFromMediaStore(ImageChildListActivity.this,imageObj.getPath());
					
					
				}

			}

			return null;
		}

		@Override
		protected void onProgressUpdate(String... values) {

			if (progressDialog != null) {
				progressDialog.setMessage(values[0]);
			}
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			if (progressDialog != null) {
				progressDialog.dismiss();
			}

			Toast.makeText(ImageChildListActivity.this, getString(R.string.successfully_locked), Toast.LENGTH_LONG).show();
			
			Intent data = new Intent();
			// 1111 tells the folder list to close as well.
			setResult(1111, data);
			finish();

		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Dismissed and nulled here so no dialog stays on a paused window. onProgressUpdate and
		// onPostExecute check for null.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		progressDialog = null;

		// Unless something cleared shouldLock, any pause finishes with 1234, and the caller passes
		// that result up. The flag is then rearmed for the next pause.
		if (shouldLock) {
			Intent data = new Intent();
			setResult(1234, data);
			finish();
		}
		shouldLock = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The skip flag spares only the first resume after creation.
		shouldLock=!returnedFromLock;
		returnedFromLock=false;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// onResume runs after this and may clear it again.
		shouldLock = true;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// The width and orientation value may have changed, so sizes are recomputed and the grid
		// is rebound to apply them.
		updateColumns();

		refreshAdapter();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.image_childlist_activity_menu, menu);
		return true;
	}

}
