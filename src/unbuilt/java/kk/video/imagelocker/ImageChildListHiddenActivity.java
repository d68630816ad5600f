/*
 * Shows the locked videos of one album and lets the user play, share, unlock, trash or move them,
 * rename the album, and pick or hide its cover. The album's rows come from the "lockedfiles" table
 * (type 'video', filepath equal to the album name). onStart reloads videoItems, refreshes the
 * adapter, resets the modes and starts LoadFileInfoTask to fill in missing sizes and durations.
 * The list listeners, menu handlers and background tasks all share selectionMode, coverSelectMode,
 * videoItems and selectedItems. finishOnPause is set true on start and resume, so onPause closes
 * the screen with result 1234 unless an outgoing launch cleared it first.
 */
package kk.video.imagelocker;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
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
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import kk.dialogs.DialogUtils;
import kk.prompts.FirstTimeDialog;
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

public class ImageChildListHiddenActivity extends LockBaseActivity {
	/**
	 * True while the user multi-selects. Taps toggle items, and the bottom bar shows share,
	 * unlock, delete and move instead of the add buttons.
	 */
	private boolean selectionMode;
	/**
	 * True while picking a cover. Taps act like radio buttons, so selectedItems holds at most one
	 * item.
	 */
	private boolean coverSelectMode;
	/**
	 * Mirrors this album's album-cover entry: true when its first element is "0". It drives the
	 * hide/show menu title and whether "change cover" is enabled.
	 */
	private boolean coverHidden;
	private final String logTag = "ImageChildListHiddenActivity";
	/**
	 * The request code addFromCamreaClicked starts the camera with; onActivityResult uses it to
	 * recognise a finished recording.
	 */
	private final int captureRequestCode = 1;
	/**
	 * Backing list of the adapter: this album's rows from lockedfiles. loadVideos clears and
	 * refills it.
	 */
	private ArrayList<MediaItem> videoItems = new ArrayList<MediaItem>();
	/**
	 * Items the user has picked. Each also has isSelected set, and the adapter uses that flag
	 * rather than this list to draw highlights.
	 */
	private ArrayList<MediaItem> selectedItems = new ArrayList<MediaItem>();
	/**
	 * The other album names, from the "allfolders" extra with the current album removed in
	 * onCreate. They are the move targets and the names a rename may not take.
	 */
	private ArrayList<String> folderNames = new ArrayList<String>();
	/**
	 * Timestamp name of the empty file created for a camera capture, read back when the capture
	 * result arrives. Being static, it is shared by every instance in the process.
	 */
	private static String cameraFileName;
	/**
	 * The album name. It is the filepath filter in loadVideos, the key into albumCovers and the
	 * default title, and it changes after a rename.
	 */
	private String folderName;
	private ListView listView;
	private VideoAdapter adapter;
	private DatabaseHelper dbManager;
	private RelativeLayout bottomLayout;
	private Button unlockButton;
	private Button deleteButton;
	private Button shareButton;
	private Button moveButton;
	private Button addFromPhoneButton;
	private Button addFromCameraButton;
	private TextView titleText;
	private ImageView noFilesImage;
	/**
	 * Maps an album name to a two-element list: a flag ("0" hidden, "1" shown) and the fileId used
	 * as cover. It is saved with FileUtils.saveAlbumCovers after each change.
	 */
	private HashMap<String, ArrayList<String>> albumCovers;
	private MenuItem editMenuItem;
	private MenuItem selectAllMenuItem;
	private MenuItem slideshowMenuItem;
	private MenuItem doneMenuItem;
	private MenuItem hideCoverMenuItem;
	private MenuItem changeCoverMenuItem;
	private MenuItem renameMenuItem;
	/**
	 * Shared by all three tasks. onPause dismisses and nulls it, which is why each task checks for
	 * null before touching it.
	 */
	private ProgressDialog progressDialog;
    private AdView adView;
    /**
     * Set in onCreate when an interstitial was shown, and consumed by the first onResume.
     */
    private boolean interstitialShown = false;

	/**
	 * Copies each selected locked file into the share directory under its display name, collects
	 * file URIs, then opens a chooser with ACTION_SEND_MULTIPLE. An item is skipped when the share
	 * directory can neither be made nor found.
	 */
	private class ShareFilesTask extends AsyncTask<Void, Void, ArrayList<Uri>> {

		@Override
		protected ArrayList<Uri> doInBackground(Void... params) {
			ArrayList<Uri> uriList = new ArrayList<Uri>();

			for (MediaItem media : selectedItems) {
				//find storage root of the mediaitem
				String parentPath = ImageUtils.getStorageRoot(media.getFileId());

				//add images for sharing
				File shareDir = new File(FileUtils.shareDirPath);
				// mkdirs returns false when the directory already exists, so isDirectory covers
				// that case. Only when both fail is the item left out.
				if (shareDir.mkdirs() || shareDir.isDirectory()){
					String sourcePath = parentPath + "/.innogallerylocker/"	+ media.getFileId();
					String destPath = FileUtils.shareDirPath	+ "/" + media.getFileName();
					FileUtils2.copyFile(sourcePath, destPath);

					Uri shareUri = Uri.fromFile(new File(FileUtils.shareDirPath+ "/" + media.getFileName()));
					uriList.add(shareUri);
				}
			}
			return uriList;
		}

