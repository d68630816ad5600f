package kk.image.imagelocker;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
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
import kk.image.model.ImageFolder;
import kk.image.model.ImageItem;
import kk.image.utils.ImageUtils;

/**
 * Lists the folders that hold images. Tapping a folder's thumbnail opens ImageChildListActivity
 * with that folder's images and passes on the output folder from the "folder" extra.
 */
public class ImageListActivity extends LockBaseActivity {

	private ArrayList<ImageFolder> folders = new ArrayList<ImageFolder>();
	private FolderAdapter adapter;
	private GridView gridView;
	protected TextView titleView;
	protected int columnWidth;
	private DisplayMetrics displayMetrics;
	protected int imageWidth;
	protected int spacing;
	private ImageUtils fileUtils;
	private ArrayList<String> folderNames;
	private AdView adView;
	private ArrayList<String> folderPaths;
	private String outputFolder;

	private ProgressBar progressBar;
	private boolean returnedFromLock = false;
	private final String logTag = "ImageListActivity";

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);

		ThemeUtils.applyTheme(this, prefs);

		setContentView(R.layout.imagelist_activity);

		Toolbar toolbar = (Toolbar) findViewById(R.id.my_awesome_toolbar);
		setSupportActionBar(toolbar);

		titleView = (TextView) findViewById(R.id.topbar_title);
		titleView.setTypeface(FontUtils.getTypeface());

		setupActionBar(getSupportActionBar());

		titleView.setText(getString(R.string.phone_sdcard_images));

		gridView = ((GridView) findViewById(R.id.imageGrid));
		progressBar = ((ProgressBar) findViewById(R.id.loading_progress));
		adView = (AdView) findViewById(R.id.adView);
		AdUtils.loadAd(adView, this);

		outputFolder = getIntent().getStringExtra("folder");

		fileUtils = new ImageUtils();

		// Folders load on a background thread. The grid gets its adapter only in onPostExecute.
		new LoadFoldersTask().execute();

		updateLayout();

		returnedFromLock = AdUtils.getSkipLockFlag(prefs, false);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();

			break;

		}
		return true;
	}

	private class LoadFoldersTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			progressBar.setVisibility(View.VISIBLE);
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			loadFolders();

			return null;
		}

		@Override
		protected void onPostExecute(Void results) {
			super.onPostExecute(results);
			progressBar.setVisibility(View.GONE);
			refreshAdapter();
		}

	}

	private class FolderAdapter extends BaseAdapter {

		private LayoutInflater inflater;

		public FolderAdapter(Activity context) {
			inflater = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
		}

		@Override
		public int getCount() {
			return folders.size();
		}

		@Override
		public Object getItem(int arg0) {
			return folders.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int arg0, View view, ViewGroup parent) {
			FolderViewHolder viewHolder;

			if (view == null) {
				viewHolder = new FolderViewHolder();
				view = inflater.inflate(R.layout.imagelist_items, null);
				viewHolder.overallLayout = (RelativeLayout) view.findViewById(R.id.overall_relative_parent);
				viewHolder.imageLayout = (RelativeLayout) view.findViewById(R.id.image_relative_parent);
				viewHolder.thumbnail = (ImageView) view.findViewById(R.id.imageview1);
				viewHolder.folderNameText = (TextView) view.findViewById(R.id.folderNameDisplay);
				viewHolder.countText = (TextView) view.findViewById(R.id.countDisplay);
				viewHolder.moreButton = (ImageView) view.findViewById(R.id.albumMoreBut);

				viewHolder.folderNameText.setTypeface(FontUtils.getTypeface());
				viewHolder.countText.setTypeface(FontUtils.getTypeface());

				viewHolder.moreButton.setVisibility(View.GONE);
				view.setTag(viewHolder);
			} else {
				viewHolder = (FolderViewHolder) view.getTag();
			}

			final ImageFolder folder = folders.get(arg0);

			viewHolder.folderNameText.setText(folder.getName());
			viewHolder.countText.setText("" + folder.getImages().size());

			viewHolder.overallLayout.getLayoutParams().width = imageWidth;

			viewHolder.imageLayout.getLayoutParams().width = imageWidth;
			viewHolder.imageLayout.getLayoutParams().height = imageWidth;

			viewHolder.thumbnail.getLayoutParams().width = imageWidth;
			viewHolder.thumbnail.getLayoutParams().height = imageWidth;
			viewHolder.thumbnail.setMaxHeight(imageWidth);
			viewHolder.thumbnail.setMaxWidth(imageWidth);

			// The first image is the cover, so every listed folder must hold at least one image.
			Glide.with(ImageListActivity.this).load(folder.getImages().get(0).getPath()).centerCrop().placeholder(R.drawable.album_placeholder_images).signature(new StringSignature(String.valueOf(new File(folder.getImages().get(0).getPath()).lastModified()))).into(viewHolder.thumbnail);

			// Set on every bind because a recycled view may now show another folder.
			viewHolder.thumbnail.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					openFolder(folder, v);
				}
			});

			return view;
		}

		private class FolderViewHolder {
			RelativeLayout overallLayout;
			RelativeLayout imageLayout;
			ImageView thumbnail;
			TextView folderNameText;
			TextView countText;
			ImageView moreButton;

		}

	}

	private void openFolder(final ImageFolder folder, View v) {

		// Cleared so leaving for the child screen does not finish this one.
		shouldLock = false;
		Intent i = new Intent(ImageListActivity.this, ImageChildListActivity.class);
		// The image list is handed over through FileUtils, not as an intent extra.
		FileUtils.setSelectedFolderImages(folder.getImages(), this);
		i.putExtra("foldername", folder.getName());
		i.putExtra("outputFolder", outputFolder);

		// The scale-up transition needs API 16. Older versions start without it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			ActivityOptions options = ActivityOptions.makeScaleUpAnimation(v, 0, 0, v.getWidth(), v.getHeight());
			startActivityForResult(i, 0, options.toBundle());
		} else {
			startActivityForResult(i, 0);
		}
	}

	/**
	 * folderPaths receives image file paths and folderNames receives directory paths. A folder's
	 * name is its last path segment, so "/sdcard/DCIM/Camera" gives "Camera".
	 */
	private void loadFolders() {

		folderPaths = fileUtils.getImagePaths();
		folderNames = fileUtils.getFolderPaths();
		folders.clear();
		for (String folderName : folderNames) {
			ImageFolder imageFolder = new ImageFolder();
			imageFolder.setName(folderName.substring(folderName.lastIndexOf("/") + 1));
			imageFolder.setImages(new ArrayList<ImageItem>());
			folders.add(imageFolder);
		}
		// Put each image into the folder entry of its parent directory
		for (String path : folderPaths) {
			File file = new File(path);
			ImageItem childItem = new ImageItem();
			childItem.setPath(path);
			childItem.setThumbnailPath("/" + ".thumbnails" + "/");
			childItem.setName(file.getName());
			// Each image's parent must appear exactly in folderNames. Otherwise indexOf returns -1
			// and get throws.
			int position = folderNames.indexOf(file.getParent());
			folders.get(position).getImages().add(childItem);
		}
	}

	private void refreshAdapter() {
		if (adapter == null) {
			adapter = new FolderAdapter(this);
			gridView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}

	}

	/**
	 * Example: a phone with value 1 and a width of 1080 px gives 540, spacing 54, a width of 540 -
	 * 18 = 522, and a vertical spacing of 13.
	 */
	private void updateLayout() {

		columnWidth = FileUtils.getOrientation(this);

		displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		if (VersionUtils.isTablet()) {
			if (columnWidth == 1) {
				imageWidth = displayMetrics.widthPixels / 3;
			} else if (columnWidth == 2 || columnWidth == 3) {
				imageWidth = displayMetrics.widthPixels / 4;
			}
		} else {
			if (columnWidth == 1) {
				imageWidth = displayMetrics.widthPixels / 2;
			} else if (columnWidth == 2 || columnWidth == 3) {
				imageWidth = displayMetrics.widthPixels / 3;
			}
		}

		spacing = imageWidth / 10;

		imageWidth = imageWidth - spacing / 3;

		gridView.setColumnWidth(imageWidth);

		gridView.setVerticalSpacing(spacing / 4);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The skip flag spares only the first resume after creation.
		shouldLock = !returnedFromLock;
		returnedFromLock = false;

	}

	@Override
	protected void onPause() {
		super.onPause();

		// As in the child screen, any pause not preceded by clearing shouldLock finishes with
		// 1234.
		if (shouldLock) {
			Intent data = new Intent();
			setResult(1234, data);
			finish();
		}
		shouldLock = true;

	}

	@Override
	protected void onStart() {
		super.onStart();

		shouldLock = true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 1111 means the child screen locked files, so this screen closes too. 1234 means a lock
		// was triggered and is passed further up.
		if (resultCode == 1111) {
			finish();
		}

		if (resultCode == 1234) {
			Intent d = new Intent();
			setResult(1234, d);
			finish();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);

		updateLayout();

		refreshAdapter();

	}

}
