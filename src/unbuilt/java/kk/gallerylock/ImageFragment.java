package kk.gallerylock;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import inno.gallerylocker.R;

import java.io.File;
import java.util.ArrayList;

import kk.commonutils.Common;
import kk.commonutils.DBCommunicator;
import kk.commonutils.FileUtils;
import kk.image.datasources.AllImageListBean;
import kk.image.datasources.ImageListBean;
import kk.image.imagelocker.ImageChildListHiddenActivity;
import kk.image.utils.GetImageFiles;

public class ImageFragment extends Fragment {
	final String TAG = "ImageListHiddenActivity";
	GridView imageGrid;
	FileUtils fileUtils;
	DBCommunicator dbCommunicator;
	ImageListAdapter adapter;
	ArrayList<String> allFiles;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions options;
	ArrayList<String> allFolders;
	ArrayList<AllImageListBean> allImages = new ArrayList<AllImageListBean>();
	private ProgressDialog progressDialog;
	private DisplayMetrics displayMetrics;
	/**
	 * This handler is created with the fragment, so the overlay timeout in getView runs on the
	 * main thread.
	 */
	Handler handler = new Handler();
	private int deviceModel;
	private int imageWidth;
	private int spaceValue;
	ImageView imgNoFiles;
	TextView txtFileCount;
	