		@Override
		protected void onPostExecute(ArrayList<Uri> uriList) {
			super.onPostExecute(uriList);

			//dismiss loading progressdialog
			if(progressDialog != null)
				progressDialog.dismiss();

			finishOnPause = false;	// Keep the activity open while the share chooser is shown
			Intent sendIntent = new Intent();
			sendIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
			sendIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriList);
			// A wildcard type lets the chooser offer any target, whatever the files are.
			sendIntent.setType("*/*");
			startActivity(Intent.createChooser(sendIntent,
					getString(R.string.share)));
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			progressDialog = ProgressDialog.show(ImageChildListHiddenActivity.this, null,  getString(R.string.loading));
		}
	}

	private class UnlockFilesTask extends AsyncTask<Void, String, Void> {
		/**
		 * 1-based counter for the progress message. It is incremented as each message is built, so
		 * the first item shows 1.
		 */
		int index = 1;
		// Taken on the UI thread when the task is made; onStart leaving selection mode on a
		// return doesn't change the list this loop walks.
		final ArrayList<MediaItem> items = new ArrayList<MediaItem>(selectedItems);

		@Override
		protected Void doInBackground(Void... params) {

			for (MediaItem media : items) {
				//show progress message
				publishProgress(String.format(ImageChildListHiddenActivity.this.getString(R.string.unlocking_items), index++, items.size()));

				//find storage root of the mediaitem
				String parentPath = ImageUtils.getStorageRoot(media.getFileId());
				// This is the album's folder inside the unlocked directory. When it is missing,
				// the top directory and then the album subfolder are created.
				File file = new File(parentPath + "/GalleryLocker_UnLocked_Pic/"+ media.getFilePath());
				if (!file.exists()) {
					File folder = new File(parentPath + "/GalleryLocker_UnLocked_Pic");
					FileUtils2.createDirectory(folder);

					folder = new File(parentPath + "/GalleryLocker_UnLocked_Pic/"+ media.getFilePath().trim());
					FileUtils2.createDirectory(folder);
				}

				// Checked again after the creation attempt. If the folder still doesn't exist, the
				// item keeps its row and stays locked.
				if (file.exists()) {
					// The row is removed before the move, so the item is gone from this list after
					// the reload in onPostExecute.
					dbManager.deleteFile("lockedfiles", media.getFileId());
					String sourcePath = parentPath + "/.innogallerylocker/"
							+ media.getFileId();
					String destPath = parentPath + "/GalleryLocker_UnLocked_Pic/"
							+ media.getFilePath() + "/" + media.getFileName();
					FileUtils2.moveFile(sourcePath, destPath);

					// Scanning makes the restored file visible to gallery apps. The completion
					// callback does nothing.
					MediaScannerConnection.scanFile(
							ImageChildListHiddenActivity.this,
							new String[] {
									parentPath + "/GalleryLocker_UnLocked_Pic/"
											+ media.getFilePath() + "/" + media.getFileName(), }, null,
							new MediaScannerConnection.OnScanCompletedListener() {

								@Override
								public void onScanCompleted(String path, Uri uri) {
								}
							});
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void param) {
			super.onPostExecute(param);

			//dismiss loading progressdialog
			if(progressDialog != null)
				progressDialog.dismiss();

			Toast.makeText(
					ImageChildListHiddenActivity.this,
					getString(R.string.successfully_unlocked),
					Toast.LENGTH_LONG).show();

			// Clearing, reloading and leaving selection mode, in that order, makes the list drop
			// the unlocked items and return to normal mode.
			selectedItems.clear();
			ImageChildListHiddenActivity.this.loadVideos();
			ImageChildListHiddenActivity.this.refreshList();
			ImageChildListHiddenActivity.this.setSelectionMode(false);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			progressDialog = ProgressDialog.show(ImageChildListHiddenActivity.this, null,  getString(R.string.loading));

		}

		@Override
		protected void onProgressUpdate(String... values) {
			super.onProgressUpdate(values);

			if(progressDialog != null)
				progressDialog.setMessage(values[0]);
		}
	}

	/**
	 * Fills in missing size and duration by reading the locked file itself. The copied list holds
	 * the same MediaItem objects as videoItems, so the setters change what the adapter shows.
	 */
	class LoadFileInfoTask extends AsyncTask<Void, Void, Void> {
		int processed = 0;
		// Taken on the UI thread when the task is made, so a reload of videoItems in onStart
		// doesn't change the list this loop walks.
		final ArrayList<MediaItem> items = new ArrayList<MediaItem>(videoItems);

		@Override
		protected Void doInBackground(Void... params) {
			for(MediaItem item : items){
                String parentPath = ImageUtils.getStorageRoot(item.getFileId());
                File file = new File(parentPath + "/.innogallerylocker/"	+ item.getFileId());
                // Only empty fields are computed, so rows that already have values from the
                // database are not read again.
                if(TextUtils.isEmpty(item.getFileSize()))
                    item.setFileSize(FileUtils.formatFileSize(file.length()));

                if(TextUtils.isEmpty(item.getDuration()))
                    item.setDuration(FileUtils.getVideoDuration(file.toString(), true));

                processed ++;
                // Redraws after every 10 items. For example, 25 items update the list after 10 and
                // 20, and onPostExecute covers the last 5.
                if(processed>=10) {
                    publishProgress();
                    processed = 0;
                }
            }
			return null;
		}

		@Override
		protected void onPostExecute(Void param) {
			super.onPostExecute(param);
			refreshList();
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
			refreshList();
		}
	}

	/**
	 * Touches no files: for each selected item it moves the database row from lockedfiles to
	 * trashtable. The locked file stays in the hidden folder.
	 */
	private class DeleteFilesTask extends AsyncTask<Void, String, Void> {
		int index = 1;

		@Override
		protected Void doInBackground(Void... params) {
			for (MediaItem media : selectedItems) {
				//show progress message
				publishProgress(String.format(ImageChildListHiddenActivity.this.getString(R.string.deleting_items), index++, selectedItems.size()));

				// Remove item from lockedfiles database
				dbManager.deleteFile("lockedfiles",
						media.getFileId());

				// Add item to trashed database
				ContentValues values = new ContentValues();
				values.put("fileid", media.getFileId());
				values.put("filepath", media.getFilePath());
				values.put("filename", media.getFileName());
				values.put("thumbnailpath", media.getThumbnailPath());
				values.put("filesize", media.getFileSize());
				values.put("duration", media.getDuration());
				// Fixed to "video", the same type loadVideos filters on.
				values.put("type", "video");
				dbManager.insert(values, "trashtable");
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void param) {
			super.onPostExecute(param);

			//dismiss loading progressdialog
			if(progressDialog != null)
				progressDialog.dismiss();

			Toast.makeText(ImageChildListHiddenActivity.this,
					getString(R.string.successfully_deleted),
					Toast.LENGTH_LONG).show();

			selectedItems.clear();
			loadVideos();
			refreshList();
			setSelectionMode(false);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			progressDialog = ProgressDialog.show(ImageChildListHiddenActivity.this, null,  getString(R.string.deleting));

		}

		@Override
		protected void onProgressUpdate(String... values) {
			super.onProgressUpdate(values);

			if(progressDialog != null)
				progressDialog.setMessage(values[0]);
		}
	}

	/**
	 * Reads videoItems directly, so any change to that list must be followed by refreshList or
	 * notifyDataSetChanged.
	 */
	public class VideoAdapter extends BaseAdapter {

		private LayoutInflater inflater = null;

		public VideoAdapter(Activity a) {
			inflater = (LayoutInflater) a
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public int getCount() {
			return videoItems.size();
		}

		public Object getItem(int position) {
			return videoItems.get(position);
		}

		public long getItemId(int position) {
			// Always 0. The listeners here look items up by position instead.
			return 0;
		}

		/**
		 * Reuses recycled rows through the ViewHolder tag and rebinds name, info text, thumbnail
		 * and selection look from the MediaItem at this position.
		 */
		public View getView(int position, View view, ViewGroup parent) {
			ViewHolder viewHolder = null;
			if (view == null) {
				viewHolder = new ViewHolder();

				view = inflater.inflate(R.layout.videochildlist_items, null);
				viewHolder.parentLayout = (RelativeLayout) view
						.findViewById(R.id.parent_layout);
				viewHolder.thumbnail = (ImageView) view
						.findViewById(R.id.imageview1);
                viewHolder.dullOverlay = (ImageView) view.findViewById(R.id.dullOverlay);
				viewHolder.indicator = (ImageView) view
						.findViewById(R.id.indicatorImg);
				viewHolder.titleText = (TextView) view
						.findViewById(R.id.titleTxt);
				viewHolder.sizeText = (TextView) view
						.findViewById(R.id.filesizeTxt);
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) view.getTag();
			}

			MediaItem media = videoItems.get(position);
			// Set file name
			viewHolder.titleText.setText(media.getFileName());
			viewHolder.titleText.setSelected(true);


            // The info line is blank only when both size and duration are empty; otherwise it
            // reads "duration, size".
            if(TextUtils.isEmpty(media.getFileSize()) && TextUtils.isEmpty(media.getDuration()))
                viewHolder.sizeText.setText("");
            else
                viewHolder.sizeText.setText(media.getDuration()+", "+media.getFileSize());

			// Set thumbnail image
            String parentPath = ImageUtils.getStorageRoot(media.getFileId());
                // The locked file itself is the thumbnail source. The signature is its
                // last-modified time, so Glide's cache entry is replaced when the file changes.
                Glide.with(ImageChildListHiddenActivity.this)
                        .load(parentPath + "/.innogallerylocker/"+ media.getFileId())
                        .centerCrop()
                        .placeholder(R.drawable.album_placeholder_videos)
                        .signature(new StringSignature(String.valueOf(new File(parentPath + "/.innogallerylocker/"	+ media.getFileId()).lastModified())))
                        .into(viewHolder.thumbnail);

			// Equivalent to isSelected && (selectionMode || coverSelectMode): outside both modes
			// no row is highlighted, even if a stale flag is set.
			if (selectionMode ? media.isSelected()
					: coverSelectMode && media.isSelected()) {
				viewHolder.indicator.setVisibility(View.VISIBLE);
				viewHolder.parentLayout
						.setBackgroundResource(R.color.list_selection_bg_color);
                viewHolder.dullOverlay.setVisibility(View.VISIBLE);
			} else {
				viewHolder.indicator.setVisibility(View.GONE);
				viewHolder.parentLayout
						.setBackgroundResource(android.R.color.transparent);
                viewHolder.dullOverlay.setVisibility(View.GONE);
			}
			return view;
		}

		private class ViewHolder {
			RelativeLayout parentLayout;
			ImageView thumbnail;
			ImageView indicator;
            ImageView dullOverlay;
			TextView titleText;
			TextView sizeText;
		}
	}

	/**
	 * A tap toggles the item in selection mode, moves the single pick in cover mode, and otherwise
	 * opens the video in an external player.
	 */
	private class ItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			MediaItem media = videoItems.get(position);
			ImageView indicator = (ImageView) view
					.findViewById(R.id.indicatorImg);
			RelativeLayout parentLayout = (RelativeLayout) view
					.findViewById(R.id.parent_layout);
            ImageView overlay = (ImageView) view.findViewById(R.id.dullOverlay);

			// The tapped row's views are changed directly so the change is visible at once,
			// without redrawing the whole list.
			if (selectionMode) {
				if (media.isSelected()) {
					media.setSelected(false);
					parentLayout
							.setBackgroundResource(android.R.color.transparent);
					indicator.setVisibility(View.GONE);
                    overlay.setVisibility(View.GONE);

					selectedItems.remove(media);
				} else {
					media.setSelected(true);
					parentLayout
							.setBackgroundResource(R.color.list_selection_bg_color);
					indicator.setVisibility(View.VISIBLE);
                    overlay.setVisibility(View.VISIBLE);

					//Set Animation to ImageView
                    indicator.setAnimation(AnimationUtils.loadAnimation(ImageChildListHiddenActivity.this, R.anim.zoom_in));

					selectedItems.add(media);
				}
				updateTitle();
			}

			else if (coverSelectMode) {
				// Tapping the current pick does nothing, so cover mode always keeps exactly one
				// item once it starts with one.
				if (!media.isSelected()) {
					media.setSelected(true);

					// Toggling behave like RadioButton
					if (selectedItems.size() > 0)
						selectedItems.get(0).setSelected(false);

					selectedItems.clear();
					selectedItems.add(media);
					adapter.notifyDataSetChanged();
				}
			}

			else {
				// Cleared so the pause caused by opening the player doesn't close this screen.
				finishOnPause = false;
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				String parentPath = ImageUtils.getStorageRoot(media.getFileId());
				intent.setDataAndType(Uri.fromFile(new File(parentPath
						+ "/.innogallerylocker/" + media.getFileId())), "video/*");
				startActivity(intent);
			}
		}
	}

	/**
	 * Starts selection mode with the pressed item already selected. Returning true consumes the
	 * press, so no click follows; while a mode is active, the long press is swallowed.
	 */
	class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				int position, long id) {
			if (selectionMode || coverSelectMode) {
				return true;
			}
			// setSelectionMode refreshes the list. The MediaItem flag set afterwards is what the
			// next rebind reads, and the direct view changes show it right away.
			enterSelectionMode();

			MediaItem media = videoItems.get(position);
			ImageView indicator = (ImageView) view
					.findViewById(R.id.indicatorImg);
			RelativeLayout parentLayout = (RelativeLayout) view
					.findViewById(R.id.parent_layout);

			indicator.setVisibility(View.VISIBLE);
			parentLayout.setBackgroundResource(R.drawable.black_overlay);
			media.setSelected(true);
			selectedItems.add(media);

			updateTitle();
			return true;
		}
	}

	/**
	 * Creates and attaches the adapter the first time the list is non-empty, and otherwise just
	 * notifies it. The empty-state image shows whenever videoItems is empty.
	 */
	private void refreshList() {
		if (videoItems != null && videoItems.size() > 0) {
			if (adapter == null) {
				adapter = new VideoAdapter(this);
				listView.setAdapter(adapter);
			} else
				adapter.notifyDataSetChanged();

			noFilesImage.setVisibility(View.GONE);
		} else {
			if (adapter != null)
				adapter.notifyDataSetChanged();
			noFilesImage.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The menu title decides the direction. "Select all" selects every item and retitles the item
	 * "Unselect all"; any other title deselects every item and restores "Select all".
	 */
	private void toggleSelectAll(MenuItem item) {
		if (item.getTitle().toString().equals("Select all")) {
			selectedItems.clear();

			for (MediaItem media : videoItems) {
				media.setSelected(true);
				selectedItems.add(media);
			}
			item.setTitle("Unselect all");
		} else {
			for (MediaItem media : videoItems) {
				media.setSelected(false);
				selectedItems.remove(media);
			}

			item.setTitle("Select all");
		}

		item.setIcon(R.drawable.ic_action_select_all);
		refreshList();
		updateTitle();
	}

	/**
	 * Switches the toolbar and bottom bar between normal and selection layouts. It returns early
	 * until onCreateOptionsMenu has stored the menu items; that method then calls it, so the state
	 * is applied once the menu exists.
	 */
	private void setSelectionMode(boolean isSelectionMode) {
		if (editMenuItem == null)
			return;

		if (isSelectionMode) {
			selectionMode = true;
			editMenuItem.setVisible(false);
			doneMenuItem.setVisible(false);
			hideCoverMenuItem.setVisible(false);
			changeCoverMenuItem.setVisible(false);
			renameMenuItem.setVisible(false);
			selectAllMenuItem.setVisible(true);

			addFromPhoneButton.setVisibility(View.GONE);
			addFromCameraButton.setVisibility(View.GONE);
			shareButton.setVisibility(View.VISIBLE);
			unlockButton.setVisibility(View.VISIBLE);
			deleteButton.setVisibility(View.VISIBLE);
			moveButton.setVisibility(View.VISIBLE);
		} else {
			selectionMode = false;
			coverSelectMode = false;
			bottomLayout.setVisibility(View.VISIBLE);

			// The edit and cover items appear only when the album has videos, since the cover
			// actions read videoItems.get(0).
			if (videoItems.size() > 0) {
				editMenuItem.setVisible(true);
                hideCoverMenuItem.setVisible(true);
                changeCoverMenuItem.setVisible(true);
			} else {
				editMenuItem.setVisible(false);
				hideCoverMenuItem.setVisible(false);
				changeCoverMenuItem.setVisible(false);
			}

            renameMenuItem.setVisible(true);
			selectAllMenuItem.setVisible(false);
			doneMenuItem.setVisible(false);

			addFromPhoneButton.setVisibility(View.VISIBLE);
			addFromCameraButton.setVisibility(View.VISIBLE);
			shareButton.setVisibility(View.GONE);
			unlockButton.setVisibility(View.GONE);
			deleteButton.setVisibility(View.GONE);
			moveButton.setVisibility(View.GONE);
			titleText.setText(folderName);

			// Leaving selection mode clears every flag, so no row keeps its highlight.
			for (MediaItem media : videoItems) {
				media.setSelected(false);
				selectedItems.remove(media);
			}
		}

		// Runs in both branches so the hide/show title always matches coverHidden after any mode
		// change.
		if (coverHidden) {
			hideCoverMenuItem.setTitle(R.string.show_cover_image);
			changeCoverMenuItem.setEnabled(false);
		} else {
			hideCoverMenuItem.setTitle(R.string.hide_album_cover);
			changeCoverMenuItem.setEnabled(true);
		}

		refreshList();
		updateTitle();
	}

	private void enterSelectionMode() {
		setSelectionMode(true);
	}

	private void exitSelectionMode() {
		setSelectionMode(false);
	}

	/**
	 * The caller must put the current cover into selectedItems first, as the change-cover menu
	 * case does, so the pick starts highlighted.
	 */
	private void enterCoverSelectMode() {
		if (editMenuItem == null)
			return;

		coverSelectMode = true;
		editMenuItem.setVisible(false);
		doneMenuItem.setVisible(true);
		hideCoverMenuItem.setVisible(false);
		changeCoverMenuItem.setVisible(false);
        renameMenuItem.setVisible(false);
		selectAllMenuItem.setVisible(false);
		bottomLayout.setVisibility(View.GONE);
		refreshList();
		updateTitle();
	}

	/**
	 * Reads this album's video rows, assuming column order fileid, filepath, filename,
	 * thumbnailpath, duration, filesize. Rows with an empty filename are skipped. On an exception
	 * the error is logged and videoItems keeps the rows added before it.
	 */
	private void loadVideos() {
		videoItems.clear();

		SQLiteDatabase db = dbManager.openHelper.getReadableDatabase();
		try {
			// folderName is passed through FileUtils.escapeSql because it is placed inside single
			// quotes in the query text.
			Cursor cursor = db.rawQuery("select * from lockedfiles where type='video' and filepath='"
							+ FileUtils.escapeSql(folderName) + "'", null);
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				do {
					// Add video item
					MediaItem mediaItem = new MediaItem();
					mediaItem.setFileId(cursor.getString(0));
					mediaItem.setFilePath(cursor.getString(1));
					mediaItem.setFileName(cursor.getString(2));
					mediaItem.setThumbnailPath(cursor.getString(3));
					mediaItem.setDuration(cursor.getString(4));
					mediaItem.setFileSize(cursor.getString(5));
					if (!TextUtils.isEmpty(cursor.getString(2)))
						videoItems.add(mediaItem);
				} while (cursor.moveToNext());
			}
			cursor.close();
			db.close();

		} catch (Exception ex) {
			ex.printStackTrace();
			Log.i("DB Error", ex.toString());
		}

	}

	/**
	 * Before confirming, checks SD card write access using only the first selected item's storage
	 * root. On KitKat it shows an info dialog. On later versions it asks for SD card access, which
	 * comes back as request code 42.
	 */
	private void unlockSelected() {
		if (selectedItems.size() > 0) {
            if (StorageUtils.hasExternalSdCard()
                    && ImageUtils.getStorageRoot(selectedItems.get(0).getFileId()).startsWith(StorageUtils.getExternalSdCardPath())
                    && !StorageUtils.hasSdCardWritePermission()) {
                if (VersionUtils.isKitKat()) {
                    DialogUtils.showInfoDialog(this, getString(R.string.Info),
                            getString(R.string.kitkat_external_memory_msg),
                            getString(R.string.Ok));
                    return;
                } else {
					finishOnPause = false;
                    StorageUtils.requestSdCardPermission(this);
                    return;
                }

			}

				// The message is formatted with the selection count, for example 4 items.
				String message = String.format(
						getString(R.string.you_are_selected_file_do_you_want_to_unlock),
						selectedItems.size());

				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(getString(R.string.unlock));
				builder.setMessage(message);
				builder.setNegativeButton(getString(R.string.cancel), null);
				builder.setPositiveButton(getString(R.string.unlock),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								new UnlockFilesTask().execute();
								finishOnPause = false;
							}
						});

				AlertDialog alert = builder.create();
				alert.show();
		}
	}

	/**
	 * Same SD card check as unlockSelected, then a confirmation dialog that starts
	 * DeleteFilesTask. An empty selection does nothing.
	 */
	private void deleteSelected() {

		if (selectedItems.size() == 0)
			return;

        if (StorageUtils.hasExternalSdCard()
                && ImageUtils.getStorageRoot(selectedItems.get(0).getFileId()).startsWith(StorageUtils.getExternalSdCardPath())
                && !StorageUtils.hasSdCardWritePermission()) {
            if (VersionUtils.isKitKat()) {
                DialogUtils.showInfoDialog(this, getString(R.string.Info),
                        getString(R.string.kitkat_external_memory_msg),
                        getString(R.string.Ok));
                return;
            } else {
				finishOnPause = false;
				StorageUtils.requestSdCardPermission(this);
                return;
            }

		}

		String message = String.format(
				getString(R.string.you_are_selected_file_do_you_want_to_delete),
				selectedItems.size());

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.delete));
		builder.setMessage(message);
		builder.setNegativeButton(getString(R.string.cancel), null);
		builder.setPositiveButton(getString(R.string.delete),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						new DeleteFilesTask().execute();
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Precedence: cover mode, then normal mode (album name), then a count such as "3 items
	 * selected", and a prompt when selection mode has nothing picked.
	 */
	private void updateTitle() {

		if (coverSelectMode) {
			titleText.setText(getString(R.string.select_cover_image));
		} else if (!selectionMode) {
			titleText.setText(folderName);
		} else if (selectedItems.size() > 0) {
			titleText.setText(String.format(
					getString(R.string.no_of_items_selected),
					selectedItems.size()));
		} else {
			titleText.setText(getString(R.string.select_image));
		}
	}

	/**
	 * Returns true only when a camera permission request was just launched; the caller then stops,
	 * and the result for code 2909 retries. Below Android M it always returns false.
	 */
	private boolean checkCameraPermission() {
		boolean requested = false;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			int hasCameraPermission = PermissionChecker
					.checkSelfPermission(this, Manifest.permission.CAMERA);
			if (hasCameraPermission != PackageManager.PERMISSION_GRANTED) {
				finishOnPause = false;
				ActivityCompat.requestPermissions(this,
						new String[] { Manifest.permission.CAMERA },
						2909);
				requested = true;
			}
		}
		return requested;
	}

	/**
	 * Creates an empty file in the locked directory named by the current milliseconds, for example
	 * "1700000000000", and passes its URI as the capture output. The view argument is not read,
	 * which lets the permission retry call it with null.
	 */
	public void addFromCamreaClicked(View view) {
		// Check for camera permission
		if (checkCameraPermission())
			return;

		String fileName = System.currentTimeMillis() + "";
		finishOnPause = false;
		cameraFileName = fileName;
		File file = new File(FileUtils.lockedDirPath + "/" + fileName);
		try {
			file.createNewFile();
			Uri outputFileUri = Uri.fromFile(file);
			Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
			startActivityForResult(intent, captureRequestCode);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens the picker for adding videos to this album. Only a result code of 1234 is acted on
	 * when it returns.
	 */
	public void addFromPhoneClicked(View view) {
		finishOnPause = false;
		Intent intent = new Intent(this, ImageListActivity.class);
		intent.putExtra("folder", folderName);
		startActivityForResult(intent, 0);
	}

	public void backButClick(View view) {
		finish();
	}

	public void deleteClick(View view) {
		deleteSelected();
	}

	/**
	 * Needs a selection and at least one other album. Choosing a folder rewrites each item's row
	 * to that album; the reload then drops the moved items from this list.
	 */
	public void moveButtonClick(View view) {
		if (selectedItems.size() == 0)
			return;

		if (folderNames.size() < 1)
			return;

		final CharSequence[] folderArray = folderNames
				.toArray(new CharSequence[folderNames.size()]);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.choose_folder));
		builder.setItems(folderArray, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				for (MediaItem media : selectedItems) {
					dbManager.moveFile(folderArray[which].toString(),
							media.getFileId(), "lockedfiles");
				}

				loadVideos();
				refreshList();
				setSelectionMode(false);
				Toast.makeText(ImageChildListHiddenActivity.this,
						R.string.successfully_moved, Toast.LENGTH_SHORT)
						.show();
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Handles three results: SD card tree access (42), a finished camera capture, and a child
	 * screen that closed itself with 1234.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 42: SD card access picked through the document tree
		if (requestCode == 42) {
			if (resultCode == Activity.RESULT_OK) {
				Uri treeUri = data.getData();
				// The grant is kept only if the chosen tree is the SD card root. Otherwise the
				// user is asked again, and picking again leads back here.
				String path = UriUtils.getPathFromTreeUri(treeUri);
				if (StorageUtils.getExternalSdCardPath().equals(path)) {
					grantUriPermission(getPackageName(), treeUri,
							Intent.FLAG_GRANT_READ_URI_PERMISSION);
					getContentResolver().takePersistableUriPermission(treeUri,
							Intent.FLAG_GRANT_READ_URI_PERMISSION |
							Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

					// Stores the tree URI and a granted flag in prefs for later SD card writes.
					prefs.edit().putString("storage_test_external_uri", treeUri.toString())
							.commit();
					prefs.edit().putBoolean("storage_test_external_storage_permission", true).commit();
				} else {
					DialogUtils
							.showConfirmDialog(this, getString(R.string.Info),
									getString(R.string.please_select_only_sdcard),
									getString(R.string.continue_txt),
									getString(R.string.cancel),
									new DialogUtils.DialogCallback() {

										@Override
										public void onPositiveClick() {
											// Select SDCard button
											finishOnPause = false;
											Intent intent = new Intent(
													Intent.ACTION_OPEN_DOCUMENT_TREE);
											startActivityForResult(intent,
													42);
										}
									});
				}
			} else {
				DialogUtils
						.showConfirmDialog(this, getString(R.string.Info),
								getString(R.string.must_select_only_sdcard),
								getString(R.string.continue_txt),
								getString(R.string.cancel),
								new DialogUtils.DialogCallback() {

									@Override
									public void onPositiveClick() {
										// Select SDCard button
										finishOnPause = false;
										Intent intent = new Intent(
												Intent.ACTION_OPEN_DOCUMENT_TREE);
										startActivityForResult(intent,
												42);
									}
								});
			}
		} else if (requestCode == captureRequestCode
				&& resultCode == Activity.RESULT_OK) {

			// The new row uses the timestamp as fileid and adds ".mp4" for the display name.
			// Duration and size are read from the captured file now, so the list shows them at
			// once.
			ContentValues values = new ContentValues();
			values.put("fileid", cameraFileName);
			values.put("filepath", folderName);
			values.put("filename", cameraFileName + ".mp4");
			values.put("thumbnailpath", "");
			values.put("type", "video");
			values.put("duration", FileUtils.getVideoDuration(FileUtils.lockedDirPath + "/" + cameraFileName, false));
			values.put("filesize", FileUtils.formatFileSize(new File(FileUtils.lockedDirPath + "/" + cameraFileName).length()));
			dbManager.insert(values, "lockedfiles");

			loadVideos();
			refreshList();
		} else if (resultCode == 1234) {
			setResult(1234, new Intent());
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		// Back leaves either mode before it leaves the screen.
		if (selectionMode || coverSelectMode) {
			exitSelectionMode();
		} else
			super.onBackPressed();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		refreshList();
	}

	/**
	 * Wires up views, listeners, the banner ad and the database helper, and reads the album name
	 * and the album list from the intent.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//Apply theme
		ThemeUtils.applyTheme(this, prefs);

		setContentView(R.layout.videochildlist_hidden_activity);
		Toolbar toolbar = (Toolbar) findViewById(R.id.my_awesome_toolbar);
		setSupportActionBar(toolbar);

		//Setup custom toolbar title
		titleText = (TextView) findViewById(R.id.topbar_title);
        titleText.setTypeface(FontUtils.getTypeface());

		setupActionBar(getSupportActionBar());

		listView = (ListView) findViewById(R.id.imageList);
		listView.setOnItemClickListener(new ItemClickListener());
		listView.setOnItemLongClickListener(new ItemLongClickListener());

		bottomLayout = (RelativeLayout) findViewById(R.id.bottomLayout);
		unlockButton = (Button) findViewById(R.id.unlockimages_but);
		deleteButton = (Button) findViewById(R.id.delete_but);
		moveButton = (Button) findViewById(R.id.move_images_but);
		shareButton = (Button) findViewById(R.id.shareBut);

		addFromPhoneButton = (Button) findViewById(R.id.add_from_phone_but);
		addFromCameraButton = (Button) findViewById(R.id.add_from_camera_but);
		noFilesImage = (ImageView) findViewById(R.id.imgNoFiles);

        //Setup AdView
        adView = (AdView) findViewById(R.id.adView);
        AdUtils.loadBannerAd(adView, this);

		dbManager = new DatabaseHelper(this);

		folderNames = getIntent().getStringArrayListExtra("allfolders");
		folderName = getIntent().getStringExtra("foldername");
		albumCovers = FileUtils.loadAlbumCovers(this);

		titleText.setText(folderName);
		// Removing the current album makes the list usable as move targets and as the duplicate
		// check when renaming.
		folderNames.remove(folderName);

        // Records whether an interstitial was shown, so onResume can ignore the pause it causes.
        interstitialShown = AdUtils.showInterstitialAd(prefs, false);
	}

	/**
	 * Looks up the menu items, derives coverHidden from the saved cover entry, then calls
	 * setSelectionMode(false), which could not act before the items existed.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.image_childlist_hidden_activity_menu,
				menu);

		editMenuItem = menu.findItem(R.id.clh_edit);
		selectAllMenuItem = menu.findItem(R.id.clh_selectall);
		slideshowMenuItem = menu.findItem(R.id.clh_slideshow);
		doneMenuItem = menu.findItem(R.id.clh_done);
		hideCoverMenuItem = menu.findItem(R.id.clh_hide_album_cover);
		changeCoverMenuItem = menu.findItem(R.id.clh_change_album_cover);
		renameMenuItem = menu.findItem(R.id.clh_rename);

		slideshowMenuItem.setVisible(false);
		if (albumCovers != null && albumCovers.containsKey(folderName)) {
			ArrayList<String> coverEntry = albumCovers.get(folderName);
			// "0" in the first slot means the cover is hidden; any other value, or no entry at
			// all, means it is shown.
			coverHidden = coverEntry.get(0).equals("0");
		} else
			coverHidden = false;

		setSelectionMode(false);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			return true;
		// Renames the album's video rows to the trimmed name and moves its cover entry. An empty
		// entry is ignored, and a name already used by another album is refused with a toast.
		case R.id.clh_rename:
            final EditText input = new EditText(this);
            input.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
            input.setText(folderName);
            input.setSelection(folderName.length());
            new AlertDialog.Builder(this)
                .setTitle(getString(R.string.rename_album))
                .setView(input)
                .setPositiveButton(getString(R.string.Ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        String name = input.getText().toString();

                        if (name.length()==0) {
                            return;
                        }

						if (folderNames.contains(name.trim())) {
							Toast.makeText(ImageChildListHiddenActivity.this, getString(R.string.folder_already_exists), Toast.LENGTH_LONG).show();
						} else {
                            dbManager.renameFolder(name.trim(),
                                    FileUtils.escapeSql(folderName), "lockedfiles", "video");
                            // The album's cover entry moves to the new name with it.
                            if (albumCovers != null && albumCovers.containsKey(folderName)) {
                                albumCovers.put(name.trim(), albumCovers.remove(folderName));
                                FileUtils.saveAlbumCovers(albumCovers, ImageChildListHiddenActivity.this);
                            }

                            folderName = name.trim();
							titleText.setText(folderName);
						}


                    }
                }).setNegativeButton(getString(R.string.cancel), null).show();

			return true;
		case R.id.clh_edit:
			enterSelectionMode();
			return true;
		case R.id.clh_cancel:
			exitSelectionMode();
			return true;
		case R.id.clh_selectall:
			toggleSelectAll(item);
			return true;
		// Preselects the current cover, found by fileId, or the first video when there is no
		// entry, then switches to cover mode.
		case R.id.clh_change_album_cover:
			// Set cover image of this album
			if (albumCovers != null && albumCovers.containsKey(folderName)) {
				ArrayList<String> coverEntry = albumCovers.get(folderName);
				for (MediaItem media : videoItems) {
					if (media.getFileId().equals(coverEntry.get(1))) {
						media.setSelected(true);
						selectedItems.add(media);
						break;
					}
				}
			} else {
				MediaItem media = videoItems.get(0);
				media.setSelected(true);
				selectedItems.add(media);
			}

			enterCoverSelectMode();
			return true;
		// Flips the hidden flag ("0" hidden, "1" shown). An album with no entry gets a new one
		// that uses the first video as cover.
		case R.id.clh_hide_album_cover:
			if (coverHidden) {
				coverHidden = false;

				if (albumCovers == null)
					albumCovers = new HashMap<String, ArrayList<String>>();

				if (albumCovers.containsKey(folderName)) {
					ArrayList<String> coverEntry = albumCovers.get(folderName);
					coverEntry.set(0, "1");
				} else {
					ArrayList<String> coverEntry = new ArrayList<String>();
					coverEntry.add("1");
					coverEntry.add(videoItems.get(0).getFileId());
					albumCovers.put(folderName, coverEntry);
				}

				FileUtils.saveAlbumCovers(albumCovers, this);
				Toast.makeText(this, R.string.cover_image_unhided,
						Toast.LENGTH_SHORT).show();
			} else {
				coverHidden = true;

				if (albumCovers == null)
					albumCovers = new HashMap<String, ArrayList<String>>();

				if (albumCovers.containsKey(folderName)) {
					ArrayList<String> coverEntry = albumCovers.get(folderName);
					coverEntry.set(0, "0");
				} else {
					ArrayList<String> coverEntry = new ArrayList<String>();
					coverEntry.add("0");
					coverEntry.add(videoItems.get(0).getFileId());
					albumCovers.put(folderName, coverEntry);
				}

				FileUtils.saveAlbumCovers(albumCovers, this);
				Toast.makeText(this, R.string.cover_image_hided,
						Toast.LENGTH_SHORT).show();
			}
			setSelectionMode(false);
			return true;
		// Saves the picked item as cover with flag "1", which also makes it visible. With no pick
		// it does nothing and stays in cover mode.
		case R.id.clh_done:
			if (selectedItems.size() > 0) {
				if (albumCovers == null)
					albumCovers = new HashMap<String, ArrayList<String>>();

				if (albumCovers.containsKey(folderName)) {
					ArrayList<String> coverEntry = albumCovers.get(folderName);
					coverEntry.clear();
					coverEntry.add("1");
					coverEntry.add(selectedItems.get(0).getFileId());
				} else {
					ArrayList<String> coverEntry = new ArrayList<String>();
					coverEntry.add("1");
					coverEntry.add(selectedItems.get(0).getFileId());
					albumCovers.put(folderName, coverEntry);
				}

				FileUtils.saveAlbumCovers(albumCovers, this);
				Toast.makeText(this, R.string.cover_image_changed,
						Toast.LENGTH_SHORT).show();
				setSelectionMode(false);
			}
			return true;
		}

		return true;
	}

	/**
	 * The progress dialog is dismissed so it is not left attached to a paused window.
	 */
	@Override
	protected void onPause() {
		super.onPause();

		if(progressDialog != null)
			progressDialog.dismiss();

		progressDialog = null;

		// finishOnPause is true unless an intentional launch cleared it. In that case the screen
		// closes and reports 1234 to its caller.
		if (finishOnPause) {
			setResult(1234, new Intent());
			finish();
		}

		// Reset so the next pause closes the screen again unless something clears it first.
		finishOnPause = true;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		switch (requestCode) {
		case 2909:
			// If request is cancelled, the result arrays are empty.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				Logger.i("Permission Granted");
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						addFromCamreaClicked(null);
					}
				}, 500);

			} else {
				Logger.i("Permission Denied");
				Toast.makeText(this, "Permission required to use camera",
						Toast.LENGTH_SHORT).show();
			}
			return;
		}
	}

	/**
	 * Re-arms finishOnPause, except right after an interstitial, and shows FirstTimeDialog once,
	 * the first time a non-empty album is resumed.
	 */
	@Override
	protected void onResume() {
		super.onResume();
        // interstitialShown is true only when onCreate showed an interstitial; the pause caused by that
        // ad must not close the screen, so the first resume leaves finishOnPause false.
        finishOnPause = !interstitialShown;
        interstitialShown = false;

		if (videoItems.size() > 0 && !prefs.getBoolean("prevent_dialog_showed_first_time", false)) {
			prefs.edit().putBoolean("prevent_dialog_showed_first_time", true).apply();
			new FirstTimeDialog(this, prefs, true);
		}
	}

	/**
	 * Runs on every return to the screen: reloads rows, leaves any mode, then computes missing
	 * file info in the background.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		finishOnPause = true;
		loadVideos();
		refreshList();
		setSelectionMode(false);
		new LoadFileInfoTask().execute();	//Load file size, duration items
	}

	/**
	 * Does nothing without a selection.
	 */
	public void shareButClicked(View view) {
		if (selectedItems.size() == 0)
			return;

		new ShareFilesTask().execute();
	}

	/**
	 * Unlock button handler: hands off to unlockSelected for the storage check and confirmation.
	 */
	public void unLockButtonClick(View view) {
		unlockSelected();
	}
}
