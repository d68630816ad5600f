/*
 * Lists the videos held in the trash table, lets the user mark rows by tapping or with the
 * select-all menu item, and then either restores the marked items to the locked-files table or
 * deletes them for good. onStart reloads the list from the database on the UI thread, then
 * LoadTask fills in missing sizes and durations in the background and refreshes the list as it
 * goes. selectedList is shared by the click listener, toggleSelectAll and both worker tasks, and
 * each task finishes the screen when done. Deleting from an SD card first needs a folder grant,
 * which deleteSelected asks for through the document-tree picker (request 42); onActivityResult
 * then stores the grant in the "kk" preferences.
 */
package kk.video.imagelocker;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdView;

import inno.gallerylocker.R;

import java.io.File;
import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import unnamed.AppHelpers;
import unnamed.DebugFlags;
import unnamed.FileLockerUtils;
import unnamed.FutureConverters;
import unnamed.StorageHelper;
import unnamed.FolderResolver;
import unnamed.SdCardHelper;
import unnamed.TrashItem;

public class TrashVideoChildListActivity extends FolderResolver {
	private final String tag = "TrashVideoChildListActivity";
	private ListView listView;
	private VideoAdapter adapter;
	/**
	 * Rows of the trash table, read directly by VideoAdapter; its contents are replaced on every
	 * onStart.
	 */
	private ArrayList<TrashItem> videoList = new ArrayList<TrashItem>();
	/**
	 * Items the user marked; each one also has its selected flag set, and the worker tasks loop
	 * over this list.
	 */
	private ArrayList<TrashItem> selectedList = new ArrayList<TrashItem>();
	private MenuItem selectAllItem;
	private ProgressDialog progressDialog;
	private ImageView noFilesImage;
	private boolean isLicensed;
	private AdView adView;
	private SharedPreferences prefs;

	/**
	 * refresh the listview
	 */
	private void refreshView() {
		// The adapter is built only once the list is first non-empty; after that, changes are
		// pushed with notifyDataSetChanged. selectAllItem is null until the options menu exists,
		// which is why onCreateOptionsMenu sets its visibility itself.
		if (videoList != null && videoList.size() > 0) {
			if (adapter == null) {
				adapter = new VideoAdapter(this);
				listView.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}

			noFilesImage.setVisibility(View.GONE);

			if (selectAllItem != null)
				selectAllItem.setVisible(true);
		} else {
			noFilesImage.setVisibility(View.VISIBLE);

			if (selectAllItem != null)
				selectAllItem.setVisible(false);
		}
	}

	private void toggleSelectAll(MenuItem item) {
		// The branch is chosen by the item's current title text, so only a title of exactly
		// "Select all" selects; any other title unselects.
		if (item.getTitle().toString().equals("Select all")) {
			// Cleared first so that rows already tapped are not added a second time.
			selectedList.clear();
			for (TrashItem entry : videoList) {
				entry.selected = true;
				selectedList.add(entry);
			}

			item.setTitle("Unselect all");
			item.setIcon(R.drawable.unselect_all);
		} else {
			for (TrashItem entry : videoList) {
				entry.selected = false;
				selectedList.remove(entry);
			}

			item.setTitle("Select all");
			item.setIcon(R.drawable.select_all);
		}

		refreshView();
	}

	/**
	 * Loads the videos in the trash table into the list.
	 */
	private void loadVideos() {
		// Cleared so that repeated onStart calls don't append the same rows twice.
		videoList.clear();
		SQLiteDatabase db = FileLockerUtils.getDatabase(this);

		try {
			Cursor c = db.rawQuery("select * from trashtable where type="
					+ "'video'", null);

			// With no rows the list stays empty and refreshView shows the no-files image.
			if (c.getCount() > 0) {
				c.moveToFirst();

				do {
					TrashItem videoItem = new TrashItem();
					// Columns are read by position, so this depends on the trashtable column
					// order: id, path, name, thumbnail, duration, size.
					videoItem.id = c.getString(0);
					videoItem.path = c.getString(1);
					videoItem.name = c.getString(2);
					videoItem.thumbnailPath = c.getString(3);
					videoItem.duration = c.getString(4);
					videoItem.size = c.getString(5);
					videoList.add(videoItem);
				} while (c.moveToNext());
			}

			// Reached only when reading succeeds; on an exception the error is just logged and the
			// list keeps whatever rows were read.
			c.close();
			db.close();

		} catch (Exception e) {
			e.printStackTrace();
			Log.i("DB Error", e.toString());
		}
	}

