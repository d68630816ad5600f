/*
 * Shows the user's locked videos as a grid of folders, loads them from the lockedfiles table and
 * offers folder actions. Each load runs on a background task that fills fresh lists from rows of
 * type 'video'. The task swaps those lists into the fragment on the UI thread, where the grid
 * adapter reads them directly. Taps open the child-list screen for a folder. Long presses offer
 * rename, unlock or delete, each followed by a reload. The unlock and delete tasks share one
 * progress dialog field, which onPause dismisses and nulls.
 */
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
import android.graphics.BitmapFactory;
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

import inno.gallerylocker.R;

import java.io.File;
import java.util.ArrayList;

import kk.commonutils.BitmapUtils;
import kk.commonutils.Common;
import kk.commonutils.DBCommunicator;
import kk.commonutils.FileUtils;
import kk.image.utils.GetImageFiles;
import kk.video.datasources.AllImageListBean;
import kk.video.datasources.ImageListBean;
import kk.video.imagelocker.ImageChildListHiddenActivity;

/**
 * Must be hosted by GalleryMainActivity, because onCreateView casts the host activity to that
 * type.
 */
public class VideoFragment extends Fragment {

	final String TAG = "VideoFragment";
	/**
	 * Shared by the loader, folder creation, rename and both background tasks.
	 */
	DBCommunicator dbCommunicator;
    private DisplayMetrics displayMetrics;
    GalleryMainActivity galleryMainActivity;
    ImageListAdapter adapter;

    /**
     * deviceModel picks the column count. spaceValue is a quarter of the raw column width, taken
     * before the column width is shrunk by it.
     */
    private int deviceModel, spaceValue;
    private int imageWidth;
    /**
     * Set by whichever of UnLockingTask or DeleteTask started last; null whenever no dialog is
     * showing.
     */
    private ProgressDialog progressDialog;

    SharedPreferences prefs;
    BitmapUtils bitmapUtils;
    FileUtils fileUtils;

    GridView imageGrid;
    ImageView imgNoFiles;
    TextView txtFileCount;

    /**
     * Replaced, not refilled, by each loading_task run; starts empty so the adapter can be built
     * before any load.
     */
    ArrayList<AllImageListBean> allImages = new ArrayList<AllImageListBean>();
    ArrayList<String> allFolders;
    ArrayList<String> allFiles;

