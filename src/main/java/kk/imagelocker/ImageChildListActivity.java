package kk.imagelocker;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.DocumentsContract;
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

import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;

import inno.gallerylocker.R;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import kotlin.jvm.functions.Function0;

import unnamed.AppHelpers;
import unnamed.DebugFlags;
import unnamed.FolderResolver;
import unnamed.GalleryItem;
import unnamed.ImageLockTask;
import unnamed.StorageHelper;

/**
 * Shows the images (or videos) of one folder in a grid and lets the user pick some. Picked items are
 * locked by moving each into a hidden folder on its storage root and writing a row to the
 * "lockedfiles" table (ImageLockTask, copyImages). The list comes from the folder screen's
 * "childlist" extra.
 */
public class ImageChildListActivity extends FolderResolver {
	public static int PICKER_CODE;

	private ArrayList<GalleryItem> items = new ArrayList<GalleryItem>();
	private ImageChildAdapter adapter;

	private GridView gridView;
	protected TextView titleView;
	private Button lockButton;

	/** The picked items by device path, in the order picked. */
	public LinkedHashMap<String, GalleryItem> selectedItems = new LinkedHashMap<String, GalleryItem>();
	/** True for images, false for videos (is_image_view). */
	public boolean showImages;
	/** The album the items are locked into. */
	public String folderKey;
	/**
	 * While true, the next select-all toggle selects every item; while false, it deselects them.
	 * It starts true, so the first tap selects all.
	 */
	private boolean selectAllNext;
	private String folderName;

	protected int orientation;
	private DisplayMetrics displayMetrics;

