package kk.image.imagelocker;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.StringSignature;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.File;
import java.util.ArrayList;

import inno.gallerylocker.R;
import kk.dialogs.DialogUtils;
import kk.commonutils.AdUtils;
import kk.commonutils.DatabaseHelper;
import kk.commonutils.FileUtils;
import kk.commonutils.FileUtils2;
import kk.commonutils.StorageUtils;
import kk.commonutils.ThemeUtils;
import kk.commonutils.UriUtils;
import kk.commonutils.VersionUtils;
import kk.gallerylock.LockBaseActivity;
import kk.image.model.ImageItem;
import kk.image.utils.HackyViewPager;
import kk.image.utils.ImageUtils;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageViewerActivity extends LockBaseActivity {

	private HackyViewPager viewPager;
	private ArrayList<ImageItem> images = new ArrayList<>();
	private int currentPosition;

	private ArrayList<String> folders = new ArrayList<>();

	private ImagePagerAdapter adapter;
	private DatabaseHelper dbHelper;
	private RelativeLayout bottomLayout;
	private Toolbar toolbar;
	private PhotoView photoView;

	private ProgressDialog progressDialog;

	private boolean suppressPauseExit = false;

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Reloads the current image into the last built page view after the configuration change.
		String filepath = ImageUtils.getRootPath(images.get(currentPosition).getFileId());
		Glide.with(this)
				.load(filepath + "/.innogallerylocker/" + images.get(currentPosition).getFileId())
				.into(photoView);
	}

	private void toggleControls() {
		// Tag 1 means the controls are shown and 2 means hidden. The tag must be set before this
		// runs, or the parse fails.
		if (Integer.parseInt(viewPager.getTag().toString()) == 1) {
			//hide
			viewPager.setTag(2);
			Animation animation = AnimationUtils.loadAnimation(this, R.anim.fade_out);
			animation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					toolbar.setVisibility(View.GONE);
					bottomLayout.setVisibility(View.GONE);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}
			});
			toolbar.startAnimation(animation);
			bottomLayout.startAnimation(AnimationUtils
					.loadAnimation(ImageViewerActivity.this, R.anim.fade_out));
		} else {
			//show
			viewPager.setTag(1);
			toolbar.setVisibility(View.VISIBLE);
			bottomLayout.setVisibility(View.VISIBLE);
			Animation animation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
			toolbar.startAnimation(animation);
			bottomLayout.startAnimation(AnimationUtils
					.loadAnimation(ImageViewerActivity.this, R.anim.fade_in));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		ThemeUtils.applyTheme(this, preferences);
		setContentView(R.layout.image_viewer_activity);

		toolbar = (Toolbar) findViewById(R.id.my_awesome_toolbar);
		setSupportActionBar(toolbar);
		setupActionBar(getSupportActionBar());
		setTitle("");
		bottomLayout = ((RelativeLayout) findViewById(R.id.bottomLayout));

		// Target folders for the move dialog. The starting index comes from the same intent and is
		// 0 by default.
		folders = getIntent().getStringArrayListExtra("allfolders");
		images = FileUtils.getImageList(this);
		currentPosition = getIntent().getIntExtra("position", 0);
		dbHelper = new DatabaseHelper(this);

		viewPager = (HackyViewPager) findViewById(R.id.pager);
		setupPager();

		viewPager.setTag(1);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// Keeps currentPosition in step with swipes; every action reads the image at this
				// index.
				currentPosition = position;
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

		suppressPauseExit = AdUtils.readFlag(preferences, false);
	}

	private void setupPager() {
		// A fresh adapter replaces the old one after the list changes, instead of notifying it.
		// setCurrentItem then restores the adjusted position.
		adapter = new ImagePagerAdapter(images);
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(currentPosition);
	}

	// Removes the current image from the list; returns false when nothing is left to show.
	private boolean removeCurrentItem() {
		images.remove(currentPosition);
		if (images.size() == 0) {
			return false;
		} else {
			if (currentPosition == 0) {

			} else if (images.size() < currentPosition) {

			} else {
				currentPosition--;
			}
			return true;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.image_viewer_activity_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				break;
			case R.id.imgviewer_slideshow:
				finishOnPause = false;
				Intent intent = new Intent(this, ImageSlideshowActivity.class);
				// The slideshow gets the whole list and the current index. It returns through
				// onActivityResult, where result 1234 closes this viewer too.
				intent.putExtra("childlist", images);
				intent.putExtra("position", currentPosition);
				startActivityForResult(intent, 0);
				break;
			case R.id.imgviewer_crop:
				AlertDialog.Builder alert = new AlertDialog.Builder(this);
				alert.setTitle("Confirmation");
				alert.setMessage("Original image will be replaced by cropped image.\nWant to continue?");
				alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finishOnPause = false;
						String filepath = ImageUtils.getRootPath(images.get(currentPosition).getFileId());
						Uri uri = Uri.fromFile(new File(filepath + "/.innogallerylocker/" + images
								.get(currentPosition).getFileId()));
						// Input and output are the same file, so the crop replaces the hidden
						// original. The result comes back with request code 203.
						CropImage.activity(uri).setOutputUri(uri).start(ImageViewerActivity.this);
					}
				});
				alert.setNegativeButton("Cancel", null);
				alert.create().show();
		}
		return true;
	}

	private class DeleteTask extends AsyncTask<Void, String, Boolean> {

		int count = 1;

		@Override
		protected Boolean doInBackground(Void... params) {
			return deleteFile(params);
		}

		@Override
		protected void onPostExecute(Boolean aBoolean) {
			onDeleteResult(aBoolean);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(ImageViewerActivity.this, null, getString(R.string.deleting));
		}

		@Override
		protected void onProgressUpdate(String... values) {
			onProgress(values);
		}

		// Moves the current image from the locked files into the trash table.
		protected Boolean deleteFile(Void... aVoids) {
			// Only database rows change: the hidden file stays on disk and its details are copied
			// into the trash table. This runs on the worker thread and reads currentPosition at
			// that moment.
			dbHelper.deleteRecord("lockedfiles", images.get(currentPosition).getFileId());

			ContentValues val = new ContentValues();
			val.put("fileid", images.get(currentPosition).getFileId());
			val.put("filepath", images.get(currentPosition).getFilePath());
			val.put("filename", images.get(currentPosition).getFileName());
			val.put("thumbnailpath", images.get(currentPosition).getThumbnailPath());
			val.put("type", "image");

			dbHelper.insertRecord(val, "trashtable");

			return removeCurrentItem();
		}

		protected void onDeleteResult(Boolean value) {
			super.onPostExecute(value);
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			Toast.makeText(ImageViewerActivity.this,
					getString(R.string.successfully_deleted), Toast.LENGTH_LONG).show();
			// False means the list is now empty, so the viewer closes. The success toast is shown
			// either way.
			if (value) {
				setupPager();
			} else {
				finish();
			}
		}

		protected void onProgress(String... values) {
			if (progressDialog != null) {
				progressDialog.setMessage(values[0]);
			}
		}
	}

	private class RestoreTask extends AsyncTask<Void, String, Boolean> {

		int count = 1;

		@Override
		protected Boolean doInBackground(Void... params) {
			return restoreFile(params);
		}

		@Override
		protected void onPostExecute(Boolean aBoolean) {
			onRestoreResult(aBoolean);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(ImageViewerActivity.this, null, getString(R.string.loading));
		}

		@Override
		protected void onProgressUpdate(String... values) {
			onProgress(values);
		}

		// Moves the hidden file back into the unlocked folder and makes it visible to the media scanner.
		protected Boolean restoreFile(Void... aVoids) {

			String filepath = ImageUtils.getRootPath(images.get(currentPosition).getFileId());
			File file = new File(filepath + "/GalleryLocker_UnLocked_Pic/" +
					images.get(currentPosition).getFilePath());
			// The destination is a folder named after getFilePath inside the unlocked folder. Both
			// levels are created if absent.
			if (!file.exists()) {

				FileUtils2.createDirectory(new File(filepath + "/GalleryLocker_UnLocked_Pic"));
				FileUtils2.createDirectory(new File(filepath + "/GalleryLocker_UnLocked_Pic/"
						+ images.get(currentPosition).getFilePath()));

			}

			// If the folder still does not exist, nothing is moved, and true keeps the same list
			// on screen.
			if (file.exists()) {

				dbHelper.deleteRecord("lockedfiles", images.get(currentPosition).getFileId());

				FileUtils2.moveFile(filepath + "/.innogallerylocker/" + images
						.get(currentPosition).getFileId(), filepath + "/GalleryLocker_UnLocked_Pic/" +
						images.get(currentPosition).getFilePath() + "/" + images.get(currentPosition).getFileName());

				// Scanning the new path lets the media store and gallery apps list the restored
				// image.
				MediaScannerConnection.scanFile(ImageViewerActivity.this,
						new String[]{filepath + "/GalleryLocker_UnLocked_Pic/" +
								images.get(currentPosition).getFilePath() + "/"
								+ images.get(currentPosition).getFileName()}, null,
						new MediaScannerConnection.OnScanCompletedListener() {
							@Override
							public void onScanCompleted(String path, Uri uri) {

							}
						});

				return removeCurrentItem();
			}

			return true;
		}

		protected void onRestoreResult(Boolean value) {
			super.onPostExecute(value);
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			Toast.makeText(ImageViewerActivity.this,
					getString(R.string.successfully_unlocked), Toast.LENGTH_LONG).show();
			if (value) {
				setupPager();
			} else {
				finish();
			}
		}

		protected void onProgress(String... values) {
			if (progressDialog != null) {
				progressDialog.setMessage(values[0]);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 42: SD card tree access request, 203: crop result
		if (requestCode == 42) {
			if (resultCode == RESULT_OK) {
				Uri treeUri = data.getData();
				String path = UriUtils.getPathFromUri(treeUri);

				// Only a tree whose path equals the external storage root is accepted. Anything
				// else asks the user to pick again.
				if (StorageUtils.getExternalStoragePath().equals(path)) {

					grantUriPermission(getPackageName(), treeUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
					// Persisting the read and write grant keeps SD card access across restarts.
					// The URI and a granted flag are stored in preferences.
					ImageViewerActivity.this.getContentResolver().takePersistableUriPermission(treeUri,
							Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

					preferences.edit().putString("storage_test_external_uri",
							treeUri.toString()).commit();
					preferences.edit().putBoolean("storage_test_external_storage_permission",
							true).commit();
				} else {
					{

						DialogUtils.showConfirm(this, getString(R.string.Info),
								getString(R.string.please_select_only_sdcard),
								getString(R.string.continue_txt),
								getString(R.string.cancel), new DialogUtils.DialogCallback() {
									@Override
									public void onPositive() {
										finishOnPause = false;
										Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
										startActivityForResult(intent, 42);
									}
								});
					}
				}
			} else {
				DialogUtils.showConfirm(this, getString(R.string.Info),
						getString(R.string.must_select_only_sdcard),
						getString(R.string.continue_txt),
						getString(R.string.cancel), new DialogUtils.DialogCallback() {
							@Override
							public void onPositive() {
								finishOnPause = false;
								Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
								startActivityForResult(intent, 42);
							}
						});
			}
		} else if (requestCode == 203 && resultCode == RESULT_OK) {
			// A new adapter is built; the pages pick up the cropped file through the
			// modification-time signature.
			setupPager();
		} else if (resultCode == 1234) {
			setResult(1234, new Intent());
			finish();
		}
	}

	private class ShareTask extends AsyncTask<Void, Void, ArrayList<Uri>> {

		@Override
		protected ArrayList<Uri> doInBackground(Void... params) {
			return prepareFiles(params);
		}

		@Override
		protected void onPostExecute(ArrayList<Uri> uris) {
			shareFiles(uris);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(ImageViewerActivity.this, null,
					getString(R.string.loading));
		}

		// Copies the hidden file to the share folder under its original name.
		protected ArrayList<Uri> prepareFiles(Void... aVoids) {
			ArrayList<Uri> uriList = new ArrayList<>();

			String filepath = ImageUtils.getRootPath(images.get(currentPosition).getFileId());
			File file = new File(FileUtils.shareFolderPath);
			boolean suc = file.mkdirs();
			// mkdirs returns false when the folder already exists, so isDirectory is checked too.
			// If neither holds, an empty list is shared.
			if (suc || file.isDirectory()) {
				FileUtils2.copyFile(filepath + "/.innogallerylocker/" +
						images.get(currentPosition).getFileId(), FileUtils.shareFolderPath + "/" +
						images.get(currentPosition).getFileName());

				uriList.add(Uri.fromFile(new File(FileUtils.shareFolderPath + "/" +
						images.get(currentPosition).getFileName())));
			}
			return uriList;
		}

		protected void shareFiles(ArrayList<Uri> value) {
			super.onPostExecute(value);
			if (progressDialog != null) {
				progressDialog.dismiss();
			}

			// The chooser pauses this activity; clearing the flag keeps the viewer open.
			finishOnPause = false;
			Intent share = new Intent();
			// Sent as a multiple-stream share, even though only one file is included.
			share.setAction(Intent.ACTION_SEND_MULTIPLE);
			share.putParcelableArrayListExtra(Intent.EXTRA_STREAM, value);
			share.setType("*/*");
			startActivity(Intent.createChooser(share, getString(R.string.share)));
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Leave the viewer when the app is sent to the background, unless an own screen was opened.
		if (finishOnPause) {
			setResult(1234, new Intent());
			finish();
		}

		// Re-armed after every pause. Any code that opens another screen must clear finishOnPause
		// just before starting it, or the pause caused by that screen closes the viewer with
		// result 1234.
		finishOnPause = true;
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Only the first resume after onCreate can honour the stored flag. Clearing it here means
		// every later resume arms the pause-exit again.
		finishOnPause = !suppressPauseExit;
		suppressPauseExit = false;

		// Runs on every resume and flips the controls. Since onCreate leaves the tag at 1, the
		// first run hides the toolbar and bottom bar half a second after opening.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				toggleControls();
			}
		}, 500);
	}

	public void shareButClicked(View view) {
		new ShareTask().execute();
	}

	public void unLockButtonClick(View view) {
		confirmUnlock();
	}

	public void deleteClick(View view) {
		confirmDelete();
	}

	private void confirmUnlock() {

		// Files on the external card need granted access before unlocking. On KitKat only an info
		// message is shown; on other versions the request is started. Either way the unlock stops
		// here, so the user taps again once access is granted.
		if (StorageUtils.hasExternalStorage() && ImageUtils.getRootPath(images
				.get(currentPosition).getFileId()).startsWith(StorageUtils.getExternalStoragePath())) {
			if (!StorageUtils.hasExternalPermission()) {
				if (VersionUtils.isKitKat()) {
					DialogUtils.showInfo(this, getString(R.string.Info),
							getString(R.string.kitkat_external_memory_msg),
							getString(R.string.Ok));
				} else {
					finishOnPause = false;
					StorageUtils.requestExternalPermission(this);
				}
				return;
			}
		}
		String msg = String.format(getString(R.string.you_are_selected_file_do_you_want_to_unlock), 1);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.unlock));
		builder.setMessage(msg);
		builder.setNegativeButton(getString(R.string.cancel), null);
		builder.setPositiveButton(getString(R.string.unlock), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				new RestoreTask().execute();
			}
		});
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	private void confirmDelete() {

		// Same access check as confirmUnlock, stopping the delete until access is granted.
		if (StorageUtils.hasExternalStorage() && ImageUtils.getRootPath(images
				.get(currentPosition).getFileId()).startsWith(StorageUtils.getExternalStoragePath())) {
			if (!StorageUtils.hasExternalPermission()) {
				if (VersionUtils.isKitKat()) {
					DialogUtils.showInfo(this, getString(R.string.Info),
							getString(R.string.kitkat_external_memory_msg),
							getString(R.string.Ok));
				} else {
					finishOnPause = false;
					StorageUtils.requestExternalPermission(this);
				}
				return;
			}
		}
		// The 1 fills the file count in the message, since this screen always acts on one image.
		String msg = String.format(getString(R.string.you_are_selected_file_do_you_want_to_delete), 1);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.delete));
		builder.setMessage(msg);
		builder.setNegativeButton(getString(R.string.cancel), null);
		builder.setPositiveButton(getString(R.string.delete), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				new DeleteTask().execute();
			}
		});
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	public void moveButtonClick(View view)
	{
		// There is nothing to offer when no folders were passed in.
		if (folders.size() < 1) {
			return;
		}
		final CharSequence[] folderNames = folders.toArray(new CharSequence[folders.size()]);
		AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
		builder2.setTitle(getString(R.string.choose_folder));
		builder2.setItems(folderNames, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				// The move is a database call on the main thread; the image then leaves this list.
				dbHelper
						.moveToFolder(folderNames[which].toString(), images.get(currentPosition).getFileId(),
								"lockedfiles");

				if (removeCurrentItem())
				{
					setupPager();
				}
				else
				{
					finish();
				}
			}
		});
		AlertDialog alertDialog = builder2.create();
		alertDialog.show();
	}

	@Override
	protected void onStart() {
		super.onStart();
		finishOnPause = true;
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	private class ImagePagerAdapter extends PagerAdapter {

		private ArrayList<ImageItem> images;
		private LayoutInflater inflater;

		ImagePagerAdapter(ArrayList<ImageItem> images) {
			this.images = images;
			inflater = getLayoutInflater();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public int getCount() {
			return images.size();
		}

		@Override
		public Object instantiateItem(ViewGroup view, int position) {
			View the_view = inflater.inflate(R.layout.image_viewer_item, view, false);
			PhotoView photo = (PhotoView) the_view.findViewById(R.id.image);
			final ProgressBar loadingBar = (ProgressBar) the_view.findViewById(R.id.loading);
			// Set on every instantiation, so it refers to the page built last.
			// onConfigurationChanged reloads into this view.
			photoView = photo;
			String filepath = ImageUtils.getRootPath(images.get(position).getFileId());

			Glide.with(ImageViewerActivity.this)
					.load(filepath + "/.innogallerylocker/" + images.get(position).getFileId())
					.signature(new StringSignature(String.valueOf(new File(filepath + "/.innogallerylocker/" +
							images
							.get(position).getFileId()).lastModified()))).listener(new RequestListener() {
				@Override
				public boolean onException(Exception e, Object model, Target target, boolean isFirstResource) {
					return onExceptionInternal(e, (String) model, target, isFirstResource);
				}

				@Override
				public boolean onResourceReady(Object resource, Object model, Target target, boolean isFromMemoryCache,
											   boolean isFirstResource) {
					return onResourceReadyInternal((GlideDrawable) resource, (String) model, target,
							isFromMemoryCache, isFirstResource);
				}

				public boolean onResourceReadyInternal(GlideDrawable resource, String model, Target<GlideDrawable> target,
													   boolean isFromMemoryCache, boolean isFirstResource) {
					loadingBar.setVisibility(View.GONE);
					return false;
				}

				public boolean onExceptionInternal(Exception e, String model, Target<GlideDrawable> target,
												   boolean isFirstResource) {
					return false;
				}
			}).into(photo);
			photo.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
				@Override
				public void onViewTap(View view, float x, float y) {
					toggleControls();
				}
			});
			((ViewPager) view).addView(the_view, 0);
			return the_view;
		}

		@Override
		public boolean isViewFromObject(View view, Object obj) {
			// instantiateItem returns the page view itself as its key.
			return view.equals(obj);
		}

		@Override
		public Parcelable saveState() {
			// Returning null keeps the pager from restoring page state on its own.
			return null;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

	}

}