    /**
     * Created with the fragment, so its posts run on the main thread that touches the overlay
     * views.
     */
    private Handler handler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.imagelist_hidden_activity, container, false);

        imageGrid = (GridView) rootView.findViewById(R.id.imageGrid);
        // Item positions map straight into allImages, since the adapter counts and draws from that
        // list.
        imageGrid.setOnItemClickListener(new GridItemClickListener());
        imageGrid.setOnItemLongClickListener(new GridItemLongClickListener());
        imgNoFiles = (ImageView) rootView.findViewById(R.id.imgNoFiles);
        txtFileCount = (TextView) rootView.findViewById(R.id.txtFileCount);
        txtFileCount.setText("");
        bitmapUtils = new BitmapUtils(getActivity());
        dbCommunicator = new DBCommunicator(getActivity());
        fileUtils = new FileUtils();
        prefs = getActivity().getSharedPreferences("kk", Context.MODE_PRIVATE);
        // Kept to clear its isHomePress flag before each launch of the child-list screen.
        galleryMainActivity = (GalleryMainActivity) getActivity();

        imgNoFiles.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty-state image doubles as the create-folder button.
                addNewFolderClick();
            }
        });


        // Filled as empty lists here, so the dialogs and the count label have lists to read before
        // the first load finishes.
        allFiles = new ArrayList<String>();
        allFolders = new ArrayList<String>();
        // Any device class other than 1, 2 or 3 leaves imageWidth at 0, which makes spaceValue and
        // the column width 0 too.
        deviceModel = Common.getDeviceModel(getActivity());
        displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // 2, 3 or 4 columns depending on the device size class
        if (deviceModel == 1) {
            imageWidth = displayMetrics.widthPixels / 2;
        } else if (deviceModel == 2) {
            imageWidth = displayMetrics.widthPixels / 3;
        } else if (deviceModel == 3) {
            imageWidth = displayMetrics.widthPixels / 4;
        }

        // Example with widthPixels 1080 and deviceModel 2: raw width 360 and spaceValue 90. The
        // column then becomes 270 wide with 45 pixels of vertical spacing.
        spaceValue = imageWidth / 4;
        imageWidth = imageWidth - spaceValue;
        imageGrid.setColumnWidth(imageWidth);
        imageGrid.setVerticalSpacing(spaceValue / 2);

        // A load also runs from onStart, so the first display loads twice. Each run reads into
        // its own lists and swaps them in on the UI thread before updating the grid.
        new loading_task().execute();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        new loading_task().execute();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The dialog goes before the screen does. Nulling the field makes any running task's
        // progress and finish steps skip it.
        if (progressDialog != null)
            progressDialog.dismiss();
        progressDialog = null;
    }

	/**
	 * Creates an empty folder as a single table row with an empty file name, then opens the
	 * child-list screen on it. Empty input does nothing. A trimmed name already in allFolders only
	 * shows a toast, and the match is exact and case-sensitive.
	 */
	public void addNewFolderClick() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.create_new_folder));
        final EditText editText = new EditText(getActivity());
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        builder.setView(editText);

        builder.setPositiveButton(getString(R.string.create), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (!TextUtils.isEmpty(editText.getText())) {
                    if (allFolders.contains(editText.getText().toString().trim())) {
                        Toast.makeText(getActivity(), getString(R.string.folder_already_exists), Toast.LENGTH_LONG).show();
                    } else {
                        ContentValues conval = new ContentValues();
                        // The current time in milliseconds, as a string, serves as the row's
                        // fileid.
                        String id = System.currentTimeMillis() + "";
                        conval.put("fileid", id);
                        conval.put("filepath", editText.getText().toString().trim());
                        // The empty file name makes the loader count this row as a folder but not
                        // as a video.
                        conval.put("filename", "");
                        conval.put("thumbnailpath", "");
                        conval.put("type", "video");
                        dbCommunicator.insertvalues(conval, "lockedfiles");

                        galleryMainActivity.isHomePress = false;
                        Intent in = new Intent(getActivity(), ImageChildListHiddenActivity.class);
                        in.putExtra("foldername", editText.getText().toString().trim());
                        // The full folder list travels with the intent along with the new name.
                        in.putStringArrayListExtra("allfolders", allFolders);
                        // The result is not handled in this fragment; the grid refreshes through
                        // onStart when the screen comes back.
                        startActivityForResult(in, 0);
                    }
                }
            }
        });
        builder.setNegativeButton(getString(R.string.cancel), null);
        builder.create().show();

    }

    /**
     * Fills the three given lists from scratch on a background thread; loading_task swaps them in
     * on the UI thread, where the adapter reads them. allFolders and allImages are filled in step,
     * so a folder's index in allFolders is its index in allImages. The else branch below depends
     * on that. On an exception the lists keep whatever was read before the failure.
     */
    private void loadHiddenFilesFromDB(ArrayList<String> allFiles, ArrayList<String> allFolders,
                                       ArrayList<AllImageListBean> allImages) {
        allFiles.clear();
        allFolders.clear();
        allImages.clear();
        SQLiteDatabase db = dbCommunicator.dbhelper.getReadableDatabase();

        try {
            // Columns are read by position: 0 fileid, 1 folder name, 2 file name and 3 thumbnail
            // path, in the table's column order.
            Cursor c = db.rawQuery("select * from lockedfiles where type='video'", null);
            // The count check comes before moveToFirst because the do-while reads a row before it
            // tests for more.
            if (c.getCount() > 0) {
                c.moveToFirst();
                do {
                    ImageListBean bean = new ImageListBean();
                    bean.setFileid(c.getString(0));
                    bean.setFolderName(c.getString(1));
                    bean.setFilename(c.getString(2));
                    bean.setThumbnailpath(c.getString(3));

                    // Only rows with a file name count toward the "Videos" label, so placeholder
                    // rows are left out.
                    if (!TextUtils.isEmpty(c.getString(2)))
                        allFiles.add(c.getString(2));

                    // Example rows (A, empty), (A, x.mp4), (B, y.mp4) give folders [A, B] and
                    // children [x] and [y]. allFiles becomes [x, y].
                    if (!allFolders.contains(c.getString(1))) {
                        allFolders.add(c.getString(1));

                        AllImageListBean folderBean = new AllImageListBean();
                        folderBean.setFoldername(c.getString(1));
                        ArrayList<ImageListBean> children = new ArrayList<ImageListBean>();

                        // an empty file name marks a placeholder row of an empty folder
                        if (!TextUtils.isEmpty(c.getString(2)))
                            children.add(bean);

                        folderBean.setChildList(children);
                        allImages.add(folderBean);
                    } else {
                        // The index found in allFolders is the index of the same folder's entry in
                        // allImages.
                        int index = allFolders.indexOf(c.getString(1));
                        ArrayList<ImageListBean> children = allImages.get(index).getChildList();
                        children.add(bean);
                    }
                } while (c.moveToNext());
            }
            // The cursor and the database are closed only when the loop finishes without an
            // exception.
            c.close();
            db.close();

        } catch (Exception e) {
            e.printStackTrace();
            Log.i("DB Error", e.toString());
        }
    }

    /**
     * The adapter reads allImages directly, so it is created once and later loads only notify it,
     * an empty load too. The "no files" image shows when there are no folders at all. Empty
     * folders still count as folders here.
     */
    private void updateGridView() {
        // The adapter is created on the first non-empty load; until then the grid has no adapter.
        if (allImages != null && allImages.size() > 0) {
            if(adapter==null){
                adapter = new ImageListAdapter(getActivity());
                imageGrid.setAdapter(adapter);
            }else{
                adapter.notifyDataSetChanged();
            }
            imgNoFiles.setVisibility(View.GONE);
        } else {
            if (adapter != null)
                adapter.notifyDataSetChanged();
            imgNoFiles.setVisibility(View.VISIBLE);
        }
        // Example: two folders, one a placeholder-only folder and one with three files, shows "3
        // Videos".
        txtFileCount.setText(allFiles.size() + " Videos");
    }

    class GridItemClickListener implements AdapterView.OnItemClickListener {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            galleryMainActivity.isHomePress = false;
            // Uses the list current at tap time, which is the one the grid was last drawn from.
            AllImageListBean bean = allImages.get(position);

            Intent in = new Intent(getActivity(), ImageChildListHiddenActivity.class);
            in.putExtra("foldername", bean.getFoldername());
            in.putStringArrayListExtra("allfolders", allFolders);
            startActivityForResult(in, 0);
        }
    }

    /**
     * Returning true consumes the long press, so no item click follows it.
     */
    class GridItemLongClickListener implements AdapterView.OnItemLongClickListener {
        public boolean onItemLongClick(AdapterView<?> parent, View view, int pos, long id) {
            final AllImageListBean bean = allImages.get(pos);

            // The order here must match the item indexes tested in onClick: 0 rename, 1 unlock, 2
            // delete.
            final CharSequence[] items = new CharSequence[3];
            items[0] = getString(R.string.rename);
            items[1] = getString(R.string.unlock_folder);
            items[2] = getString(R.string.delete);

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(getString(R.string.choose_option));
            builder.setItems(items, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int item) {
                    // Each index maps to the exact action string that doLongClick compares
                    // against.
                    if (item == 0)
                        doLongClick("Rename", bean);
                    else if (item == 1)
                        doLongClick("UnLock Folder", bean);
                    else if (item == 2)
                        doLongClick("Delete", bean);
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
            return true;
        }
    }

    /**
     * Dispatches on the action string; an unknown string does nothing. Delete and unlock ask for
     * confirmation, and rename asks for a new name.
     */
    private void doLongClick(String name, final AllImageListBean bean) {
        if (name.equals("Delete")) {
            AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
            alert.setTitle(getString(R.string.warnig));
            alert.setMessage(String.format(getString(R.string.confirm_delete), bean.getFoldername()));
            alert.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    // The folder name lets DeleteTask remove every row of the folder, including a
                    // placeholder, while the child list names the hidden files.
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

                            // The length check uses the raw text and the duplicate check the
                            // trimmed text. The new name is stored trimmed.
                            if (rename_txt.length() != 0) {
                                if (allFolders.contains(rename_txt.trim())) {
                                    Toast.makeText(getActivity(), getString(R.string.folder_already_exists), Toast.LENGTH_LONG).show();
                                } else {
                                    // Only table rows change. Hidden files are stored under their
                                    // fileid, so none of their paths depend on the folder name.
                                    dbCommunicator.updateRenameFolder(rename_txt.trim(), bean.getFoldername(), "lockedfiles");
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
                    // Only real child rows are unlocked. A placeholder row keeps the folder listed
                    // afterwards, now empty.
                    new UnLockingTask(bean.getChildList()).execute();
                }
            });

            alert.setNegativeButton(getString(R.string.no), null);
            alert.show();
        }
    }

    /**
     * Each run owns its three lists, so overlapping runs never write into lists the adapter is
     * reading. Whichever run finishes last sets the displayed data.
     */
    class loading_task extends AsyncTask<Void, Void, Void> {
        private ArrayList<String> files = new ArrayList<String>(), folders = new ArrayList<String>();
        private ArrayList<AllImageListBean> images = new ArrayList<AllImageListBean>();

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Void doInBackground(Void... params) {
            loadHiddenFilesFromDB(files, folders, images);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // All three fields are swapped before updateGridView, which reads allImages and
            // allFiles.
            allFiles = files;
            allFolders = folders;
            allImages = images;
            updateGridView();
        }
    }

    /**
     * Counts and draws from the fragment's current allImages, not from a copy. After each swap it
     * must be notified, which updateGridView does.
     */
    class ImageListAdapter extends BaseAdapter {
        private Activity context;
        private LayoutInflater inflater;
        private Typeface tf;

        public ImageListAdapter(Activity context) {
            this.context = context;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The font is loaded once, since the adapter itself is created only once.
            tf=Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Regular.ttf");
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
            // Every item id is 0; the listeners use positions only.
            return 0;
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // New views are built and their child views cached in a holder; recycled views reuse
            // the holder.
            if (convertView == null) {
                holder = new ViewHolder();

                // The view is inflated without a parent, so the sizes set below decide its layout.
                convertView = inflater.inflate(R.layout.videolist_items, null);
                holder.overall_relative_parent = (RelativeLayout) convertView.findViewById(R.id.overall_relative_parent);
                holder.image_relative_parent = (RelativeLayout) convertView.findViewById(R.id.image_relative_parent);
                holder.coverImage = (ImageView) convertView.findViewById(R.id.imageview1);
                holder.txtFolder = (TextView) convertView.findViewById(R.id.folderNameDisplay);
                holder.overall_relative_parent_overlay = (RelativeLayout) convertView.findViewById(R.id.overall_relative_parent_overlay);

                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final AllImageListBean bean = allImages.get(position);
            // Example: folder "holiday" with three videos reads "HOLIDAY (3)".
            holder.txtFolder.setText(bean.getFoldername().toUpperCase() + " (" + bean.getChildList().size() + ")");
            holder.txtFolder.setTypeface(tf,Typeface.NORMAL);

            // HEIGHT SETTTINGS
            holder.overall_relative_parent.getLayoutParams().width = imageWidth;
            // Extra height below the square image holds the caption. With imageWidth 270 and
            // spaceValue 90, the cell is 270 by 338, since 90 minus 22 is 68.
            holder.overall_relative_parent.getLayoutParams().height = imageWidth + (spaceValue - (spaceValue / 4));

            holder.overall_relative_parent_overlay.getLayoutParams().width = imageWidth;
            holder.overall_relative_parent_overlay.getLayoutParams().height = imageWidth + (spaceValue - (spaceValue / 4));

            holder.image_relative_parent.getLayoutParams().width = imageWidth;
            holder.image_relative_parent.getLayoutParams().height = imageWidth;


            holder.coverImage.getLayoutParams().width = imageWidth;
            holder.coverImage.getLayoutParams().height = imageWidth;


            // The cover comes from the folder's first child; folders with no children get the
            // placeholder drawable.
            if (!(bean.getChildList().size() < 1)) {
                // The storage root is looked up per file from its fileid, and the hidden files
                // live under ".innogallerylocker" there.
                final String rootFolder = GetImageFiles.whereFileLocated(bean.getChildList().get(0).getFileid());
                // The thumbnail path is appended without a separator, while the fallback adds "/"
                // before the fileid. A stored thumbnail is decoded on this thread; otherwise
                // BitmapUtils loads from the hidden video file.
                if (new File(rootFolder + "/.innogallerylocker" + bean.getChildList().get(0).getThumbnailpath()).exists())
                    holder.coverImage.setImageBitmap(BitmapFactory.decodeFile(rootFolder + "/.innogallerylocker" + bean.getChildList().get(0).getThumbnailpath()));
                else
                    bitmapUtils.loadBitmap(getActivity(), rootFolder + "/.innogallerylocker" + "/" + bean.getChildList().get(0).getFileid(), holder.coverImage);
            } else {
                holder.coverImage.setImageResource(R.drawable.placeholder_video);
            }

            final ViewHolder rowHolder = holder;

            // Recycled views may still show the overlay, so it is hidden on every bind.
            holder.overall_relative_parent_overlay.setVisibility(View.GONE);
            // briefly flash the overlay on touch as press feedback
            convertView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            rowHolder.overall_relative_parent_overlay.setVisibility(View.VISIBLE);
                            // The overlay hides 100 ms after the touch starts, whatever the
                            // gesture does next.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    rowHolder.overall_relative_parent_overlay.setVisibility(View.GONE);
                                }
                            }, 100);
                            break;
                        case MotionEvent.ACTION_UP:
                            break;
                    }
                    // Returning false leaves the event to the grid, so item clicks and long
                    // presses still fire.
                    return false;
                }
            });

            return convertView;
        }

        private class ViewHolder {
            RelativeLayout overall_relative_parent,image_relative_parent, overall_relative_parent_overlay;
            ImageView coverImage;
            TextView txtFolder;
        }
    }


    /**
     * Restores each file of a folder. For each file it makes sure the target folder exists, moves
     * the hidden file there under its stored file name, removes the table row once the file is
     * there, and asks the media scanner to index it so it shows up in other apps.
     */
    class UnLockingTask extends AsyncTask<Void, String, Void> {
        /**
         * The folder's child list from the allImages entry that was long-pressed. Reloads build
         * new lists and beans, so this list does not change during the loop.
         */
        private ArrayList<ImageListBean> listBeans;
        /**
         * A 1-based counter, so the first message is formatted with 1 and the list size.
         */
        private int i = 1;
        // Taken in onPreExecute, while the fragment is attached; the loop may outlive it.
        private String format;
        /**
         * The application context keeps the media scanner calls valid after the fragment detaches.
         */
        private Context context;

        public UnLockingTask(ArrayList<ImageListBean> listBeans) {
            this.listBeans = listBeans;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Needs the fragment to be attached when the task starts, because it uses getActivity
            // and getString.
            progressDialog = ProgressDialog.show(getActivity(), null, getString(R.string.loading));
            format = getString(R.string.unlocking_items);
            context = getActivity().getApplicationContext();
        }

        @Override
        protected Void doInBackground(Void... params) {
            for (ImageListBean bean : listBeans) {
                publishProgress(String.format(format, i++, listBeans.size()));
                final String rootFolder = GetImageFiles.whereFileLocated(bean.getFileid());
                // Creates the visible folder, parents included. If it already exists the call
                // simply returns false, which is ignored.
                new File(rootFolder + "/GalleryLocker_UnLocked_Pic" + "/" + bean.getFolderName()).mkdirs();
                // The file moves from its hidden name, the fileid, to its stored file name inside
                // the visible folder.
                fileUtils.moveFile(rootFolder + "/.innogallerylocker" + "/" + bean.getFileid(), rootFolder + "/GalleryLocker_UnLocked_Pic" + "/" + bean.getFolderName() + "/" + bean.getFilename());
                // The row is removed only if the file is found at the new path, so a failed move
                // leaves the video listed as locked.
                if (new File(rootFolder + "/GalleryLocker_UnLocked_Pic" + "/" + bean.getFolderName() + "/" + bean.getFilename()).exists())
                    dbCommunicator.deleteTableRow("lockedfiles", bean.getFileid());
                // A scan is requested for the target path whether or not the move worked; the
                // completion callback does nothing.
                MediaScannerConnection.scanFile(context, new String[]{rootFolder + "/GalleryLocker_UnLocked_Pic" + "/" + bean.getFolderName() + "/" + bean.getFilename()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            if (progressDialog != null)
                progressDialog.setMessage(values[0]);
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (progressDialog != null)
                progressDialog.dismiss();
            // Once the fragment is detached there is no screen to tell; onStart reloads on return.
            if (!isAdded())
                return;
            Toast.makeText(getActivity(), getString(R.string.successfully_unlocked), Toast.LENGTH_LONG).show();
            new loading_task().execute();
        }
    }


    /**
     * Deletes a folder. Every row of the folder, placeholder included, goes in one call before any
     * file is touched. Each hidden file is then deleted by its fileid.
     */
    class DeleteTask extends AsyncTask<Void, String, Void> {
        private ArrayList<ImageListBean> listBeans;
        private String folderName;
        private int i = 1;
        private String format;

        public DeleteTask(ArrayList<ImageListBean> listBeans, String folderName) {
            this.listBeans = listBeans;
            this.folderName = folderName;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Replaces any earlier value of the shared dialog field. Like unlocking, it needs the
            // fragment attached at start.
            progressDialog = ProgressDialog.show(getActivity(), null, getString(R.string.deleting));
            format = getString(R.string.deleting_items);
        }

        @Override
        protected Void doInBackground(Void... params) {
            dbCommunicator.deleteTableFolder("lockedfiles", folderName);
            for (ImageListBean bean : listBeans) {
                publishProgress(String.format(format, i++, listBeans.size()));
                final String rootFolder = GetImageFiles.whereFileLocated(bean.getFileid());
                // Only the hidden copy named by the fileid is deleted; there is no visible copy to
                // remove.
                fileUtils.deleteFile(rootFolder + "/.innogallerylocker" + "/" + bean.getFileid());
            }

            return null;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            if (progressDialog != null)
                progressDialog.setMessage(values[0]);
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (progressDialog != null)
                progressDialog.dismiss();
            // Once detached there is no screen for the toast, and onStart reloads on return.
            if (!isAdded())
                return;
            Toast.makeText(getActivity(), getString(R.string.successfully_deleted), Toast.LENGTH_LONG).show();
            new loading_task().execute();
        }
    }

}