	private int thumbnailSize;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.imagechildlist_activity);

		Toolbar toolbar = (Toolbar) findViewById(R.id.my_awesome_toolbar);
		setSupportActionBar(toolbar);

		titleView = (TextView) findViewById(R.id.topbar_title);

		configureActionBar(getSupportActionBar());

		gridView = ((GridView) findViewById(R.id.imageGrid));
		gridView.setOnItemClickListener(new ItemClickHandler());
		lockButton = (Button) findViewById(R.id.lockBut);

		selectAllNext = true;

		showImages = getIntent().getBooleanExtra("is_image_view", true);
		for (String path : getIntent().getStringArrayListExtra("childlist")) {
			// Videos show and keep their duration and size.
			items.add(showImages ? new GalleryItem(null, new File(path).getName(), null, null, path, null, null)
					: new GalleryItem(null, new File(path).getName(), null, null, path, AppHelpers.getMediaDuration(this, path), AppHelpers.formatFileSize(this, path)));
		}

		folderName = getIntent().getStringExtra("foldername");
		folderKey = getIntent().getStringExtra("outputFolder");

		titleView.setText(folderName);

		updateColumns();

		refreshAdapter();

		// Back first clears a selection; only with nothing selected does it leave the screen.
		getOnBackPressedDispatcher().addCallback(this, backCallback);

	}

	private final androidx.activity.OnBackPressedCallback backCallback = new androidx.activity.OnBackPressedCallback(false) {
		@Override
		public void handleOnBackPressed() {
			clearSelection();
		}
	};

	/**
	 * Portrait gives fewer, wider cells, landscape more. Example: a phone in portrait with a width
	 * of 1080 px gets 3 columns of 360 px.
	 */
	private void updateColumns() {

		orientation = getResources().getConfiguration().orientation;

		displayMetrics = getResources().getDisplayMetrics();

		if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			thumbnailSize = displayMetrics.widthPixels / 3;
			gridView.setNumColumns(3);
		} else {
			thumbnailSize = displayMetrics.widthPixels / 4;
			gridView.setNumColumns(4);
		}

		gridView.setColumnWidth(thumbnailSize);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		case android.R.id.home:
			getOnBackPressedDispatcher().onBackPressed();

			break;

		case R.id.clh_selectall:
			toggleSelectAll(item);
			break;

		}
		return true;
	}

	private void toggleSelectAll(MenuItem item) {
		if (selectAllNext) {
			// Cleared first so items already picked by hand are not added twice.
			selectedItems.clear();
			for (GalleryItem image : items) {
				selectedItems.put(image.uri, image);
			}
			selectAllNext = false;
		} else {
			// selectedItems only ever holds items from this folder, so removing each of them
			// empties it.
			for (GalleryItem image : items) {
				selectedItems.remove(image.uri);
			}
			selectAllNext = true;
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
				view = inflater.inflate(R.layout.imagechildlist_items, parent, false);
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

			GalleryItem image = items.get(position);

			// The cell size follows thumbnailSize, which updateColumns recomputes on configuration
			// changes.
			viewHolder.parentLayout.getLayoutParams().width = thumbnailSize;
			viewHolder.parentLayout.getLayoutParams().height = thumbnailSize;
			viewHolder.thumbnail.setMaxHeight(thumbnailSize);
			viewHolder.thumbnail.setMaxWidth(thumbnailSize);

			// The file's modification time is the cache signature, so Glide reloads the thumbnail
			// after the file changes instead of showing the cached one.
			Glide.with(ImageChildListActivity.this).load(image.uri).centerCrop().placeholder(showImages ? R.drawable.album_placeholder_images : R.drawable.album_placeholder_videos).signature(new ObjectKey(String.valueOf(new File(image.uri).lastModified()))).into(viewHolder.thumbnail);

			if (selectedItems.containsKey(image.uri)) {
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
			GalleryItem fileObj = items.get(position);

			ImageView selectIndicator = (ImageView) view.findViewById(R.id.multiselect_indicatorImg);
			ImageView dullOverlay = (ImageView) view.findViewById(R.id.dullOverlay);

			if (selectedItems.containsKey(fileObj.uri)) {
				selectIndicator.setVisibility(View.GONE);
				dullOverlay.setVisibility(View.GONE);

				selectedItems.remove(fileObj.uri);

			} else {
				selectIndicator.setVisibility(View.VISIBLE);
				dullOverlay.setVisibility(View.VISIBLE);
				// The zoom animation plays only when selecting.
				selectIndicator.setAnimation(AnimationUtils.loadAnimation(ImageChildListActivity.this, R.anim.zoom_in));

				selectedItems.put(fileObj.uri, fileObj);
			}
			updateSelectionUi();

		}
	}

	
	private void clearSelection() {
		for (GalleryItem image : items) {
			selectedItems.remove(image.uri);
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
		backCallback.setEnabled(selectedItems.size() > 0);
	}

	public void lockClicked(View v) {
		
		// Nothing happens with an empty selection.
		if (selectedItems.size() > 0) {
		
			// Files on the external SD card need tree access before they can be moved
			String sdcardPath = StorageHelper.instance.getSdcardPath(this);
			if (sdcardPath.length() > 0) {
				// Only the first item's storage root is checked. All items come from one folder,
				// so they share a root.
				String path = rootPath(selectedItems.values().iterator().next().uri);
				if (path.startsWith(sdcardPath)) {
					if (!DebugFlags.hasSdCardAccess(this)) {
						// On KitKat only an explanation is shown and nothing is locked. Later
						// versions ask for tree access, and the picker result is handled in
						// onActivityResult.
						if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
							AppHelpers.showAlertDialog(this, getString(R.string.Info), getString(R.string.kitkat_external_memory_msg));
						} else {
							requestSdCardAccess();
						}
						return;
					}

					// The size limit applies only to videos on the SD card. A size in MB over 100
					// or any size in GB needs an extra confirm.
					if (!showImages) {
						for (GalleryItem selectedItem : selectedItems.values()) {
							if (selectedItem.size.contains("MB")) {
								// Keeps digits and dots and drops the unit, so "150.3 MB" parses
								// as 150.3, which is over 100 and shows the warning.
								float size = Float.parseFloat(selectedItem.size.replaceAll("[^0-9?!\\.]", ""));
								if (size > 100) {
									showLargeFileWarning();
									return;
								}
							} else if (selectedItem.size.contains("GB")) {
								showLargeFileWarning();
								return;
							}
						}
					}
				}
			}

			new ImageLockTask(this, 1).invoke();

		}
	}

	private void showLargeFileWarning() {
		AppHelpers.showConfirmDialog(this, getString(R.string.Info), getString(R.string.file_large_msg), getString(R.string.continue_txt), new ImageLockTask(this, 1));
	}

	/** The folder picker for the SD card root; its result comes back to onActivityResult (42). */
	private void requestSdCardAccess() {
		// Cleared so the pause caused by the picker does not finish this one. Once access is
		// granted, the user taps lock again.
		started = false;
		startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), 42);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
		super.onActivityResult(requestCode, resultCode, resultData);

		// 42: result of the SD card folder picker
		if (requestCode == 42) {
			if (resultCode == Activity.RESULT_OK) {
				Uri treeUri = resultData.getData();

				String[] parts = DocumentsContract.getTreeDocumentId(treeUri).split(":", 2);
				String treeDirectory = "primary".equals(parts[0]) ? StorageHelper.instance.getInternalPath(this) : "/storage/" + parts[0];
				if (parts.length > 1 && parts[1].length() > 0) {
					treeDirectory = treeDirectory + "/" + parts[1];
				}
				if (!StorageHelper.instance.getSdcardPath(this).equals(treeDirectory)) {
					AppHelpers.showConfirmDialog(this, getString(R.string.Info), getString(R.string.please_select_only_sdcard), getString(R.string.continue_txt), new Function0<Object>() {
						@Override
						public Object invoke() {
							requestSdCardAccess();
							return null;
						}
					});

					return;
				}

				// Persistable read and write access is taken so the grant outlives this process.
				// The URI and a granted flag are saved in prefs.
				grantUriPermission(getPackageName(), treeUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
				ContentResolver contentResolver = getContentResolver();

				int takeFlags = Intent.FLAG_GRANT_READ_URI_PERMISSION;
				takeFlags |= Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
				contentResolver.takePersistableUriPermission(treeUri, takeFlags);

				AppHelpers.getPreferences(this).edit().putString("storage_test_external_uri", treeUri.toString()).commit();
				AppHelpers.getPreferences(this).edit().putBoolean("storage_test_external_storage_permission", true).commit();

			} else {
				AppHelpers.showConfirmDialog(this, getString(R.string.Info), getString(R.string.must_select_only_sdcard), getString(R.string.continue_txt), new Function0<Object>() {
					@Override
					public Object invoke() {
						requestSdCardAccess();
						return null;
					}
				});
			}
		}
	}

	/** The storage root a device path lies on (getMatchingRoot); "" when none, and the item is then skipped. */
	public String rootPath(String path) {
		return getMatchingRoot(path);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// The width and orientation may have changed, so sizes are recomputed and the grid is
		// rebound to apply them.
		updateColumns();

		refreshAdapter();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.image_childlist_activity_menu, menu);
		return true;
	}

}
