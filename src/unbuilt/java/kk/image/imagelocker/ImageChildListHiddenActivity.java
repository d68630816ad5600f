/*
 * Shows the locked images of one album in a grid and lets the user add, view, unlock, delete,
 * share, move and rename them, and choose or hide the album cover. `loadLockedImages` fills
 * `imageItems` from the `lockedfiles` table rows whose `filepath` equals the album name, and the
 * adapter draws that list directly. The grid has three modes: normal, multi-select
 * (`onSelectionMode`) and cover selection (`isSelectCoverMode`). Both selecting modes share
 * `selectedItems`. Unlock, delete and share run in `AsyncTask`s over the selection, then reload
 * the list and return to normal mode. A pause that no code path expected makes the activity return
 * result 1234 and finish.
 */
package kk.image.imagelocker;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityOptions;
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
import android.util.DisplayMetrics;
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
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import kk.dialogs.DialogUtils;
import kk.ui.FirstTimeDialog;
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
 * `prefs`, `finishOnPause` and `setupActionBar` come from `LockBaseActivity`. Any path that
 * launches another screen on purpose sets `finishOnPause` to false first, so the pause that
 * follows does not finish this activity.
 */
public class ImageChildListHiddenActivity extends LockBaseActivity
{
	private static final String tag = "ImageChildListHiddenActivity";
	private static final int IMAGE_CAPTURE_REQUEST_CODE = 1;
	/**
	 * Request code for the runtime camera permission prompt; `onRequestPermissionsResult` matches
	 * it and retries the capture once the permission is granted.
	 */
	private static final int CAMERA_REQUEST_CODE = 2909;
	/**
	 * `onActivityResult` treats this code as the answer from the storage document-tree picker, and
	 * relaunches that picker with the same code when the user picked the wrong folder.
	 */
	private static final int REQUEST_CODE_STORAGE_ACCESS = 42;
	/**
	 * One dialog shared by the unlock, delete and share tasks. `onPause` dismisses it and sets it
	 * to null, so every task checks for null before touching it.
	 */
	private ProgressDialog progressDialog;
	private boolean onSelectionMode;

	private DatabaseHelper database;
	/**
	 * All locked images of the current album. `loadLockedImages` clears and refills this same list
	 * object, and the adapter reads it live.
	 */
	private ArrayList<ImageItem> imageItems = new ArrayList<>();
	/**
	 * In multi-select mode, holds every ticked item. In cover mode, holds at most one item, the
	 * proposed cover. Item objects here also carry their own selected flag, and both must be kept
	 * in step.
	 */
	private ArrayList<ImageItem> selectedItems = new ArrayList<>();
	/**
	 * Names of the other albums: the intent's list with the current name removed in `onCreate`. It
	 * supplies the move targets and the names a rename may not reuse.
	 */
	private ArrayList<String> folderNames = new ArrayList<>();
	private String folderName;
	/**
	 * Base name, in milliseconds since the epoch, of the photo file handed to the camera.
	 * `onActivityResult` reads it back to create the database row. It is static, so one value is
	 * kept per process rather than per activity instance.
	 */
	private static String capturedFileName;
	/**
	 * Set from `AdUtils.showInterstitialAd` in `onCreate`. It is consumed by the first `onResume`,
	 * which leaves the next pause unarmed when it is true.
	 */
	private boolean interstitialShown = false;

	//gridview realted
	private int columnWidth;
	/**
	 * Value from `FileUtils.getScreenType`. 1 selects the smaller column count; 2 or 3 select the
	 * larger one. Any other value leaves the grid's column settings as they were.
	 */
	private int screenSize;

	//layout related
	private TextView titleView;
	private GridView imageGrid;
	private RelativeLayout bottomLayout;
	private Button unlockButton, deleteButton, shareButton, moveButton, addFromPhoneButton, addFromCameraButton;
	private ImageView noFilesImage;
	private AdView adView;

	//options menu related
	private MenuItem editItem, selectAllItem, slideshowItem, doneItem, hideCoverItem, changeCoverItem, renameItem;

	/**
	 * Taken from the cover entry's flag in `albumCoverMap`, where `"0"` means hidden. It sets the
	 * hide/show menu title and whether "change cover" is enabled.
	 */
	private boolean coverHidden; //is cover image hidden or not
	private boolean isSelectCoverMode; //is changing cover image mode or not




	/**
	 * Divides the screen width evenly among the columns. The adapter later sizes every cell as a
	 * `columnWidth` square. For example, a phone with `screenSize` 1 and a width of 1080 px gets 3
	 * columns of 360 px each; a tablet with `screenSize` 2 and a width of 1920 px gets 6 columns
	 * of 320 px each.
	 */
	private void updateGridLayout()
	{
		screenSize = FileUtils.getScreenType(this);
		displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		if (VersionUtils.isTablet())
		{
			if (screenSize == 1)
			{
				columnWidth = displayMetrics.widthPixels / 5;
				imageGrid.setNumColumns(5);
			}
			else if (screenSize == 2 || screenSize == 3)
			{
				columnWidth = displayMetrics.widthPixels / 6;
				imageGrid.setNumColumns(6);
			}
		}
		else
		{
			if (screenSize == 1)
			{
				columnWidth = displayMetrics.widthPixels / 3;
				imageGrid.setNumColumns(3);
			}
			else if (screenSize == 2 || screenSize == 3)
			{
				columnWidth = displayMetrics.widthPixels / 4;
				imageGrid.setNumColumns(4);
			}
		}
		// Also applied when `screenSize` matched no branch, in which case the previous
		// `columnWidth` is reused.
		imageGrid.setColumnWidth(columnWidth);
	}