	SharedPreferences prefs;
	GalleryMainActivity galleryMainActivity;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.imagelist_hidden_activity, container, false);
		
		imageGrid = (GridView) rootView.findViewById(R.id.imageGrid);
		imageGrid.setOnItemClickListener(new GridItemClickListener());
		imageGrid.setOnItemLongClickListener(new GridItemLongClickListener());
		imgNoFiles = (ImageView) rootView.findViewById(R.id.imgNoFiles);
		txtFileCount = (TextView) rootView.findViewById(R.id.txtFileCount);
		txtFileCount.setText("");
		dbCommunicator = new DBCommunicator(getActivity());
		fileUtils = new FileUtils();

		prefs = getActivity().getSharedPreferences("kk", Context.MODE_PRIVATE);
		galleryMainActivity = (GalleryMainActivity) getActivity();

		options = new DisplayImageOptions.Builder().showStubImage(R.drawable.placeholder_image).showImageForEmptyUri(R.drawable.placeholder_image)
				.showImageOnFail(R.drawable.placeholder_image).cacheInMemory(true).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).resetViewBeforeLoading(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		imgNoFiles.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				addNewFolderClick();
			}
		});

		allFiles = new ArrayList<String>();
		allFolders = new ArrayList<String>();
		deviceModel = Common.getDeviceModel(getActivity());
		displayMetrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		// device model decides how many columns share the screen width
		if (deviceModel == 1) {
			imageWidth = displayMetrics.widthPixels / 2;
		} else if (deviceModel == 2) {
			imageWidth = displayMetrics.widthPixels / 3;
		} else if (deviceModel == 3) {
			imageWidth = displayMetrics.widthPixels / 4;
		}
		// A quarter of the per-column width becomes spacing. For example, with a width of 1080 px
		// and deviceModel 2, the share is 360, spaceValue is 90, the column width is 270 and the
		// vertical spacing is 45. Values other than 1, 2 or 3 leave imageWidth at 0.
		spaceValue = (imageWidth / 4);
		imageWidth = imageWidth - spaceValue;
		imageGrid.setColumnWidth(imageWidth);
		imageGrid.setVerticalSpacing(spaceValue / 2);

		return rootView;
	}

	@Override
	public void onStart() {
		super.onStart();
		// onStart reloads on every return to the fragment, including coming back from
		// ImageChildListHiddenActivity.
		new loading_task().execute();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Nulling the dialog lets the task callbacks skip it once the fragment has paused.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		progressDialog = null;
	}

	public void addNewFolderClick() {

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(getString(R.string.create_new_folder));
		final EditText editText = new EditText(getActivity());
		editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
		builder.setView(editText);
		builder.setPositiveButton(getString(R.string.create), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				// An empty name does nothing, and the dialog closes without feedback.
				if (TextUtils.isEmpty(editText.getText())) {

				} else if (allFolders.contains(editText.getText().toString().trim())) {
					Toast.makeText(getActivity(), getString(R.string.folder_already_exists), Toast.LENGTH_LONG).show();
				} else {
					// An empty filename makes this a folder placeholder row that holds no image.
					// The timestamp serves as its fileid.
					ContentValues conval = new ContentValues();
					String id = "" + System.currentTimeMillis();
					conval.put("fileid", id);
					conval.put("filepath", editText.getText().toString());
					conval.put("filename", "");
					conval.put("thumbnailpath", "");
					conval.put("type", "image");
					dbCommunicator.insertvalues(conval, "lockedfiles");

					galleryMainActivity.isHomePress = false;
					Intent in = new Intent(getActivity(), ImageChildListHiddenActivity.class);
					in.putExtra("foldername", editText.getText().toString());
					in.putStringArrayListExtra("allfolders", allFolders);
					// No result is handled here. onStart reloads the list when the child activity
					// returns.
					startActivityForResult(in, 0);
				}
			}
		});
		builder.setNegativeButton(getString(R.string.cancel), null);
		// Create the alert dialog
		AlertDialog alertDialog = builder.create();
		// Show the Alert Dialog box
		alertDialog.show();
	}

	private void loadHiddenFilesFromDB() {
		// All three lists are cleared together so that the index pairing between allFolders and
		// allImages starts fresh.
		allFiles.clear();
		allFolders.clear();
		allImages.clear();
		SQLiteDatabase db = dbCommunicator.dbhelper.getReadableDatabase();
		try {
			String query = "select * from lockedfiles where type='image'";
			Cursor c = db.rawQuery(query, null);
			// If the query returns no rows, all three lists stay empty and updateGridView shows
			// imgNoFiles.
			if (c.getCount() > 0) {
				c.moveToFirst();
				do {
					ImageListBean bean = new ImageListBean();
					// Columns are read by position from "select *", so this assumes the table
					// order fileid, folder name, file name, thumbnail path.
					bean.setFileid(c.getString(0));
					bean.setFolderName(c.getString(1));
					bean.setFilename(c.getString(2));
					bean.setThumbnailpath(c.getString(3));
					// allFiles skips placeholder rows, so the "N Images" count covers only real
					// files.
					if (!TextUtils.isEmpty(c.getString(2))) {
						allFiles.add(c.getString(2));
					}

					// allFolders and allImages grow together, so a folder's index in allFolders is
					// also its index in allImages. The else branch below depends on that to find
					// the child list.
					if (!allFolders.contains(c.getString(1))) {
						allFolders.add(c.getString(1));

						AllImageListBean ailbean = new AllImageListBean();
						ailbean.setFoldername(c.getString(1));
						ArrayList<ImageListBean> tempBean = new ArrayList<ImageListBean>();
						// an empty file name marks a folder placeholder row
						if (!TextUtils.isEmpty(c.getString(2))) {
							tempBean.add(bean);
						}
						ailbean.setChildList(tempBean);
						allImages.add(ailbean);
					} else {
						int index = allFolders.indexOf(c.getString(1));
						ArrayList<ImageListBean> tempBean = allImages.get(index).getChildList();
						tempBean.add(bean);
					}

				} while (c.moveToNext());
			}
			c.close();
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
			Log.i("DB Error", e.toString());
		}
	}

	private void updateGridView() {
		// The adapter reads allImages directly, so after the first load only a change notification
		// is needed.
		if (imageGrid != null && allImages != null && allImages.size() > 0) {
			if (adapter == null) {
				adapter = new ImageListAdapter(getActivity());
				imageGrid.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}
			imgNoFiles.setVisibility(View.GONE);
		} else {
			if (imgNoFiles != null) {
				imgNoFiles.setVisibility(View.VISIBLE);
			}
		}
		if(txtFileCount != null){
			txtFileCount.setText(new StringBuilder().append(allFiles.size()).append(" Images").toString());
		}
	}

	class GridItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			galleryMainActivity.isHomePress = false;
			AllImageListBean bean = allImages.get(position);
			Intent in = new Intent(getActivity(), ImageChildListHiddenActivity.class);
			in.putExtra("foldername", bean.getFoldername());
			in.putStringArrayListExtra("allfolders", allFolders);
			startActivityForResult(in, 0);
		}
	}

	class GridItemLongClickListener implements AdapterView.OnItemLongClickListener {
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {

			final AllImageListBean bean = allImages.get(position);
			// The item order must match the indices checked below, which map to the literal names
			// doLongClick compares.
			final CharSequence[] items = { getString(R.string.rename), getString(R.string.unlock_folder), getString(R.string.delete) };
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle(getString(R.string.choose_option));

			builder.setItems(items, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int item) {
					if (item == 0) {
						doLongClick("Rename", bean);
					} else if (item == 1) {
						doLongClick("UnLock Folder", bean);
					} else if (item == 2) {
						doLongClick("Delete", bean);
					}
				}
			});
			AlertDialog alert = builder.create();
			alert.show();

			return true;
		}
	}

	/**
	 * name must be one of the exact strings passed from the long-click menu. Any other value does
	 * nothing.
	 */
	private void doLongClick(String name, final AllImageListBean bean) {
		if (name.equals("Delete")) {
			AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
			alert.setTitle(getString(R.string.warnig));
			alert.setMessage(String.format(getString(R.string.confirm_delete), bean.getFoldername()));
			alert.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {

					new DeleteTask(bean.getChildList(), bean.getFoldername()).execute();
				}
			});
			alert.setNegativeButton(getString(R.string.no), null);
			alert.show();
		} else if (name.equals("Rename")) {
			final EditText input = new EditText(getActivity());
			new AlertDialog.Builder(getActivity()).setTitle(getString(R.string.enter_new_name)).setView(input)
					.setPositiveButton(getString(R.string.Ok), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							String rename_txt = input.getText().toString();
							// Only a fully empty input is rejected. Whitespace-only text passes
							// this check.
							if (rename_txt.length() != 0) {
								if (allFolders.contains(rename_txt.trim())) {
									Toast.makeText(getActivity(), getString(R.string.folder_already_exists), Toast.LENGTH_LONG).show();
								} else {
									dbCommunicator.updateRenameFolder(rename_txt, bean.getFoldername(), "lockedfiles");
									// The grid is rebuilt from the database so that the renamed
									// rows regroup under the new folder name.
									new loading_task().execute();
								}
							}
						}
					}).setNegativeButton(getString(R.string.cancel), null).show();
		} else if (name.equals("UnLock Folder")) {
			AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
			alert.setTitle(getString(R.string.warnig));
			alert.setMessage(String.format(getString(R.string.are_you_sure_you_want_to_unLock), bean.getFoldername()));
			alert.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					new UnLockingTask(bean.getChildList()).execute();
				}
			});
			alert.setNegativeButton(getString(R.string.no), null);
			alert.show();
		}
	}

	class loading_task extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Void doInBackground(Void... params) {
			loadHiddenFilesFromDB();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			updateGridView();
		}
	}

	class ImageListAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		private Activity context;
		private Typeface tf;

		public ImageListAdapter(Activity context) {
			this.context = context;
			inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			tf = Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Regular.ttf");
		}

		@Override
		public int getCount() {
			return allImages.size();
		}

		@Override
		public Object getItem(int position) {
			return allImages.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every item reports id 0, so positions, not ids, identify folders.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			final ViewHolder holder;
			View view = convertView;
			if (convertView == null) {
				holder = new ViewHolder();
				view = inflater.inflate(R.layout.imagelist_items, null);
				holder.overall_relative_parent = (RelativeLayout) view.findViewById(R.id.overall_relative_parent);
				holder.image_relative_parent = (RelativeLayout) view.findViewById(R.id.image_relative_parent);
				holder.imgView1 = (ImageView) view.findViewById(R.id.imageview1);
				holder.txtFolder = (TextView) view.findViewById(R.id.folderNameDisplay);
				holder.overall_relative_parent_overlay = (RelativeLayout) view.findViewById(R.id.overall_relative_parent_overlay);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}

			AllImageListBean bean = allImages.get(position);

			holder.txtFolder.setText(new StringBuilder().append(bean.getFoldername().toUpperCase()).append(" (").append(bean.getChildList().size()).append(")").toString());
			holder.txtFolder.setTypeface(tf, Typeface.NORMAL);

			holder.overall_relative_parent.getLayoutParams().width = imageWidth;
			// The cell is a square image plus a caption strip of spaceValue minus a quarter of it.
			// With imageWidth 270 and spaceValue 90, the height is 270 + (90 - 22) = 338.
			holder.overall_relative_parent.getLayoutParams().height = imageWidth + (spaceValue - (spaceValue / 4));

			holder.overall_relative_parent_overlay.getLayoutParams().width = imageWidth;
			holder.overall_relative_parent_overlay.getLayoutParams().height = imageWidth + (spaceValue - (spaceValue / 4));

			holder.image_relative_parent.getLayoutParams().width = imageWidth;
			holder.image_relative_parent.getLayoutParams().height = imageWidth;

			holder.imgView1.getLayoutParams().width = imageWidth;
			holder.imgView1.getLayoutParams().height = imageWidth;

			if (bean.getChildList().size() > 0) {
				// The folder thumbnail is the first child's locked copy, stored as
				// <root>/.innogallerylocker/<fileid>. The same path is built in DeleteTask and
				// UnLockingTask.
				String rootFolder = GetImageFiles.whereFileLocated(bean.getChildList().get(0).getFileid());
				imageLoader.displayImage("file://" + rootFolder + "/.innogallerylocker/" + bean.getChildList().get(0).getFileid(), holder.imgView1, options);
			} else {
				holder.imgView1.setImageResource(R.drawable.placeholder_image);
			}

			holder.overall_relative_parent_overlay.setVisibility(View.GONE);
			// The listener is set again on every bind because holder changes with the recycled
			// view.
			view.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {

						case MotionEvent.ACTION_DOWN:
					
								// briefly flash the overlay as touch feedback
								holder.overall_relative_parent_overlay.setVisibility(View.VISIBLE);
								handler.postDelayed(new Runnable() {
					
									@Override
									public void run() {
										holder.overall_relative_parent_overlay.setVisibility(View.GONE);
									}
								}, 100);
								
		
								break;
						
					}
					// Returning false leaves the event unconsumed, so the grid's click and
					// long-click listeners still fire.
					return false;
				}
			});

			return view;
		}

		private class ViewHolder {
			RelativeLayout image_relative_parent;
			RelativeLayout overall_relative_parent;
			ImageView imgView1;
			TextView txtFolder;
			RelativeLayout overall_relative_parent_overlay;

		}

	}
	
	class DeleteTask extends AsyncTask<Void, String, Void> {
		private ArrayList<ImageListBean> listBeans;
		private String folderName;
		private int i = 1;

		public DeleteTask(ArrayList<ImageListBean> listBeans, String folderName) {
			this.listBeans = listBeans;
			this.folderName = folderName;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(getActivity(), null, getString(R.string.deleting));
		}

		@Override
		protected Void doInBackground(Void... params) {
			// The folder's rows are removed first, then each locked file is deleted from its own
			// root.
			dbCommunicator.deleteTableFolder("lockedfiles", folderName);
			for (ImageListBean bean : listBeans) {
				// The counter starts at 1, so progress reads "1 of N" up to "N of N".
				publishProgress(String.format(getString(R.string.deleting_items), i++, listBeans.size()));
				String rootFolder = GetImageFiles.whereFileLocated(bean.getFileid());
				fileUtils.deleteFile(new StringBuilder().append(rootFolder).append("/.innogallerylocker").append("/").append(bean.getFileid()).toString());
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(String... values) {
			if(progressDialog != null){
				progressDialog.setMessage(values[0]);
			}
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if(progressDialog != null){
				progressDialog.dismiss();
			}
			Toast.makeText(getActivity(), getString(R.string.successfully_deleted), Toast.LENGTH_LONG).show();
			// The reload comes after the delete, so the folder drops out of the grid.
			new loading_task().execute();
		}
	}

	class UnLockingTask extends AsyncTask<Void, String, Void> {
		private ArrayList<ImageListBean> listBeans;
		private int i = 1;

		public UnLockingTask(ArrayList<ImageListBean> listBeans) {
			this.listBeans = listBeans;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(getActivity(), null, getString(R.string.loading));
		}

		@Override
		protected Void doInBackground(Void... params) {
			// For each file: drop its row, ensure the target folder exists, move the locked copy
			// back under its original file name, then scan it so the media store picks it up.
			for (ImageListBean bean : listBeans) {
				publishProgress(String.format(getString(R.string.unlocking_items), i++, listBeans.size()));
				dbCommunicator.deleteTableRow("lockedfiles", bean.getFileid());
				String rootFolder = GetImageFiles.whereFileLocated(bean.getFileid());
				// mkdirs runs for every file, and creating the directory must come before
				// moveFile, which needs the folder to exist.
				new File(new StringBuilder().append(rootFolder).append("/GalleryLocker_UnLocked_Pic").append("/").append(bean.getFolderName()).toString()).mkdirs();
				fileUtils.moveFile(new StringBuilder().append(rootFolder).append("/.innogallerylocker").append("/").append(bean.getFileid()).toString(), new StringBuilder().append(rootFolder).append("/GalleryLocker_UnLocked_Pic").append("/").append(bean.getFolderName()).append("/").append(bean.getFilename()).toString());
				MediaScannerConnection.scanFile(getActivity(), new String[] { new StringBuilder().append(rootFolder).append("/GalleryLocker_UnLocked_Pic").append("/").append(bean.getFolderName()).append("/").append(bean.getFilename()).toString() }, null, new MediaScannerConnection.OnScanCompletedListener() {
					public void onScanCompleted(String path, Uri uri) {
					}
				});
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(String... values) {
			if(progressDialog != null){
				progressDialog.setMessage(values[0]);
			}			
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if(progressDialog != null){
				progressDialog.dismiss();
			}
			Toast.makeText(getActivity(), getString(R.string.successfully_unlocked), Toast.LENGTH_LONG).show();
			new loading_task().execute();
		}
	}
}