	private void deleteSelected() {
		// Nothing marked: show a toast and stop before any dialog.
		if (selectedList.size() == 0) {
			Toast.makeText(this,
					getString(R.string.there_are_no_image_file_selected),
					Toast.LENGTH_SHORT).show();
			return;
		}

		// Only the first marked item's storage root is checked. If it lies under the SD card path
		// and access has not been granted, deleting stops here.
		if (!StorageHelper.instance.getSdcardPath(this).isEmpty()) {
			if (TrashVideoChildListActivity.this
					.storageRootFor(
							selectedList.get(0).id)
					.startsWith(StorageHelper.instance.getSdcardPath(this)) && !DebugFlags.hasSdCardAccess(this)) {
				// The document-tree picker is not available on KitKat (API 19), so only an
				// explanation is shown there.
				if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
					AppHelpers.showAlertDialog(
							TrashVideoChildListActivity.this,
							getString(R.string.Info),
							getString(R.string.kitkat_external_memory_msg));
					return;
				} else {
					// Cleared before leaving for the picker; see onPause. The user has to tap
					// delete again after granting access, because this method returns here.
					started = false;
					startActivityForResult(new Intent("android.intent.action.OPEN_DOCUMENT_TREE"), 42);
					return;
				}
			}
		}

		// The count fills the string's format argument, for example 3 marked items gives a message
		// about 3 files.
		String confirmMessage = String.format(getString(
				R.string.you_are_selected_file_do_you_want_to_delete),
				selectedList.size());

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.delete));
		builder.setMessage(confirmMessage);
		builder.setNegativeButton(getString(R.string.cancel), null);
		builder.setPositiveButton(getString(R.string.delete),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						new DeleteTask().execute();
					}
				});
		builder.create().show();
	}

	/**
	 * Button handler that runs the same path as deleteSelected.
	 */
	public void deleteClick(View view) {
		deleteSelected();
	}

	/** The folder a picked tree stands for (SdCardHelper.getUriPath). */
	private String getVolumePath(Uri treeUri) {
		return SdCardHelper.getUriPath(this, treeUri);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Result of the SD card folder picker launched with request code 42.
		if(requestCode == 42){
			if(resultCode == RESULT_OK){
				Uri pathUri = data.getData();
				String selectedPath = getVolumePath(pathUri);
				// The grant is kept only when the picked tree resolves to the SD card root itself.
				// The permission is made persistable so it outlives this process, and the URI and
				// flag are saved in "kk".
				if(StorageHelper.instance.getSdcardPath(this).equals(selectedPath)) {
					grantUriPermission(getPackageName(), pathUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
					ContentResolver contentResolver = getContentResolver();
					contentResolver.takePersistableUriPermission(pathUri, Intent.FLAG_GRANT_READ_URI_PERMISSION|Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
					
					String uri = pathUri.toString();
					prefs.edit().putString("storage_test_external_uri", uri).commit();
					prefs.edit().putBoolean("storage_test_external_storage_permission", true).commit();
				}else {
					// A wrong folder was picked: a confirm dialog relaunches the picker, again
					// clearing started first so this screen stays open.
					AppHelpers.showConfirmDialog(TrashVideoChildListActivity.this, getString(R.string.Info), getString(R.string.please_select_only_sdcard), getString(R.string.continue_txt), new Function0<Object>() {				
						@Override
						public Object invoke() {
							started = false;
							Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
							startActivityForResult(intent, 42);
							return Unit.INSTANCE;
						}
					});

					return;
				}
			}else{
				// The picker was cancelled: the same retry dialog is shown.
				AppHelpers.showConfirmDialog(TrashVideoChildListActivity.this, getString(R.string.Info), getString(R.string.must_select_only_sdcard), getString(R.string.continue_txt), new Function0<Object>() {				
					@Override
					public Object invoke() {
						started = false;
						Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
						startActivityForResult(intent, 42);
						return Unit.INSTANCE;
					}
				});

				return;
			}
		}else{
			// Any other request returning 1234 is passed on to this screen's caller with the same
			// code, and this screen closes, so a close can chain back through several screens.
			if(resultCode==1234){
				Intent returnIntent = new Intent();
				setResult(1234,returnIntent);
				finish();
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		refreshView();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The same preferences file that onActivityResult writes the SD card grant into.
		prefs = getSharedPreferences("kk", MODE_PRIVATE);

		setContentView(R.layout.trash_videochildlist_activity);

		Toolbar toolbar = (Toolbar) findViewById(R.id.my_awesome_toolbar);
		setSupportActionBar(toolbar);
		configureActionBar(getSupportActionBar());
		getSupportActionBar().setTitle(getString(R.string.trash));

		listView = (ListView) findViewById(R.id.imageList);
		listView.setOnItemClickListener(new ItemClickListener());
		noFilesImage = (ImageView) findViewById(R.id.imgNoFiles);

		// Banner ads load only when the app has not been purchased.
		isLicensed = AppHelpers.isPurchased(this);

		adView = (AdView) findViewById(R.id.adView);
		if (!isLicensed)
			kk.commonutils.AdUtils.loadBannerAd(adView, this);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.trash_image_childlist_activity_menu,
				menu);

		// Visibility is set here because the menu may be built after the list has already loaded.
		selectAllItem = menu.findItem(R.id.clh_selectall);

		if (videoList != null && videoList.size() > 0) {
			selectAllItem.setVisible(true);
		} else {
			selectAllItem.setVisible(false);
		}

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch (id) {
		case android.R.id.home:
			onBackPressed();
			break;

		case R.id.clh_selectall:
			toggleSelectAll(item);
			break;
		}

		return true;
	}

	@Override
	public void onPause() {
		super.onPause();

		// Dismissed so the dialog's window does not outlive the paused screen; setting it to null
		// makes the tasks' null checks skip their later updates.
		if (progressDialog != null)
			progressDialog.dismiss();
		progressDialog = null;
		// super.onPause closes this screen and the caller (1234) unless a step that leaves on
		// purpose, like the SD card picker, cleared started first.
	}

	@Override
	public void onStart() {
		super.onStart();

		// Rows are read synchronously before LoadTask is created, so the task's snapshot holds the
		// fresh items.
		started = true;
		loadVideos();
		refreshView();

		new LoadTask().execute();
	}

	class LoadTask extends AsyncTask<Void, Void, Void> {
		/**
		 * Counts items walked. From the fifth item on, every item triggers a refresh, while the
		 * first four refresh only when they had a field to fill.
		 */
		int processedCount = 0;
		// Taken on the UI thread when the task is made, so a reload of videoList in onStart
		// doesn't change the list this loop walks.
		final ArrayList<TrashItem> items = new ArrayList<TrashItem>(videoList);

		@Override
		protected Void doInBackground(Void... params) {
			for (TrashItem item : items) {
				// The encrypted file sits at the item's storage root + "/.innogallerylocker/" +
				// id; size and duration are read from it.
				String path = TrashVideoChildListActivity.this
						.storageRootFor(item.id);
				File encryptedFile = new File(path
						+ "/.innogallerylocker/" + item.id);

				if (TextUtils.isEmpty(item.size)) {
					// Written into the shared TrashItem objects, so the adapter shows the new
					// value on the next refresh; nothing is saved to the database.
					item.size = AppHelpers.formatFileSize(TrashVideoChildListActivity.this, encryptedFile.toString());
					publishProgress();
				}

				if (TextUtils.isEmpty(item.duration)) {
					item.duration = AppHelpers.getMediaDuration(TrashVideoChildListActivity.this,
							encryptedFile.toString());
					publishProgress();
				}

				processedCount++;
				if (processedCount >= 5) {
					publishProgress();
				}
			}

			return null;
		}

		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// A final refresh after all items, covering lists shorter than five items where
			// nothing needed filling.
			refreshView();
		}

		protected void onProgressUpdate(Void... progress) {
			super.onProgressUpdate(progress);
			refreshView();
		}
	}

	private class RestoreTask extends AsyncTask<Void, String, Void> {
		/**
		 * Starts at 1 so progress reads as 1 of N, 2 of N, and so on.
		 */
		int counter = 1;

		@Override
		protected Void doInBackground(Void... arg0) {
			// Each entry's trash row is removed and a locked-files row with the same fields is
			// inserted; the encrypted file itself stays where it is. The progress text uses the
			// deleting_items string.
			for (TrashItem entry : selectedList) {
				publishProgress(String.format(
						getString(R.string.deleting_items), counter++,
						selectedList.size()));

				// Exclude entry in trash table
				FileLockerUtils.deleteTrashFile(TrashVideoChildListActivity.this, entry.id);

				// Include entry in locked files table
				ContentValues videoValues = new ContentValues();
				videoValues.put("fileid", entry.id);
				videoValues.put("filepath", entry.path);
				videoValues.put("filename", entry.name);
				videoValues.put("thumbnailpath", entry.thumbnailPath);
				videoValues.put("filesize", entry.size);
				videoValues.put("duration", entry.duration);
				videoValues.put("type", "video");
				FileLockerUtils.insertLockedValues(TrashVideoChildListActivity.this, videoValues);
			}

			// The database is backed up once, after all entries.
			FutureConverters.backupDatabase(
					TrashVideoChildListActivity.this);

			return null;
		}

		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			if (progressDialog != null)
				progressDialog.dismiss();

			Toast.makeText(TrashVideoChildListActivity.this,
					getString(R.string.successfully_restored), Toast.LENGTH_LONG)
					.show();
			// Finishing returns to the previous screen, so this list is not shown again in its old
			// state.
			finish();
		}

		protected void onProgressUpdate(String... progress) {
			if (progressDialog != null)
				progressDialog.setMessage(progress[0]);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			progressDialog = ProgressDialog.show(
					TrashVideoChildListActivity.this, null,
					getString(R.string.restoring));
		}
	}

	private class DeleteTask extends AsyncTask<Void, String, Void> {
		int counter = 1;

		@Override
		protected Void doInBackground(Void... arg0) {
			// Removes the trash row first, then the encrypted file at the same storage path that
			// LoadTask and the adapter read.
			for (TrashItem entry : selectedList) {
				publishProgress(String.format(
						getString(R.string.deleting_items), counter++,
						selectedList.size()));

				// Exclude entry in trash table
				FileLockerUtils.deleteTrashFile(TrashVideoChildListActivity.this, entry.id);
				new File(TrashVideoChildListActivity.this
						.storageRootFor(entry.id)
						+ "/.innogallerylocker/" + entry.id).delete();
			}

			FutureConverters.backupDatabase(
					TrashVideoChildListActivity.this);

			return null;
		}

		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			if (progressDialog != null)
				progressDialog.dismiss();

			Toast.makeText(TrashVideoChildListActivity.this,
					getString(R.string.successfully_deleted), Toast.LENGTH_LONG)
					.show();
			finish();
		}

		protected void onProgressUpdate(String... progress) {
			if (progressDialog != null)
				progressDialog.setMessage(progress[0]);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Shown on the UI thread before the background loop begins; onPause may dismiss and
			// clear it.
			progressDialog = ProgressDialog.show(
					TrashVideoChildListActivity.this, null,
					getString(R.string.deleting));
		}
	}

	/**
	 * On click listener for restore button
	 */
	public void restoreButtonClick(View view) {
		// Unlike deleting, restoring does no SD card check, because no file is removed.
		if (selectedList.size() > 0) {
			String confirmMessage = String.format(getString(
					R.string.you_are_selected_file_do_you_want_to_restore),
					selectedList.size());

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getString(R.string.restore));
			builder.setMessage(confirmMessage);
			builder.setNegativeButton(getString(R.string.cancel), null);
			builder.setPositiveButton(getString(R.string.restore),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							new RestoreTask().execute();
						}
					});
			builder.create().show();
		} else {
			Toast.makeText(this,
					getString(R.string.there_are_no_image_file_selected),
					Toast.LENGTH_SHORT).show();
		}
	}

	private class ItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Updates only the tapped row's indicator instead of refreshing the whole list, and
			// plays a zoom-in animation when a row is marked.
			TrashItem selectedItem = videoList.get(position);
			ImageView indicatorImg = (ImageView) view
					.findViewById(R.id.indicatorImg);

			if (selectedItem.selected) {
				selectedItem.selected = false;
				indicatorImg.setVisibility(View.GONE);
				selectedList.remove(selectedItem);
			} else {
				selectedItem.selected = true;
				indicatorImg.setVisibility(View.VISIBLE);
				indicatorImg.setAnimation(AnimationUtils.loadAnimation(
						TrashVideoChildListActivity.this, R.anim.zoom_in));
				selectedList.add(selectedItem);
			}
		}
	}

	/**
	 * Reads videoList live, so each refreshView shows the items' current fields and flags.
	 */
	public class VideoAdapter extends BaseAdapter {
		public LayoutInflater inflater;

		public VideoAdapter(Activity activity) {
			inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return videoList.size();
		}

		@Override
		public Object getItem(int position) {
			return videoList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;

			// A new view is inflated only when there is none to recycle; the holder caches its
			// child lookups in the view's tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.videochildlist_items,
						null);
				holder.thumbnail = (ImageView) convertView
						.findViewById(R.id.imageview1);
				holder.indicator = (ImageView) convertView
						.findViewById(R.id.indicatorImg);
				holder.titleText = (TextView) convertView
						.findViewById(R.id.titleTxt);
				holder.sizeText = (TextView) convertView
						.findViewById(R.id.filesizeTxt);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			TrashItem data = videoList.get(position);
			holder.titleText.setText(data.name);
			// When both fields are empty the line is blank; otherwise it reads duration then size,
			// for example "01:20, 5 MB".
			if (TextUtils.isEmpty(data.size)
					&& TextUtils.isEmpty(data.duration)) {
				holder.sizeText.setText("");
			} else {
				holder.sizeText.setText(data.duration + ", "
						+ data.size);
			}

			String path = TrashVideoChildListActivity.this
					.storageRootFor(data.id);
			// The thumbnail is loaded from the encrypted video file itself, not from
			// thumbnailPath, with a placeholder shown while it loads.
			Glide.with(TrashVideoChildListActivity.this)
					.load(path + "/.innogallerylocker/" + data.id)
					.centerCrop()
					.placeholder(R.drawable.album_placeholder_videos)
					.into(holder.thumbnail);

			// Set on every bind because a recycled view may still show the previous row's mark.
			if (data.selected) {
				holder.indicator.setVisibility(View.VISIBLE);
			} else {
				holder.indicator.setVisibility(View.GONE);
			}
			return convertView;
		}

		private class ViewHolder {
			ImageView thumbnail;
			ImageView indicator;
			TextView titleText;
			TextView sizeText;
		}
	}
}