	/**
	 * Marks all selected Items or unmarks  all selected Items from menu item selection
	 * @param item: The MenuItem on which clicks occures to make selection or unselection
	 */
	private void toggleSelectAll(MenuItem item)
	{
		String title = "";
		// The branch is picked by comparing the menu title with the literal `"Select all"`, so the
		// menu resource's title must match that text exactly for the first tap to select.
		if (item.getTitle().toString().equals("Select all"))
		{
			selectedItems.clear();
			for (ImageItem imageItem : imageItems)
			{
				imageItem.setSelected(true);
				selectedItems.add(imageItem);
			}
			title = "Unselect all";
		}
		else
		{
			for (ImageItem imageItem : imageItems)
			{
				imageItem.setSelected(false);
				// Removes the items one by one instead of calling `clear`. The result is the same,
				// since `selectedItems` only ever holds items from `imageItems`.
				selectedItems.remove(imageItem);
			}
			title = "Select all";
		}
		item.setTitle(title);
		item.setIcon(R.drawable.ic_action_select_all);
		refreshGrid();
		updateTitle();
	}

	private void setSelectionMode(boolean makeSelectionMode)
	{
		// The menu items are null until `onCreateOptionsMenu` has run, and `onStart` calls this
		// method before that. Returning early here is why `onCreateOptionsMenu` calls
		// `setSelectionMode(false)` again once the items exist.
		if (editItem == null)
			return;
		if (makeSelectionMode)
		{

			onSelectionMode = true;
			editItem.setVisible(false);
			slideshowItem.setVisible(false);
			doneItem.setVisible(false);
			hideCoverItem.setVisible(false);
			changeCoverItem.setVisible(false);
			renameItem.setVisible(false);
			selectAllItem.setVisible(true);

			addFromPhoneButton.setVisibility(View.GONE);
			addFromCameraButton.setVisibility(View.GONE);


			shareButton.setVisibility(View.VISIBLE);
			unlockButton.setVisibility(View.VISIBLE);
			deleteButton.setVisibility(View.VISIBLE);
			moveButton.setVisibility(View.VISIBLE);
		}
		else
		{
			onSelectionMode = false;
			isSelectCoverMode = false;

			// `enterCoverSelection` hides the bottom bar, so leaving any mode must show it again.
			bottomLayout.setVisibility(View.VISIBLE);

			// Edit, slideshow and the two cover actions need at least one image; the cover actions
			// read `imageItems.get(0)`. They are hidden for an empty album.
			if (imageItems.size() > 0)
			{
				editItem.setVisible(true);
				slideshowItem.setVisible(true);
				hideCoverItem.setVisible(true);
				changeCoverItem.setVisible(true);
			}
			else
			{
				editItem.setVisible(false);
				slideshowItem.setVisible(false);
				hideCoverItem.setVisible(false);
				changeCoverItem.setVisible(false);
			}
			renameItem.setVisible(true);
			selectAllItem.setVisible(false);
			doneItem.setVisible(false);

			addFromPhoneButton.setVisibility(View.VISIBLE);
			addFromCameraButton.setVisibility(View.VISIBLE);

			shareButton.setVisibility(View.GONE);
			unlockButton.setVisibility(View.GONE);
			deleteButton.setVisibility(View.GONE);
			moveButton.setVisibility(View.GONE);

			titleView.setText(folderName);

			// Also clears a cover pick, because cover mode records its choice in the same flags
			// and list.
			for (ImageItem imageItem : imageItems)
			{
				imageItem.setSelected(false);
				selectedItems.remove(imageItem);
			}
		}

		// Runs in both branches, so the cover menu item always reflects `coverHidden` after any
		// mode change.
		if (coverHidden)
		{
			hideCoverItem.setTitle(R.string.show_cover_image);
			changeCoverItem.setEnabled(false);
		}
		else
		{
			hideCoverItem.setTitle(R.string.hide_album_cover);
			changeCoverItem.setEnabled(true);
		}
		refreshGrid();
		updateTitle();
	}

