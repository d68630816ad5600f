package kk.imagelocker;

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
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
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

import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.ObjectKey;
import com.github.chrisbanes.photoview.OnViewTapListener;
import com.github.chrisbanes.photoview.PhotoView;

import java.io.File;
import java.util.ArrayList;

import inno.gallerylocker.R;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import unnamed.AppHelpers;
import unnamed.BaseActivity;
import unnamed.CopyTask;
import unnamed.FileCopier;
import unnamed.FileLockerUtils;
import unnamed.FolderResolver;
import unnamed.GalleryItem;
import unnamed.ImageViewerClickListener;
import unnamed.ImageViewerSlideshowTaskKt;
import unnamed.ResultCallback;
import unnamed.StorageHelper;
import unnamed.SuspendingJob;

public class ImageViewerActivity extends FolderResolver {

	public static int VIEWER_CODE;

	/** The album's list as the album screen hands it over before it opens the viewer. */
	private static ArrayList<GalleryItem> savedList = new ArrayList<>();

	public static void saveList(ArrayList<GalleryItem> list) {
		savedList = new ArrayList<>(list);
	}

	private ViewPager viewPager;
	public ArrayList<GalleryItem> images = new ArrayList<>();
	public int currentPosition;

	public ArrayList<String> folders = new ArrayList<>();

	private ImagePagerAdapter adapter;
	private RelativeLayout bottomLayout;
	private Toolbar toolbar;
	private PhotoView photoView;

