package kk.imagelocker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;

import inno.gallerylocker.R;

import java.io.File;
import java.util.ArrayList;

import unnamed.AppHelpers;
import unnamed.BaseActivity;
import unnamed.GalleryItem;

/**
 * Lists the device folders that hold images (is_image_view true) or videos (false). Tapping a
 * folder's thumbnail opens ImageChildListActivity with that folder's items and passes on the
 * output folder from the "folder" extra.
 */
public class ImageListActivity extends BaseActivity {

	private ArrayList<String> folders = new ArrayList<String>();
	private ArrayList<ArrayList<String>> folderItems = new ArrayList<ArrayList<String>>();
	private FolderAdapter adapter;
	private GridView gridView;
	protected TextView titleView;
	protected int orientation;
	private DisplayMetrics displayMetrics;
	protected int imageWidth;
	protected int spacing;
	private ArrayList<String> folderPaths;
	private ArrayList<String> filePaths;
	private String outputFolder;
	private boolean isImageView;

	private ProgressBar progressBar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.imagelist_activity);

		isImageView = getIntent().getBooleanExtra("is_image_view", true);
		titleView = (TextView) findViewById(R.id.topbar_title);
		titleView.setText(getString(isImageView ? R.string.phone_sdcard_images : R.string.phone_sdcard_videos));

		gridView = ((GridView) findViewById(R.id.imageGrid));
		progressBar = ((ProgressBar) findViewById(R.id.loading_progress));

		outputFolder = getIntent().getStringExtra("folder");

		// Folders load on a background thread. The grid gets its adapter only when they are in.
		progressBar.setVisibility(View.VISIBLE);
		new Thread(new Runnable() {
			@Override
			public void run() {
				loadFolders();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						progressBar.setVisibility(View.GONE);
						refreshAdapter();
					}
				});
			}
		}).start();

		updateLayout();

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
		public Object getItem(int position) {
			return folders.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			FolderViewHolder viewHolder;

			if (view == null) {
				viewHolder = new FolderViewHolder();
				view = inflater.inflate(R.layout.imagelist_items, parent, false);
				viewHolder.overallLayout = (RelativeLayout) view.findViewById(R.id.overall_relative_parent);
				viewHolder.imageLayout = (RelativeLayout) view.findViewById(R.id.image_relative_parent);
				viewHolder.thumbnail = (ImageView) view.findViewById(R.id.imageview1);
				viewHolder.folderNameText = (TextView) view.findViewById(R.id.folderNameDisplay);
				viewHolder.countText = (TextView) view.findViewById(R.id.countDisplay);

				view.setTag(viewHolder);
			} else {
				viewHolder = (FolderViewHolder) view.getTag();
			}

			final ArrayList<String> images = folderItems.get(position);

			viewHolder.folderNameText.setText(folders.get(position));
			viewHolder.countText.setText("" + images.size());

			viewHolder.overallLayout.getLayoutParams().width = imageWidth;

			viewHolder.imageLayout.getLayoutParams().width = imageWidth;
			viewHolder.imageLayout.getLayoutParams().height = imageWidth;

			viewHolder.thumbnail.getLayoutParams().width = imageWidth;
			viewHolder.thumbnail.getLayoutParams().height = imageWidth;
			viewHolder.thumbnail.setMaxHeight(imageWidth);
			viewHolder.thumbnail.setMaxWidth(imageWidth);

			// The first item is the cover, so every listed folder must hold at least one item.
			Glide.with(ImageListActivity.this).load(images.get(0)).centerCrop().placeholder(isImageView ? R.drawable.album_placeholder_images : R.drawable.album_placeholder_videos).signature(new ObjectKey(String.valueOf(new File(images.get(0)).lastModified()))).into(viewHolder.thumbnail);

			// Set on every bind because a recycled view may now show another folder.
			viewHolder.thumbnail.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					openFolder(position);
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

		}

	}

	private void openFolder(int position) {

		// Cleared so leaving for the child screen does not finish this one.
		started = false;
		Intent intent = new Intent(ImageListActivity.this, ImageChildListActivity.class);
		intent.putStringArrayListExtra("childlist", folderItems.get(position));
		intent.putExtra("foldername", folders.get(position));
		intent.putExtra("outputFolder", outputFolder);
		intent.putExtra("is_image_view", isImageView);
		launchForResult(intent, new unnamed.ResultCallback() {
			@Override
			public Object invokeSuspend(Object result) {
				int resultCode = ((androidx.activity.result.ActivityResult) result).getResultCode();
				// 1111 means the child screen locked files, so this screen closes too, handing
				// 1111 on so the caller lists them. 1234 means a lock was triggered and is passed
				// further up.
				if (resultCode == 1111) {
					setResult(1111, new Intent());
					finish();
				}
				handleResultCode(resultCode);
				return null;
			}
		});
	}

	/**
	 * filePaths receives the media store's file paths and folderPaths their directory paths. A
	 * folder's name is its last path segment, so "/sdcard/DCIM/Camera" gives "Camera".
	 */
	private void loadFolders() {

		filePaths = new ArrayList<String>();
		folderPaths = new ArrayList<String>();
		Uri uri = isImageView ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
		Cursor cursor = getContentResolver().query(uri, new String[] { MediaStore.MediaColumns.DATA }, null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String path = cursor.getString(0);
				if (path != null && new File(path).exists()) {
					filePaths.add(path);
					if (!folderPaths.contains(new File(path).getParent())) {
						folderPaths.add(new File(path).getParent());
					}
				}
			}
			cursor.close();
		}
		folders.clear();
		folderItems.clear();
		for (String folderPath : folderPaths) {
			folders.add(folderPath.substring(folderPath.lastIndexOf("/") + 1));
			folderItems.add(new ArrayList<String>());
		}
		// Put each item into the folder entry of its parent directory
		for (String path : filePaths) {
			int position = folderPaths.indexOf(new File(path).getParent());
			folderItems.get(position).add(path);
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
	 * Example: a phone in portrait with a width of 1080 px gives 540, spacing 54, a width of 540 -
	 * 18 = 522, and a vertical spacing of 13.
	 */
	private void updateLayout() {

		orientation = getResources().getConfiguration().orientation;

		displayMetrics = getResources().getDisplayMetrics();

		if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			imageWidth = displayMetrics.widthPixels / 2;
		} else {
			imageWidth = displayMetrics.widthPixels / 3;
		}

		spacing = imageWidth / 10;

		imageWidth = imageWidth - spacing / 3;

		gridView.setColumnWidth(imageWidth);

		gridView.setVerticalSpacing(spacing / 4);

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);

		updateLayout();

		// Before the folders are in there is no adapter yet: the load's end creates it.
		if (adapter != null)
			refreshAdapter();

	}

}