	/**
	 * Notify adapter for gridview refresh
	 */
	private void refreshGrid()
	{
		// The adapter is created on the first non-empty load and reused afterwards. It reads
		// imageItems directly, so notifying it is enough after a reload, an empty one too.
		if (imageItems != null && imageItems.size() > 0)
		{
			if (imageAdapter == null)
			{
				imageAdapter = new ImageAdapter(ImageChildListHiddenActivity.this);
				imageGrid.setAdapter(imageAdapter);
			}
			else
				imageAdapter.notifyDataSetChanged();
			noFilesImage.setVisibility(View.GONE);
		}
		else
		{
			if (imageAdapter != null)
				imageAdapter.notifyDataSetChanged();
			noFilesImage.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Invoked to enter selection operation(like delete,move etc)
	 */
	private void enterSelectionMode()
	{
		setSelectionMode(true);
	}

	/**
	 * Invoked to exit selection operation
	 */
	private void exitSelectionMode()
	{
		setSelectionMode(false);
	}


	/**
	 * Invoked to enter for cover image selection
	 */
	private void enterCoverSelection()
	{

		// Before calling this, the caller has already put the current cover into `selectedItems`
		// with its flag set. Here only the menu, the bottom bar and the redraw change.
		if (editItem == null)
			return;

		isSelectCoverMode = true;
		editItem.setVisible(false);
		slideshowItem.setVisible(false);
		doneItem.setVisible(true);
		hideCoverItem.setVisible(false);
		changeCoverItem.setVisible(false);
		renameItem.setVisible(false);
		selectAllItem.setVisible(false);

		// Hiding the bottom bar removes add, unlock, delete, move and share while a cover is being
		// chosen.
		bottomLayout.setVisibility(View.GONE);


		refreshGrid();
		updateTitle();
	}

	private void loadLockedImages()
	{
		// Clearing the list first means a query failure leaves the album shown as empty or partly
		// loaded; it never shows stale rows.
		imageItems.clear();
		String selectQuery = "";
		SQLiteDatabase db = database.helper.getReadableDatabase();

		try
		{
			// The album name is passed through `FileUtils.sanitize` before being pasted into the
			// SQL text, as `rename` does with its old name.
			selectQuery = "select * from lockedfiles where type='image' and filepath='" + FileUtils.sanitize(folderName) + "'";

			Cursor c = db.rawQuery(selectQuery, null);
			// looping through all rows and adding to list
			if (c.getCount() > 0)
			{
				c.moveToFirst();
				do
				{
					ImageItem imageItem = new ImageItem();
					// Columns are read by position: 0 is the file id, 1 the file name, 2 the
					// album, 3 the thumbnail path. `select *` only works if the table keeps that
					// column order.
					imageItem.setFileId(c.getString(0));
					imageItem.setFileName(c.getString(1));
					imageItem.setFilePath(c.getString(2));
					imageItem.setThumbnailPath(c.getString(3));
					// Rows with an empty album column are skipped and never reach the grid.
					if (!TextUtils.isEmpty(c.getString(2)))
					{
						imageItems.add(imageItem);
					}
				}
				while (c.moveToNext());
			}
			c.close();
			db.close();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			Log.i("DB Error", ex.toString());
		}
	}


	/**
	 * Task used for unlocking the items in the background
	 */
	private class UnlockTask extends AsyncTask<Void, String, Void>
	{
		/**
		 * Starts at 1 so the first progress message counts the item being worked on, as in 1 of 3.
		 */
		int progressCount = 1;
		// Taken on the UI thread when the task is made; onStart leaving selection mode on a
		// return doesn't change the list this loop walks.
		final ArrayList<ImageItem> items = new ArrayList<ImageItem>(selectedItems);

		@Override
		protected Void doInBackground(Void... params)
		{
			for (ImageItem imageItem : items)
			{
				String message = String.format(getString(R.string.unlocking_items), progressCount++, items.size());
				publishProgress(message);
				// The storage root holding this item. The locked file itself lives at
				// `dir/.innogallerylocker/<fileId>`.
				String dir = ImageUtils.getFolder(imageItem.getFileId());
				// The restore target is a folder named after the album inside the unlock folder on
				// that same root, for example `dir/.../Holiday`.
				File file = new File(dir + "/GalleryLocker_UnLocked_Pic" + "/" + imageItem.getFilePath());
				// The parent and album folders are created only when missing. The second `exists`
				// check then decides: if creation failed, the item is skipped, and its row and
				// locked file stay as they were.
				if (!file.exists())
				{
					FileUtils2.createDirectory(new File(dir + "/GalleryLocker_UnLocked_Pic"));
					FileUtils2.createDirectory(new File(dir + "/GalleryLocker_UnLocked_Pic" + "/" + imageItem.getFilePath().trim()));
				}

				if (file.exists())
				{
					// The row is deleted before the file is moved, so the item leaves the album on
					// reload.
					database.deleteById("lockedfiles", imageItem.getFileId());
					FileUtils2.move(dir + "/.innogallerylocker" + "/" + imageItem.getFileId(), dir + "/GalleryLocker_UnLocked_Pic" + "/" + imageItem.getFilePath() + "/" + imageItem.getFileName());
					// Asks the media scanner to index the restored file so gallery apps list it.
					// The completion callback does nothing.
					MediaScannerConnection.scanFile(ImageChildListHiddenActivity.this, new String[]{dir + "/GalleryLocker_UnLocked_Pic" + "/" + imageItem.getFilePath() + "/" + imageItem.getFileName()}, null, new MediaScannerConnection.OnScanCompletedListener()
					{
						public void onScanCompleted(String path, Uri uri)
						{
						}
					});
				}
			}
			return null;
		}


		/**
		 * Called from `onPostExecute` on the UI thread; it clears the selection and reloads the
		 * album from the database.
		 */
		protected void onUnlockFinished(Void aVoid)
		{
			super.onPostExecute(aVoid);
			if (progressDialog != null)
				progressDialog.dismiss();

			Toast.makeText(ImageChildListHiddenActivity.this, getString(R.string.successfully_unlocked), Toast.LENGTH_LONG).show();

			// Clearing before `setSelectionMode(false)` means no item keeps a stale entry in
			// `selectedItems` after the reload replaces the item objects.
			selectedItems.clear();
			loadLockedImages();
			refreshGrid();
			setSelectionMode(false);
		}

		@Override
		protected void onProgressUpdate(String... values)
		{
			updateUnlockProgress(values);
		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			progressDialog = ProgressDialog.show(ImageChildListHiddenActivity.this, null, getString(R.string.loading));
		}


		@Override
		protected void onPostExecute(Void aVoid)
		{
			onUnlockFinished(aVoid);
		}


		protected void updateUnlockProgress(String... values)
		{
			if (progressDialog != null)
				progressDialog.setMessage(values[0]);
		}

	}


	/**
	 * Task used for delete items operation
	 */
	private class DeleteTask extends AsyncTask<Void, String, Void>
	{
		int progressCount = 1;

		@Override
		protected Void doInBackground(Void... params)
		{
			// Walks the live `selectedItems` list, unlike `UnlockTask`, which works on a copy.
			for (ImageItem imageItem : selectedItems)
			{
				String message = String.format(getString(R.string.deleting_items), progressCount++, selectedItems.size());
				publishProgress(message);
				// Moves each row from `lockedfiles` into `trashtable`: the row is deleted here and
				// an equal row is inserted below. The locked file on disk is not touched by this
				// task.
				database.deleteById("lockedfiles", imageItem.getFileId());

				ContentValues values = new ContentValues();
				values.put("fileid", imageItem.getFileId());
				values.put("filepath", imageItem.getFilePath());
				values.put("filename", imageItem.getFileName());
				values.put("thumbnailpath", imageItem.getThumbnailPath());
				values.put("type", "image");
				// The trash row keeps the id, album, name and thumbnail, plus the type `"image"`.
				database.insertValues(values, "trashtable");
			}
			return null;
		}


		@Override
		protected void onPostExecute(Void aVoid)
		{
			onDeleteFinished(aVoid);
		}

		protected void onDeleteFinished(Void aVoid)
		{
			super.onPostExecute(aVoid);
			if (progressDialog != null)
				progressDialog.dismiss();

			Toast.makeText(ImageChildListHiddenActivity.this, getString(R.string.successfully_deleted), Toast.LENGTH_LONG).show();
			selectedItems.clear();
			loadLockedImages();
			refreshGrid();
			setSelectionMode(false);
		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			progressDialog = ProgressDialog.show(ImageChildListHiddenActivity.this, null, getString(R.string.deleting));
		}

		@Override
		protected void onProgressUpdate(String... values)
		{
			updateDeleteProgress(values);
		}


		protected void updateDeleteProgress(String... values)
		{
			if (progressDialog != null)
				progressDialog.setMessage(values[0]);
		}
	}

	/**
	 * Task used to copy the selected items to the share folder and share them
	 */
	private class ShareTask extends AsyncTask<Void, String, ArrayList<Uri>>
	{


		@Override
		protected ArrayList<Uri> doInBackground(Void... params)
		{
			return prepareShareUris(params);
		}


		protected void shareFiles(ArrayList<Uri> uris)
		{
			// Runs on the UI thread with the copied file URIs. It then opens a send-multiple
			// chooser.
			super.onPostExecute(uris);
			if (progressDialog != null)
				progressDialog.dismiss();

			// Cleared so the pause caused by the chooser does not finish this activity.
			finishOnPause = false;
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_SEND_MULTIPLE);
			intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
			intent.setType("*/*");
			startActivity(Intent.createChooser(intent, getString(R.string.share)));
		}



		@Override
		protected void onPostExecute(ArrayList<Uri> uris)
		{
			shareFiles(uris);
		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			progressDialog = ProgressDialog.show(ImageChildListHiddenActivity.this, null, getString(R.string.loading));
		}


		/**
		 * Copies each selected locked file into `FileUtils.sharePath` under its original file name
		 * and collects a file URI for each copy.
		 */
		protected ArrayList<Uri> prepareShareUris(Void... params)
		{
			ArrayList<Uri> uris = new ArrayList<>();
			for (ImageItem item : selectedItems)
			{
				String dir = ImageUtils.getFolder(item.getFileId());

				// The share folder is the same for every item; it is built again on each pass.
				File sharefolder = new File(FileUtils.sharePath);

				// `mkdirs` returns false when the folder already exists, so `isDirectory` covers
				// that case. If neither holds, the item is left out of the share.
				if (sharefolder.mkdirs() || sharefolder.isDirectory())
				{
					FileUtils2.copy(dir + "/.innogallerylocker" + "/" + item.getFileId(), FileUtils.sharePath + "/" + item.getFileName());
					uris.add(Uri.fromFile(new File(FileUtils.sharePath + "/" + item.getFileName())));
				}
			}

			return uris;
		}
	}

	/**
	 * Grid item click listener
	 */
	private class ItemClickListener implements AdapterView.OnItemClickListener
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			// A tap means different things by mode: in multi-select it toggles the item, in cover
			// mode it picks a single cover, and in normal mode it opens the viewer.
			ImageItem imageItem = imageItems.get(position);

			ImageView indicator = (ImageView) view.findViewById(R.id.multiselect_indicatorImg);
			ImageView dullOverlay = (ImageView) view.findViewById(R.id.dullOverlay);
			// The tap updates the cell's views directly rather than redrawing the whole grid.
			if (onSelectionMode)
			{
				indicator.setVisibility(View.VISIBLE);
				if (imageItem.isSelected())
				{
					imageItem.setSelected(false);
					indicator.setVisibility(View.GONE);
					dullOverlay.setVisibility(View.GONE);
					selectedItems.remove(imageItem);
				}
				else
				{
					imageItem.setSelected(true);
					indicator.setVisibility(View.VISIBLE);
					dullOverlay.setVisibility(View.VISIBLE);
					indicator.setAnimation(AnimationUtils.loadAnimation(ImageChildListHiddenActivity.this, R.anim.zoom_in));
					selectedItems.add(imageItem);
				}

				updateTitle();
			}

			else if (isSelectCoverMode)
			{
				// Cover choice is single: tapping the current pick does nothing, and any other tap
				// unmarks the previous pick and replaces it.
				if (!imageItem.isSelected())
				{
					imageItem.setSelected(true);
					if (selectedItems.size() > 0)
					{
						selectedItems.get(0).setSelected(false);
					}
					selectedItems.clear();
					selectedItems.add(imageItem);
					imageAdapter.notifyDataSetChanged();
				}


			}
			else
			{
				// The full list is saved through `FileUtils.saveList`, not put in the intent. The
				// viewer gets only the position and the other album names.
				finishOnPause = false;
				Intent myIntent = new Intent(ImageChildListHiddenActivity.this, ImageViewerActivity.class);
				FileUtils.saveList(imageItems, ImageChildListHiddenActivity.this);
				myIntent.putStringArrayListExtra("allfolders", folderNames);
				myIntent.putExtra("position", position);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
				{
					// The viewer scales up from the tapped cell; API 16 and later only.
					ActivityOptions transitionActivityOptions = ActivityOptions.makeScaleUpAnimation(view, 0, 0, view.getWidth(), view.getHeight());
					startActivityForResult(myIntent, 0, transitionActivityOptions.toBundle());
				}
				else
				{
					startActivityForResult(myIntent, 0);
				}

			}
		}
	}

	class ItemLongClickListener implements AdapterView.OnItemLongClickListener
	{

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
		{
			// A long press starts multi-select with the pressed item already ticked, and only from
			// normal mode.
			if (!onSelectionMode && !isSelectCoverMode)
			{
				enterSelectionMode();
				ImageItem imageItem = imageItems.get(position);
				ImageView indicator = (ImageView) view.findViewById(R.id.multiselect_indicatorImg);
				indicator.setVisibility(View.VISIBLE);
				imageItem.setSelected(true);
				indicator.setImageResource(R.drawable.ic_tic);

				selectedItems.add(imageItem);

				updateTitle();
			}
			// Returns true in every mode, so the long press is consumed.
			return true;
		}
	}

	/**
	 * Reads `imageItems` from the outer activity on each call, so the grid only needs
	 * `notifyDataSetChanged` after the list changes.
	 */
	public class ImageAdapter extends BaseAdapter
	{
		public LayoutInflater inflater;

		public ImageAdapter(final Activity activity)
		{
			inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount()
		{
			return imageItems.size();
		}

		@Override
		public Object getItem(int position)
		{
			return imageItems.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			// Every item id is 0; nothing here looks items up by id.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			final View view;
			final ViewHolder holder;
			// Inflates a cell only when no recycled view is offered. A recycled view keeps its
			// `ViewHolder` in the tag, which avoids repeating the `findViewById` calls.
			if (convertView == null)
			{
				holder = new ViewHolder();
				view = inflater.inflate(R.layout.imagechildlist_items, null);

				holder.parentLayout = (RelativeLayout) view.findViewById(R.id.parent_layout);
				holder.imageView = (ImageView) view.findViewById(R.id.imageview1);
				holder.multiselectIndicator = (ImageView) view.findViewById(R.id.multiselect_indicatorImg);
				holder.indicatorImage = (ImageView) view.findViewById(R.id.indicatorImg);
				holder.dullOverlay = (ImageView) view.findViewById(R.id.dullOverlay);


				view.setTag(holder);
			}
			else
			{
				holder = (ViewHolder) convertView.getTag();
				view = convertView;
			}
			final ImageItem imageItem = imageItems.get(position);

			// Each cell is forced to a `columnWidth` square, as computed in `updateGridLayout`.
			holder.parentLayout.getLayoutParams().width = columnWidth;
			holder.parentLayout.getLayoutParams().height = columnWidth;
			holder.imageView.setMaxHeight(columnWidth);
			holder.imageView.setMaxWidth(columnWidth);

			String dir = ImageUtils.getFolder(imageItem.getFileId());
			// Loads the locked file directly. The cache key includes the file's last-modified
			// time, so a changed file is reloaded instead of showing a cached old thumbnail.
			Glide.with(ImageChildListHiddenActivity.this)
					.load(dir + "/.innogallerylocker" + "/" + imageItem.getFileId())
					.centerCrop()
					.placeholder(R.drawable.album_placeholder_images)
					.signature(new StringSignature(String.valueOf(new File(dir + "/.innogallerylocker" + "/" + imageItem.getFileId()).lastModified())))
					.into(holder.imageView);


			// Recycled cells carry the overlay state of their previous item, so each mode sets
			// every overlay view explicitly.
			if (onSelectionMode)
			{
				holder.indicatorImage.setVisibility(View.GONE);
				if (imageItem.isSelected())
				{
					holder.multiselectIndicator.setVisibility(View.VISIBLE);
					holder.dullOverlay.setVisibility(View.VISIBLE);
				}
				else
				{
					holder.multiselectIndicator.setVisibility(View.GONE);
					holder.dullOverlay.setVisibility(View.GONE);
				}
			}
			else if (isSelectCoverMode)
			{
				// Cover mode marks its pick with `indicatorImage` rather than the multi-select
				// tick.
				holder.multiselectIndicator.setVisibility(View.GONE);
				if (imageItem.isSelected())
				{
					holder.indicatorImage.setVisibility(View.VISIBLE);
					holder.dullOverlay.setVisibility(View.VISIBLE);
				}
				else
				{
					holder.indicatorImage.setVisibility(View.GONE);
					holder.dullOverlay.setVisibility(View.GONE);
				}
			}
			else
			{
				holder.indicatorImage.setVisibility(View.GONE);
				holder.dullOverlay.setVisibility(View.GONE);
				holder.multiselectIndicator.setVisibility(View.GONE);
			}

			return view;
		}

		private class ViewHolder
		{
			RelativeLayout parentLayout;

			ImageView imageView;
			ImageView multiselectIndicator;
			ImageView indicatorImage;
			ImageView dullOverlay;
		}
	}

	private ImageAdapter imageAdapter;
	private DisplayMetrics displayMetrics;
	/**
	 * Maps an album name to a two-item list: a flag (`"0"` for hidden cover, `"1"` for shown) and
	 * the cover's file id. It comes from `FileUtils.loadMap`, may be null, and is created on first
	 * write.
	 */
	private HashMap<String, ArrayList<String>> albumCoverMap;

	/**
	 * Priority is cover mode, then normal mode (the album name), then the selection count, then a
	 * prompt when nothing is ticked yet.
	 */
	private void updateTitle()
	{
		String title = "";
		if (isSelectCoverMode)
		{
			title = getString(R.string.select_cover_image);
		}
		else if (!onSelectionMode)
		{
			title = folderName;
		}
		else if (selectedItems.size() > 0)
		{
			title = String.format(getString(R.string.no_of_items_selected), selectedItems.size());
		}
		else
		{
			title = getString(R.string.select_image);
		}

		titleView.setText(title);
	}

	/**
	 * Checks for camera permission
	 * @return true if camera permission is denied for marshmallow plus device
	 */
	private boolean checkCameraPermission()
	{
		// Returns true only when it has just started a permission request; the capture is then
		// retried from `onRequestPermissionsResult`. Below API 23, or with the permission granted,
		// it returns false and the caller goes ahead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
				PermissionChecker.checkSelfPermission(this, Manifest.permission.CAMERA) != PermissionChecker.PERMISSION_GRANTED)
		{
			finishOnPause = false;
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST_CODE);
			return true;
		}
		else
		{
			return false;
		}
	}

	public void addFromCamreaClicked(View v)
	{
		if (!checkCameraPermission())
		{
			finishOnPause = false;
			// For example, a capture at 1700000000000 ms creates an empty file with that name
			// under `cameraPath`. The row added later uses the same name as its id, plus `".jpg"`
			// as its file name.
			capturedFileName = "" + System.currentTimeMillis();
			// The empty file is created first and its URI is handed to the camera as the output
			// target. If creation throws, no camera is launched.
			File file = new File(FileUtils.cameraPath + "/" + capturedFileName);
			try
			{
				file.createNewFile();
				Uri outputFileUri = Uri.fromFile(file);
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
				startActivityForResult(intent, IMAGE_CAPTURE_REQUEST_CODE);
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}

	public void addFromPhoneClicked(View v)
	{
		finishOnPause = false;
		Intent childGalleryIntent = new Intent(ImageChildListHiddenActivity.this, ImageListActivity.class);
		childGalleryIntent.putExtra("folder", folderName);
		ImageChildListHiddenActivity.this.startActivityForResult(childGalleryIntent, 0);
	}




	public void backButClick(View v)
	{
		finish();
	}

	public void deleteClick(View view)
	{
		deleteSelected();

	}

	/**
	 * Only the first selected item's storage root is checked; the whole selection is assumed to be
	 * on the same storage.
	 */
	private void deleteSelected()
	{
		if (selectedItems.size() == 0)
			return;

		if (StorageUtils.hasExternal())
		{
			// On removable storage that is not writable, KitKat devices only get a message, while
			// other versions are asked for folder access. Both cases return without deleting, so
			// the user must press delete again.
			if (ImageUtils.getFolder(selectedItems.get(0).getFileId()).startsWith(StorageUtils.getExternalPath()))
			{
				if (!StorageUtils.isExternalWritable())
				{
					if (VersionUtils.isKitKat())
					{
						DialogUtils.showMessage(this, getString(R.string.Info), getString(R.string.kitkat_external_memory_msg), getString(R.string.Ok));
					}
					else
					{
						finishOnPause = false;
						StorageUtils.requestSdCardAccess(this);
					}
					return;
				}
			}
		}

		// Nothing is changed until the user confirms; the task then moves the rows to trash.
		String msg = String.format(getString(R.string.you_are_selected_file_do_you_want_to_delete), selectedItems.size());
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.delete));
		builder.setMessage(msg);
		builder.setNegativeButton(getString(R.string.cancel), null);
		builder.setPositiveButton(getString(R.string.delete), new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int id)
			{
				new DeleteTask().execute();
			}
		});
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	/**
	 * Moves only database rows. Each selected id gets the chosen album as its folder, so the items
	 * drop out of this album on reload.
	 */
	public void moveButtonClick(View view)
	{

		if (selectedItems.size() == 0)
			return;

		// With no other album there is nothing to move to, and no dialog is shown.
		if (folderNames.size() < 1)
			return;

		final CharSequence albumNames[] = folderNames.toArray(new CharSequence[folderNames.size()]);
		// Creating and Building the Dialog
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.choose_folder));
		builder.setItems(albumNames, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				// Runs on the UI thread, one database update per item.
				for (ImageItem item : selectedItems)
				{
					database.moveToFolder(albumNames[which].toString(), item.getFileId(), "lockedfiles");
				}

				loadLockedImages();
				refreshGrid();
				setSelectionMode(false);
				Toast.makeText(ImageChildListHiddenActivity.this, R.string.successfully_moved, Toast.LENGTH_SHORT).show();
			}
		});
		builder.create().show();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Answer from the storage folder picker. Access is kept only when the picked tree resolves
		// to the removable storage root; any other folder, or a cancel, offers to open the picker
		// again.
		if (requestCode == REQUEST_CODE_STORAGE_ACCESS)
		{
			if (resultCode == Activity.RESULT_OK)
			{
				Uri treeUri = data.getData();
				String path = UriUtils.getPath(treeUri);
				// For example, picking a subfolder of the card gives a different path, so the user
				// is asked to pick again.
				if (StorageUtils.getExternalPath().equals(path))
				{
					grantUriPermission(this.getPackageName(), treeUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
					getContentResolver().takePersistableUriPermission(treeUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
					// The tree URI and a granted flag are stored in `prefs` for later writes to
					// removable storage.
					prefs.edit().putString("storage_test_external_uri", treeUri.toString()).commit();
					prefs.edit().putBoolean("storage_test_external_storage_permission", true).commit();
					return;
				}
				else
				{
					DialogUtils.showConfirm(ImageChildListHiddenActivity.this, getString(R.string.Info), getString(R.string.please_select_only_sdcard), getString(R.string.continue_txt), getString(R.string.cancel), new DialogUtils.DialogCallback()
					{
						public void onConfirm()
						{
							finishOnPause = false;
							Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
							startActivityForResult(intent, REQUEST_CODE_STORAGE_ACCESS);
						}
					});
				}
			}
			else
			{
				DialogUtils.showConfirm(ImageChildListHiddenActivity.this, getString(R.string.Info), getString(R.string.must_select_only_sdcard), getString(R.string.continue_txt), getString(R.string.cancel), new DialogUtils.DialogCallback()
				{
					public void onConfirm()
					{
						finishOnPause = false;
						Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
						startActivityForResult(intent, REQUEST_CODE_STORAGE_ACCESS);
					}
				});
			}
		}
		else if (requestCode == IMAGE_CAPTURE_REQUEST_CODE && resultCode == RESULT_OK)
		{
			// A finished capture becomes a new row in this album. The id is the captured file's
			// base name and the thumbnail path is empty.
			ContentValues values = new ContentValues();
			values.put("fileid", capturedFileName);
			values.put("filepath", folderName);
			values.put("filename", capturedFileName + ".jpg");
			values.put("thumbnailpath", "");

			values.put("type", "image");
			database.insertValues(values, "lockedfiles");

			loadLockedImages();
			refreshGrid();
		}
		else if (resultCode == 1234)
		{
			// A child that finished because of an unplanned pause returns 1234. The result is
			// passed up the same way so the parent can react, and this activity closes too.
			Intent intentResult = new Intent();
			setResult(1234, intentResult);
			finish();
		}
	}

	@Override
	public void onBackPressed()
	{
		// Back first leaves either selecting mode, and only leaves the screen from normal mode.
		if (onSelectionMode || isSelectCoverMode)
		{
			exitSelectionMode();
		}
		else
		{
			super.onBackPressed();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		// The screen width and type can change here, so the columns and cell sizes are recomputed
		// and the visible cells redrawn.
		updateGridLayout();
		refreshGrid();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		ThemeUtils.apply(this,prefs);
		setContentView(R.layout.imagechildlist_hidden_activity);
		Toolbar myToolbar = (Toolbar) findViewById(R.id.my_awesome_toolbar);
		setSupportActionBar(myToolbar);

		titleView = (TextView) findViewById(R.id.topbar_title);
		titleView.setTypeface(FontUtils.getTypeface());
		setupActionBar(getSupportActionBar());
		imageGrid = (GridView) findViewById(R.id.imageGrid);
		imageGrid.setOnItemClickListener(new ItemClickListener());
		imageGrid.setOnItemLongClickListener(new ItemLongClickListener());

		bottomLayout = (RelativeLayout) findViewById(R.id.bottomLayout);

		unlockButton = (Button) findViewById(R.id.unlockimages_but);
		deleteButton = (Button) findViewById(R.id.delete_but);
		moveButton = (Button) findViewById(R.id.move_images_but);
		shareButton = (Button) findViewById(R.id.shareBut);
		addFromPhoneButton = (Button) findViewById(R.id.add_from_phone_but);
		addFromCameraButton = (Button) findViewById(R.id.add_from_camera_but);
		noFilesImage = (ImageView) findViewById(R.id.imgNoFiles);

		adView = (AdView) findViewById(R.id.adView);
		AdUtils.loadBannerAd(adView, this);

		// The list itself is not loaded here; `onStart` loads it on every start.
		database = new DatabaseHelper(this);

		// Both extras come from the album list screen. The current name is removed so it is
		// neither a move target nor a rename clash.
		folderNames = getIntent().getStringArrayListExtra("allfolders");
		folderName = getIntent().getStringExtra("foldername");
		albumCoverMap = FileUtils.loadMap(this);
		titleView.setText(folderName);
		folderNames.remove(folderName);



		updateGridLayout();
		// Remembers whether an interstitial was shown now, so the first resume leaves the
		// following pause unarmed.
		interstitialShown = AdUtils.showInterstitialAd(prefs, false);

	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.image_childlist_hidden_activity_menu, menu);

		editItem = menu.findItem(R.id.clh_edit);
		selectAllItem = menu.findItem(R.id.clh_selectall);
		slideshowItem = menu.findItem(R.id.clh_slideshow);
		doneItem = menu.findItem(R.id.clh_done);
		hideCoverItem = menu.findItem(R.id.clh_hide_album_cover);
		changeCoverItem = menu.findItem(R.id.clh_change_album_cover);
		renameItem = menu.findItem(R.id.clh_rename);

		// No entry in the map means the album has no saved cover state, and its cover counts as
		// shown.
		if(albumCoverMap!=null&&albumCoverMap.containsKey(folderName))
		{
			ArrayList<String> coverEntry = albumCoverMap.get(folderName);
			coverHidden = coverEntry.get(0).equals("0");
		}
		else
		{
			coverHidden=false;
		}

		// Applies the mode-dependent visibility now that the menu items exist.
		setSelectionMode(false);
		return true;
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		String msg = "";
		int id = item.getItemId();


		switch (id)
		{
			case R.id.clh_selectall:
				toggleSelectAll(item);
				return true;
			case R.id.clh_hide_album_cover:
				// Flips the flag and saves the map. When the album has no entry yet, the first
				// image becomes its cover; this item is only visible when the album has images.
				if (coverHidden)
				{
					coverHidden = false;
					msg = getString(R.string.cover_image_unhided);
					if(albumCoverMap==null)
					{
						albumCoverMap=new HashMap<>();
					}

					if(albumCoverMap.containsKey(folderName))
					{
						ArrayList<String> coverEntry = albumCoverMap.get(folderName);
						coverEntry.set(0,"1");
					}
					else
					{
						ArrayList<String> coverEntry=new ArrayList<>();
						coverEntry.add("1");
						coverEntry.add(imageItems.get(0).getFileId());
						albumCoverMap.put(folderName,coverEntry);
					}
					// Saved to storage at once, so the album list sees the change without waiting
					// for this screen to close.
					FileUtils.saveMap(albumCoverMap, this);
				}
				else
				{
					coverHidden = true;
					msg = getString(R.string.cover_image_hided);

					if(albumCoverMap==null)
					{
						albumCoverMap=new HashMap<>();
					}

					if(albumCoverMap.containsKey(folderName))
					{
						ArrayList<String> coverEntry = albumCoverMap.get(folderName);
						coverEntry.set(0,"0");
					}
					else
					{
						ArrayList<String> coverEntry=new ArrayList<>();
						coverEntry.add("0");
						coverEntry.add(imageItems.get(0).getFileId());
						albumCoverMap.put(folderName,coverEntry);
					}
					FileUtils.saveMap(albumCoverMap, this);

				}
				Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
				setSelectionMode(false);
				return true;
			case R.id.clh_change_album_cover:
				// Pre-marks the saved cover by file id. If that id is no longer in the album,
				// nothing is pre-marked. With no saved entry, the first image is pre-marked.
				if(albumCoverMap!=null&&albumCoverMap.containsKey(folderName))
				{
					ArrayList<String> coverEntry = albumCoverMap.get(folderName);
					for (ImageItem imageItem :
							imageItems)
					{
						if(imageItem.getFileId().equals(coverEntry.get(1)))
						{
							imageItem.setSelected(true);
							selectedItems.add(imageItem);
							break;
						}
					}
				}
				else
				{
					ImageItem imageItem = imageItems.get(0);
					imageItem.setSelected(true);
					selectedItems.add(imageItem);
				}
				// Enters cover mode with the pre-mark already placed in `selectedItems`.
				enterCoverSelection();
				return true;
			case R.id.clh_cancel:
				exitSelectionMode();
				return true;
			case R.id.clh_done:

				// Saves the single pick as the cover and also sets the flag to `"1"`, so choosing
				// a cover also makes it shown again.
				if (selectedItems.size() < 1)
					return true;


				if(albumCoverMap==null)
				{
					albumCoverMap=new HashMap<>();
				}
				if(albumCoverMap.containsKey(folderName))
				{
					ArrayList<String> coverEntry = albumCoverMap.get(folderName);
					// The existing list is refilled in place, so its position in the map stays the
					// same.
					coverEntry.clear();
					coverEntry.add("1");
					coverEntry.add(selectedItems.get(0).getFileId());
				}
				else
				{
					ArrayList<String> coverEntry = new ArrayList<>();
					coverEntry.add("1");
					coverEntry.add(selectedItems.get(0).getFileId());
					albumCoverMap.put(folderName, coverEntry);
				}
				FileUtils.saveMap(albumCoverMap, this);

				Toast.makeText(this, R.string.cover_image_changed, Toast.LENGTH_SHORT).show();
				// Leaving the mode clears the pick and restores the normal menu and bottom bar.
				setSelectionMode(false);

				return true;
			case R.id.clh_rename:
				// Edits the name in place, starting from the current name with the cursor at its
				// end.
				final EditText input = new EditText(this);
				input.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
				input.setText(folderName);
				input.setSelection(folderName.length());

				new AlertDialog.Builder(this).setTitle(getString(R.string.rename_album)).setView(input).setPositiveButton(getString(R.string.Ok), new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int whichButton)
					{
						String newName = input.getText().toString();
						if (newName.length() != 0)
						{
							// The new name is compared after trimming against the other albums'
							// names; a clash only shows a message and keeps the dialog's changes
							// unapplied.
							if (folderNames.contains(newName.trim()))
							{
								Toast.makeText(ImageChildListHiddenActivity.this, getString(R.string.folder_already_exists), Toast.LENGTH_LONG).show();
								return;
							}
							// Renames the folder in the database rows of this album's images,
							// using the sanitised old name to find them.
							database.renameFolder(newName.trim(), FileUtils.sanitize(folderName), "lockedfiles", "image");
							// The album's cover entry moves to the new name with it.
							if (albumCoverMap != null && albumCoverMap.containsKey(folderName))
							{
								albumCoverMap.put(newName.trim(), albumCoverMap.remove(folderName));
								FileUtils.saveMap(albumCoverMap, ImageChildListHiddenActivity.this);
							}


							// Later queries use the trimmed new name, so the grid keeps showing
							// the same rows after the rename.
							folderName = newName.trim();
							titleView.setText(folderName);
						}
					}
				}).setNegativeButton(getString(R.string.cancel), null).show();
				return true;
			case R.id.clh_edit:
				enterSelectionMode();
				return true;
			case R.id.clh_slideshow:
				// The whole current list is passed in the intent to the slideshow.
				finishOnPause = false;
				Intent slideshowIntent = new Intent(this, ImageSlideshowActivity.class);
				slideshowIntent.putExtra("childlist", imageItems);
				startActivityForResult(slideshowIntent, 0);
				return true;
			case android.R.id.home:
				// The toolbar's up arrow behaves like back: it first leaves any selecting mode.
				onBackPressed();
				return true;
			default:
				return true;

		}
	}



	@Override
	protected void onPause()
	{
		super.onPause();
		// Dismissed so no dialog outlives the pause. Tasks that finish later see null and skip it.
		if (progressDialog != null)
			progressDialog.dismiss();
		progressDialog = null;
		// A pause with finishOnPause still true means the user left the app, not this screen. The
		// activity then returns result 1234 and finishes. Every path that starts another activity
		// on purpose clears the flag just before doing so.
		if (finishOnPause)
		{
			Intent intentResult = new Intent();
			setResult(1234, intentResult);
			finish();
		}
		// Re-armed after every pause, so clearing finishOnPause covers only the one next pause.
		finishOnPause = true;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		switch (requestCode)
		{
			case CAMERA_REQUEST_CODE:
				// An empty result array, which can happen when the request is interrupted, counts
				// as denied.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
				{
					Logger.i("Permission Granted");
					// Retries the capture half a second later on the main thread, which now passes
					// `checkCameraPermission`.
					new Handler().postDelayed(new Runnable()
					{
						@Override
						public void run()
						{
							addFromCamreaClicked(null);
						}
					}, 500);
				}
				else
				{
					Logger.i("Permission Denied");
					Toast.makeText(this, "Permission required to use camera", Toast.LENGTH_SHORT).show();
				}
				return;

		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// On the first resume after onCreate, a true interstitialShown leaves the next pause unarmed.
		// From then on interstitialShown is false, so each resume arms it again.
		finishOnPause = !interstitialShown;
		interstitialShown = false;
		// Shows the first-time dialog once, on the first resume of any album with images. The pref
		// flag is written before the dialog is shown, so it will not appear again.
		if (imageItems.size() > 0 && !prefs.getBoolean("prevent_dialog_showed_first_time",false))
		{
			prefs.edit().putBoolean("prevent_dialog_showed_first_time",true).apply();
			new FirstTimeDialog(this,prefs,true);
		}
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		finishOnPause = true;
		// Reloading on every start picks up images added, deleted or moved by child screens, and
		// the mode is reset to normal, which clears any selection.
		loadLockedImages();
		refreshGrid();
		setSelectionMode(false);
	}


	public void shareButClicked(View view)
	{

		// Share does nothing with an empty selection, like the other bulk actions.
		if (selectedItems.size() == 0)
			return;

		new ShareTask().execute();
	}


	public void unLockButtonClick(View view)
	{
		unlockSelected();
	}


	private void unlockSelected()
	{
		// Uses the same removable storage check as delete: without write access it returns, and
		// the user must tap unlock again after granting access.
		if (selectedItems.size() > 0)
		{
			if (StorageUtils.hasExternal())
			{
				if (ImageUtils.getFolder(selectedItems.get(0).getFileId()).startsWith(StorageUtils.getExternalPath()))
				{
					if (!StorageUtils.isExternalWritable())
					{
						if (VersionUtils.isKitKat())
						{
							DialogUtils.showMessage(this, getString(R.string.Info), getString(R.string.kitkat_external_memory_msg), getString(R.string.Ok));
						}
						else
						{
							finishOnPause = false;
							StorageUtils.requestSdCardAccess(this);
						}
						return;
					}
				}
			}

			String msg = String.format(getString(R.string.you_are_selected_file_do_you_want_to_unlock), selectedItems.size());
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getString(R.string.unlock));
			builder.setMessage(msg);
			builder.setNegativeButton(getString(R.string.cancel), null);
			builder.setPositiveButton(getString(R.string.unlock), new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int id)
				{
					new UnlockTask().execute();
					// Set after the task has started, so the next pause does not finish this
					// activity.
					finishOnPause = false;
				}
			});
			AlertDialog alertDialog = builder.create();
			alertDialog.show();
		}
	}
}