	private ProgressDialog progressDialog;


	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Reloads the current image into the shown page's view after the configuration change.
		String filepath = getRootPath(images.get(currentPosition).id);
		Glide.with(this)
				.load(filepath + "/.innogallerylocker/" + images.get(currentPosition).id)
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
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.image_viewer_activity);

		toolbar = (Toolbar) findViewById(R.id.my_awesome_toolbar);
		setSupportActionBar(toolbar);
		configureActionBar(getSupportActionBar());
		setTitle("");
		bottomLayout = ((RelativeLayout) findViewById(R.id.bottomLayout));
		findViewById(R.id.viewer_unlock).setOnClickListener(new ImageViewerClickListener(this, 0));
		findViewById(R.id.viewer_share).setOnClickListener(new ImageViewerClickListener(this, 1));
		findViewById(R.id.viewer_move).setOnClickListener(new ImageViewerClickListener(this, 2));
		findViewById(R.id.viewer_delete).setOnClickListener(new ImageViewerClickListener(this, 3));

		// Target folders for the move dialog. The starting index comes from the same intent and is
		// 0 by default.
		folders = getIntent().getStringArrayListExtra("allfolders");
		images = new ArrayList<>(savedList);
		currentPosition = getIntent().getIntExtra("position", 0);

		viewPager = (ViewPager) findViewById(R.id.pager);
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
				ImageViewerSlideshowTaskKt.closeImageViewerNow(this, false);
				break;
			case R.id.imgviewer_slideshow:
				started = false;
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
						BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(ImageViewerActivity.this), Dispatchers.getMain(), CoroutineStart.DEFAULT, new CopyTask(null, null, ImageViewerActivity.this, null, 22));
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
			FileLockerUtils.deleteLockedFile(ImageViewerActivity.this, images.get(currentPosition).id);

			FileLockerUtils.insertTrashFile(ImageViewerActivity.this, images.get(currentPosition), true);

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

			String filepath = getRootPath(images.get(currentPosition).id);
			File file = new File(filepath + "/GalleryLocker_UnLocked_Pic/" +
					images.get(currentPosition).path);
			// The destination is a folder named after getFilePath inside the unlocked folder. Both
			// levels are created if absent.
			if (!file.exists()) {

				file.mkdirs();

			}

			// The row and the hidden file go only once the copy is in the unlocked folder. If the
			// folder still does not exist or the copy fails, nothing is moved, and true keeps the
			// same list on screen.
			if (file.exists() && FileCopier.copyFile(ImageViewerActivity.this, filepath + "/.innogallerylocker/" + images
					.get(currentPosition).id, filepath + "/GalleryLocker_UnLocked_Pic/" +
					images.get(currentPosition).path + "/" + images.get(currentPosition).name)) {

				FileLockerUtils.deleteLockedFile(ImageViewerActivity.this, images.get(currentPosition).id);

				new File(filepath + "/.innogallerylocker/" + images.get(currentPosition).id).delete();

				// Scanning the new path lets the media store and gallery apps list the restored
				// image.
				MediaScannerConnection.scanFile(ImageViewerActivity.this,
						new String[]{filepath + "/GalleryLocker_UnLocked_Pic/" +
								images.get(currentPosition).path + "/"
								+ images.get(currentPosition).name}, null,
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

		if (requestCode == 203 && resultCode == RESULT_OK) {
			// A new adapter is built; the pages pick up the cropped file through the
			// modification-time signature.
			setupPager();
		} else if (resultCode == 1234) {
			setResult(1234, new Intent());
			finish();
		}
	}

		// Copies the hidden file to the share folder under its original name.
		public ArrayList<Uri> prepareFiles(Void... aVoids) {
			ArrayList<Uri> uriList = new ArrayList<>();

			String filepath = getRootPath(images.get(currentPosition).id);
			File file = new File(shareFolderPath());
			boolean suc = file.mkdirs();
			// mkdirs returns false when the folder already exists, so isDirectory is checked too.
			// If neither holds, an empty list is shared.
			if (suc || file.isDirectory()) {
				FileCopier.copyFile(ImageViewerActivity.this, filepath + "/.innogallerylocker/" +
						images.get(currentPosition).id, shareFolderPath() + "/" +
						images.get(currentPosition).name);

				uriList.add(FileProvider.getUriForFile(ImageViewerActivity.this, getPackageName(), new File(shareFolderPath() + "/" +
						images.get(currentPosition).name)));
			}
			return uriList;
		}



	@Override
	public void onResume() {
		super.onResume();


		// Runs on every resume and flips the controls. Since onCreate leaves the tag at 1, the
		// first run hides the toolbar and bottom bar half a second after opening.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				toggleControls();
			}
		}, 500);
	}

	public void confirmUnlock() {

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

	public void confirmDelete() {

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

	/** Moves the shown image to the album folderNames[which] (ActivityTaskCoroutine 4). */
	public void moveCurrentTo(CharSequence[] folderNames, int which) {
			{

				// The move is a database call on the main thread; the image then leaves this list.
				FileLockerUtils.updateFilePathById(ImageViewerActivity.this, folderNames[which].toString(),
						images.get(currentPosition).id);

				if (removeCurrentItem())
				{
					setupPager();
				}
				else
				{
					finish();
				}
			}
	}


	private class ImagePagerAdapter extends PagerAdapter {

		private ArrayList<GalleryItem> images;
		private LayoutInflater inflater;

		ImagePagerAdapter(ArrayList<GalleryItem> images) {
			// A copy: the tasks remove from the screen's list before the new adapter is set.
			this.images = new ArrayList<>(images);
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
			// Set on every instantiation; setPrimaryItem then points it at the shown page, which
			// onConfigurationChanged reloads into.
			photoView = photo;
			String filepath = getRootPath(images.get(position).id);

			Glide.with(ImageViewerActivity.this)
					.load(filepath + "/.innogallerylocker/" + images.get(position).id)
					.signature(new ObjectKey(String.valueOf(new File(filepath + "/.innogallerylocker/" +
							images
							.get(position).id).lastModified()))).listener(new RequestListener<Drawable>() {
				@Override
				public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
					return false;
				}

				@Override
				public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource,
											   boolean isFirstResource) {
					loadingBar.setVisibility(View.GONE);
					return false;
				}
			}).into(photo);
			photo.setOnViewTapListener(new OnViewTapListener() {
				@Override
				public void onViewTap(View view, float x, float y) {
					toggleControls();
				}
			});
			((ViewPager) view).addView(the_view, 0);
			return the_view;
		}

		@Override
		public void setPrimaryItem(ViewGroup container, int position, Object object) {
			photoView = (PhotoView) ((View) object).findViewById(R.id.image);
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


	/** The storage root that holds a locked file (SuspendingJob 24 runs without suspending). */
	private String getRootPath(String fileId) {
		return (String) new SuspendingJob(this, fileId, null, 24).invoke(null, null);
	}

	private String shareFolderPath() {
		return StorageHelper.instance.getInternalPath(this) + "/.innogallerylocker/share";
	}

	/** Finishes once the exit transition has run. */
	public static void finishWithResult(ImageViewerActivity activity) {
		activity.finishAfterTransition();
	}

	/** The viewer's other clicks show or hide its bars. */
	public static void handleClick(ImageViewerActivity activity) {
		activity.toggleControls();
	}

	public void onCropFinished(int resultCode) {
		onActivityResult(203, resultCode, null);
	}

}
