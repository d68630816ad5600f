/*
 * Lists the documents recorded in the documenttable database table and lets the user open, share,
 * unlock or delete them. Each document is stored under a hidden Docs folder on its storage root,
 * with its file id as the file name. onStart reloads the rows into documents, refreshList binds
 * DocListAdapter, and setSelectionMode syncs the menu and bottom bar. Clicks and long clicks set
 * each DocFile's selected flag and fill the shared selectedDocs list, which the buttons hand to
 * AsyncTasks that copy, move or delete files by id. Every pause closes the screen through the
 * inherited finishOnPause flag, so each path that opens another screen clears that flag first.
 */
package kk.document.doclocker;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.orhanobut.logger.Logger;

import inno.gallerylocker.R;

import java.io.File;
import java.util.ArrayList;

import kk.dialog.DialogUtils;
import kk.commonutils.AdUtils;
import kk.commonutils.DatabaseHelper;
import kk.commonutils.FileUtils;
import kk.commonutils.FileUtils2;
import kk.commonutils.FontUtils;
import kk.commonutils.StorageUtils;
import kk.commonutils.TempFileCleaner;
import kk.commonutils.ThemeUtils;
import kk.commonutils.UriUtils;
import kk.commonutils.VersionUtils;
import kk.document.model.DocFile;
import kk.document.utils.DocIcons;
import kk.gallerylock.LockBaseActivity;
import kk.image.utils.ImageUtils;

public class DocChildListHiddenActivity extends LockBaseActivity {

    private final String logTag = "DocChildListHiddenActivity";
    private ListView listView;
    private DocListAdapter adapter;
    private RelativeLayout bottomLayout;
    private Button unlockButton, deleteButton;
    /**
     * True while taps select rows instead of opening them; the adapter and both click listeners
     * branch on it.
     */
    private boolean selectionMode;
    /**
     * Shared by the delete, unlock and share tasks, and dismissed and cleared in onPause.
     */
    private ProgressDialog progressDialog;
    private TextView titleText;
    /**
     * Rows in query order; the adapter reads this list directly, so a list position is an index
     * into it.
     */
    private ArrayList<DocFile> documents = new ArrayList<>();
    private DatabaseHelper dbHelper;
    /**
     * Holds the same DocFile objects as documents whose selected flag is set; the tasks iterate it
     * on background threads.
     */
    private ArrayList<DocFile> selectedDocs = new ArrayList<>();
    /**
     * Null until onCreateOptionsMenu runs, which is why setSelectionMode returns early before
     * then.
     */
    private MenuItem addItem, editItem, selectAllItem, cancelItem;
    private ImageView noFilesImage;
    private AdView adView;
    private Button shareButton;
    /**
     * Holds the value showInterstitialAd returned in onCreate; onResume reads it once to spare the
     * next pause from finishing the screen.
     */
    private boolean interstitialShown = false;

    /**
     * Called after every reload and selection change; because the adapter reads documents itself,
     * a notify is enough to redraw.
     */
    private void refreshList() {
        // With no documents the empty-state image is shown and an existing adapter is told the
        // list is empty. The adapter is created on the first non-empty load.
        if (documents != null && documents.size() > 0) {

            if (adapter == null) {
                adapter = new DocListAdapter(this);
                listView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }

            noFilesImage.setVisibility(View.GONE);
        } else {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            noFilesImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The item's current title decides the direction. "Select all" clears selectedDocs and then
     * adds every document, so no document is listed twice, and renames the item to "Unselect all".
     * Any other title deselects all of them. With 3 documents, selecting gives a header count of 3
     * through updateTitle.
     */
    private void toggleSelectAll(MenuItem item) {
        if (item.getTitle().toString().equals("Select all")) {
            selectedDocs.clear();
            for (DocFile doc : documents) {
                doc.setSelected(true);
                selectedDocs.add(doc);
            }
            item.setTitle("Unselect all");
        } else {
            for (DocFile doc : documents) {
                doc.setSelected(false);
                selectedDocs.remove(doc);
            }
            item.setTitle("Select all");
        }
        item.setIcon(R.drawable.ic_action_select_all);
        refreshList();
        updateTitle();
    }

    /**
     * Asks the media scanner to index an unlocked file so it appears in other apps; the callback
     * only logs the path.
     */
    private void scanMediaFile(String path) {
        MediaScannerConnection.scanFile(this,
                new String[]{path}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                        Logger.i("onScanCompleted :: " + path);
                    }
                });
    }

    /**
     * Does nothing, not even updating selectionMode, until the menu items exist. Enabling hides
     * add and edit, shows select-all and cancel, and shows the bottom bar. Disabling clears every
     * document's flag and removes it from selectedDocs. The edit item shows only when there is at
     * least one document.
     */
    private void setSelectionMode(boolean enable) {

        if (editItem == null) return;


        if (enable) {
            selectionMode = true;

            addItem.setVisible(false);
            editItem.setVisible(false);

            selectAllItem.setVisible(true);
            cancelItem.setVisible(true);

            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            selectionMode = false;
            if (documents.size() > 0) {
                editItem.setVisible(true);
            } else {
                editItem.setVisible(false);
            }
            addItem.setVisible(true);

            selectAllItem.setVisible(false);
            cancelItem.setVisible(false);

            bottomLayout.setVisibility(View.GONE);

            for (DocFile doc : documents) {
                doc.setSelected(false);
                selectedDocs.remove(doc);
            }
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
     * Clears documents and reads every row, mapping columns 0 to 3 by position to id, path, name
     * and size, so the table's column order must match. On an exception the error is logged and
     * documents keeps whatever rows were read before it.
     */
    private void loadDocuments() {
        documents.clear();
        String selectQry = "";
        SQLiteDatabase db = dbHelper.openHelper.getReadableDatabase();
        try {
            selectQry = "select * from documenttable";
            Cursor cursor = db.rawQuery(selectQry, null);
            // An empty table leaves documents empty, and refreshList then shows the no-files
            // image.
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {

                    DocFile file = new DocFile();
                    file.setFileId(cursor.getString(0));
                    file.setFilePath(cursor.getString(1));
                    file.setFileName(cursor.getString(2));
                    file.setFileSize(cursor.getString(3));
                    documents.add(file);
                } while (cursor.moveToNext());
            }

            cursor.close();
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("DB Error", e.toString());
        }

    }

    /**
     * The first selected document's storage root decides the SD-card check. If it lies on the
     * external SD card without granted access, KitKat gets an info dialog and later versions get
     * the access request. The method then returns without the confirm dialog, so the user must tap
     * unlock again.
     */
    private void confirmUnlock() {

        if (selectedDocs.size() > 0) {

            // Files on the SD card need the document tree permission first
            if (StorageUtils.hasExternalSdCard()) {
                DocFile selectedDoc = selectedDocs.get(0);
                String docPath = ImageUtils.getStorageRoot(selectedDoc.getFileId());
                if (docPath.startsWith(StorageUtils.getExternalSdCardPath())) {

                    if(!StorageUtils.hasSdCardPermission()) {

                        if (VersionUtils.isKitKat()) {
                            DialogUtils.showInfoDialog(this, getString(R.string.Info), getString(R.string.kitkat_external_memory_msg), getString(R.string.Ok));
                        } else {
                            // The access request opens another screen; clearing the flag keeps
                            // this one from finishing when it pauses.
                            finishOnPause = false;
                            StorageUtils.requestSdCardPermission(this);
                        }
                        return;
                    }
                }
            }

            // The selection count fills the message's format slot; with 3 documents selected the
            // message shows 3.
            String msgTxt = String.format(getString(R.string.you_are_selected_file_do_you_want_to_unlock), selectedDocs.size());
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.unlock));
            builder.setMessage(msgTxt);
            builder.setNegativeButton(getString(R.string.cancel), null);
            builder.setPositiveButton(getString(R.string.unlock), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    new UnlockDocsTask().execute();
                    finishOnPause = false;
                }
            });
            builder.create().show();
        }
    }

    /**
     * Applies the same SD-card access gate as confirmUnlock, and does nothing when the selection
     * is empty.
     */
    private void confirmDelete() {
        if (selectedDocs.size() == 0) return;


        if (StorageUtils.hasExternalSdCard()) {
            DocFile selectedDoc = selectedDocs.get(0);
            String docPath = ImageUtils.getStorageRoot(selectedDoc.getFileId());
            if (docPath.startsWith(StorageUtils.getExternalSdCardPath())) {

                if(!StorageUtils.hasSdCardPermission()) {

                    if (VersionUtils.isKitKat()) {
                        DialogUtils.showInfoDialog(this, getString(R.string.Info), getString(R.string.kitkat_external_memory_msg), getString(R.string.Ok));
                    } else {
                        finishOnPause = false;
                        StorageUtils.requestSdCardPermission(this);
                    }
                    return;
                }
            }
        }

        String msgTxt = String.format(getString(R.string.you_are_selected_file_do_you_want_to_delete), selectedDocs.size());
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.delete));
        builder.setMessage(msgTxt);
        builder.setNegativeButton(getString(R.string.cancel), null);
        builder.setPositiveButton(getString(R.string.delete), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                new DeleteDocsTask().execute();
            }
        });
        builder.create().show();
    }


    /**
     * In selection mode the header shows the selected count, or a prompt when nothing is selected
     * yet; otherwise it shows the plain documents title.
     */
    private void updateTitle() {
        if (selectionMode) {

            if (selectedDocs.size() > 0) {
                titleText.setText(String.format(getString(R.string.no_of_items_selected), selectedDocs.size()));
            } else {
                titleText.setText(getString(R.string.select_doc));
            }
        } else {
            titleText.setText(R.string.documents);
        }
    }


    public void deleteClick(View v) {
        confirmDelete();
    }

    /**
     * Request code 42 is the document-tree result, and this method relaunches
     * ACTION_OPEN_DOCUMENT_TREE with that same code. A picked tree is accepted only when its path
     * equals the external SD card path. Its persistable read and write grant is then taken, and
     * the URI and a granted flag are stored in prefs under the two keys. A wrong folder or a
     * cancelled picker both offer to pick again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 42) {
            if (resultCode == Activity.RESULT_OK) {
                Uri treeUri = data.getData();

                String selectedPath = UriUtils.getTreePath(treeUri);
                if (StorageUtils.getExternalSdCardPath().equals(selectedPath)) {

                    grantUriPermission(getPackageName(), treeUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    final int takeFlags = Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION;
                    getContentResolver().takePersistableUriPermission(treeUri, takeFlags);

                    prefs.edit().putString("storage_test_external_uri", treeUri.toString()).commit();
                    prefs.edit().putBoolean("storage_test_external_storage_permission", true).commit();
                } else {

                    DialogUtils.showConfirmDialog(this, getString(R.string.Info),
                            getString(R.string.please_select_only_sdcard),
                            getString(R.string.continue_txt),
                            getString(R.string.cancel), new DialogUtils.DialogCallback() {
                                @Override
                                public void onContinue() {
                                    // The picker is another screen, so the flag is cleared before
                                    // launching it.
                                    finishOnPause = false;
                                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                                    startActivityForResult(intent, 42);
                                }
                            });

                }
            } else {
                DialogUtils.showConfirmDialog(this, getString(R.string.Info),
                        getString(R.string.must_select_only_sdcard),
                        getString(R.string.continue_txt),
                        getString(R.string.cancel), new DialogUtils.DialogCallback() {
                            @Override
                            public void onContinue() {
                                finishOnPause = false;
                                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                                startActivityForResult(intent, 42);
                            }
                        });

            }
        } else {
            // Any other request that returns 1234 makes this screen return 1234 and close too, the
            // same result onPause sets when it finishes on its own.
            if (resultCode == 1234) {
                setResult(1234, new Intent());
                finish();
            }
        }

    }

    /**
     * Back first leaves selection mode and only closes the screen when already out of it.
     */
    @Override
    public void onBackPressed() {

        if (selectionMode) {
            exitSelectionMode();
            return;
        }
        super.onBackPressed();
    }

    /**
     * Only redraws rows with the existing data; nothing is reloaded here.
     */
    @Override
    public void onConfigurationChanged(Configuration overrideConfiguration) {
        super.onConfigurationChanged(overrideConfiguration);
        refreshList();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before setContentView so the inflated views pick it up.
        ThemeUtils.applyTheme(this,prefs);

        setContentView(R.layout.docschildlist_hidden_activity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.my_awesome_toolbar);

        setSupportActionBar(toolbar);
        titleText = (TextView) findViewById(R.id.topbar_title);
        titleText.setTypeface(FontUtils.getTypeface());
        setupActionBar(getSupportActionBar());
        titleText.setText(R.string.documents);

        listView = (ListView) findViewById(R.id.imageList);
        listView.setOnItemClickListener(new ItemClickListener());
        listView.setOnItemLongClickListener(new ItemLongClickListener());

        bottomLayout = (RelativeLayout) findViewById(R.id.bottomLayout);
        unlockButton = (Button) findViewById(R.id.unlockimages_but);
        deleteButton = (Button) findViewById(R.id.delete_but);
        shareButton = (Button) findViewById(R.id.shareBut);
        noFilesImage = (ImageView) findViewById(R.id.imgNoFiles);
        adView = (AdView) findViewById(R.id.adView);
        AdUtils.loadBannerAd(adView,this);

        // Used by loadDocuments in onStart and by the delete and unlock tasks; onCreate runs
        // before onStart, so it exists by then.
        dbHelper = new DatabaseHelper(DocChildListHiddenActivity.this);

        interstitialShown = AdUtils.showInterstitialAd(prefs,false);
    }


    /**
     * Stores the four items and then calls setSelectionMode(false) to show the normal set, since
     * earlier calls returned early while the items were null.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.document_childlist_hidden_activity_menu, menu);
        addItem = menu.findItem(R.id.clh_add);
        editItem = menu.findItem(R.id.clh_edit);

        selectAllItem = menu.findItem(R.id.clh_selectall);
        cancelItem = menu.findItem(R.id.clh_cancel);
        setSelectionMode(false);
        return true;
    }

    @Override
    protected void onDestroy() {
        if (adView != null)
            adView.destroy();

        super.onDestroy();
    }

    /**
     * Returns true for every id, including ones not handled below.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.clh_add:
                // The picker screen's return reaches onActivityResult with request code 0, and
                // onStart reloads the list when this screen comes back.
                finishOnPause = false;
                Intent i = new Intent(DocChildListHiddenActivity.this,
                        DocsListActivity.class);
                startActivityForResult(i, 0);
                break;
            case R.id.clh_cancel:
                exitSelectionMode();
                break;
            case R.id.clh_edit:
                enterSelectionMode();
                break;

            case R.id.clh_selectall:
                toggleSelectAll(item);
                break;

            case android.R.id.home:
                onBackPressed();
                break;
        }

        return true;
    }

    /**
     * The progress dialog is dismissed so it does not outlive the window. If no internal action
     * cleared the flag, the screen returns 1234 and finishes. The flag is then set back to true,
     * so each internal launch must clear it again.
     */
    @Override
    protected void onPause() {
        super.onPause();

        if(progressDialog !=null){
            progressDialog.dismiss();
        }
        progressDialog = null;

        // Close this screen when it is left, unless an internal action cleared the flag
        if(finishOnPause) {
            setResult(1234, new Intent());
            finish();
        }
        finishOnPause = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When interstitialShown was set in onCreate, the first pause after this resume does not
        // finish the screen. The flag is consumed here, so only that first resume is affected.
        finishOnPause = !interstitialShown;
        interstitialShown = false;
    }

    /**
     * Reloads on every start, which picks up documents added while another screen was in front.
     * The flag is reset to true before anything can pause the screen.
     */
    @Override
    protected void onStart() {
        super.onStart();
        finishOnPause  = true;
        loadDocuments();
        refreshList();
        setSelectionMode(false);


        // Runs on a separate thread so file deletion does not block the UI. It removes the
        // readable copies that viewing and sharing leave in the temp folder.
        new Thread() {
            public void run() {

                File tmpFiles = new File(FileUtils.tempDir);
                if (tmpFiles.exists()) {
                    TempFileCleaner fc = new TempFileCleaner();
                    fc.clean(tmpFiles);
                }

            }
        }.start();
    }

    /**
     * Does nothing when no document is selected.
     */
    public void shareButClicked(View v) {
        if (selectedDocs.size() == 0) return;

        new ShareDocsTask().execute();

    }

    public void unLockButtonClick(View v) {

        confirmUnlock();

    }

    /**
     * Outside selection mode, a long press enters it and selects the pressed row. The row view is
     * styled directly so the change shows at once. In selection mode a long press does nothing,
     * and returning true in both cases keeps a click from following the press.
     */
    class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
                                       long id) {

            if (!selectionMode) {
                enterSelectionMode();
                DocFile doc = documents.get(position);
                ImageView imgIndicator = (ImageView) view
                        .findViewById(R.id.indicatorImg);
                CardView cardLayout = (CardView) view
                        .findViewById(R.id.parent_layout);

                imgIndicator.setVisibility(View.VISIBLE);
                cardLayout.setBackgroundResource(R.drawable.black_overlay);
                doc.setSelected(true);
                selectedDocs.add(doc);
                updateTitle();
            }


            return true;
        }
    }

    /**
     * Reads documents and the activity's selectionMode directly, so every change to those fields
     * needs a notify through refreshList.
     */
    public class DocListAdapter extends BaseAdapter {

        public LayoutInflater inflater;

        public DocListAdapter(Activity a) {
            inflater = (LayoutInflater) a
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return documents.size();
        }

        @Override
        public Object getItem(int position) {
            return documents.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Rows are recycled through a ViewHolder kept in the view tag. Both styling branches set
         * the indicator, background and overlay, so a reused row never keeps the previous
         * document's selection look.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder vh;
            View view = convertView;

            if (view == null) {
                vh = new ViewHolder();
                view = inflater.inflate(R.layout.docchildlist_items, null);
                vh.cardLayout = (CardView) view.findViewById(R.id.parent_layout);
                vh.thumbnail = (ImageView) view.findViewById(R.id.imageview1);
                vh.dullOverlay = (ImageView) view.findViewById(R.id.dullOverlay);
                vh.indicator = (ImageView) view.findViewById(R.id.indicatorImg);
                vh.titleView = (TextView) view.findViewById(R.id.titleTxt);
                vh.sizeView = (TextView) view.findViewById(R.id.filesizeTxt);

                vh.titleView.setTypeface(FontUtils.getTypeface());
                vh.sizeView.setTypeface(FontUtils.getTypeface());
                view.setTag(vh);
            } else {
                vh = (ViewHolder) view.getTag();

            }
            final DocFile doc = documents.get(position);


            vh.titleView.setText(doc.getFileName());
            vh.titleView.setSelected(true);
            vh.sizeView.setText(doc.getFileSize());
            // The icon is chosen by DocIcons from the file name.
            vh.thumbnail.setImageResource(DocIcons.getIconRes(doc.getFileName()));

            if (selectionMode && doc.isSelected()) {

                vh.indicator.setVisibility(View.VISIBLE);
                vh.cardLayout.setBackgroundResource(R.color.list_selection_bg_color);
                vh.dullOverlay.setVisibility(View.VISIBLE);
            } else {
                vh.indicator.setVisibility(View.GONE);
                vh.cardLayout.setBackgroundResource(android.R.color.white);
                vh.dullOverlay.setVisibility(View.GONE);
            }

            return view;
        }

        private class ViewHolder {
            CardView cardLayout;
            TextView titleView, sizeView;
            ImageView thumbnail, indicator, dullOverlay;
        }

    }

    /**
     * In selection mode a tap toggles the document's flag and its membership in selectedDocs,
     * restyling the row the same way getView would. Newly selected rows also animate the
     * indicator. Outside selection mode the tap opens the document through ViewDocTask.
     */
    private class ItemClickListener implements
            AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            final DocFile doc = documents.get(position);

            ImageView imgIndicator = (ImageView) view
                    .findViewById(R.id.indicatorImg);
            CardView cardLayout = (CardView) view
                    .findViewById(R.id.parent_layout);
            ImageView imgDullOverlay = (ImageView) view
                    .findViewById(R.id.dullOverlay);

            if (selectionMode) {
                if (doc.isSelected()) {
                    doc.setSelected(false);
                    cardLayout.setBackgroundResource(android.R.color.white);
                    imgIndicator.setVisibility(View.GONE);
                    imgDullOverlay.setVisibility(View.GONE);

                    selectedDocs.remove(doc);
                } else {
                    doc.setSelected(true);
                    cardLayout.setBackgroundResource(R.color.list_selection_bg_color);
                    imgIndicator.setVisibility(View.VISIBLE);
                    imgDullOverlay.setVisibility(View.VISIBLE);
                    Animation an = AnimationUtils.loadAnimation(DocChildListHiddenActivity.this, R.anim.zoom_in);
                    imgIndicator.setAnimation(an);

                    selectedDocs.add(doc);
                }
                updateTitle();
            } else {
                new ViewDocTask(doc.getFileId(),doc.getFileName()).execute();
            }

        }

    }

    /**
     * Copies the hidden file, named by its id, into the temp folder under its display name so a
     * viewer app can open it by that name.
     */
    private class ViewDocTask extends AsyncTask<Void,Void,Void> {

        String fileId ,fileName;
        public ViewDocTask(String fileId,String fileName){
            this.fileId = fileId;
            this.fileName = fileName;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();


        }

        @Override
        protected Void doInBackground(Void... voids) {
            String storageRoot = ImageUtils.getStorageRoot(fileId);
            String hiddenDocPath = storageRoot + "/.innogallerylocker/Docs/" + fileId;

            File folder = new File(FileUtils.tempDir);

            // Continues when the folder was just created or already exists; otherwise no copy is
            // made.
            if (folder.mkdirs() || folder.isDirectory()) {

                FileUtils2.copyFile(hiddenDocPath,
                        FileUtils.tempDir + "/" + fileName);
            }
            return null;
        }



        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Opening the document pauses this screen, so the flag is cleared to keep it from
            // finishing.
            finishOnPause = false;

            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);

            String path= FileUtils.tempDir+"/"+fileName;
            DocIcons.openDocument(DocChildListHiddenActivity.this,path);
        }
    }

    /**
     * processed starts at 1, so with 3 selected the progress messages carry 1, 2 and 3 against a
     * total of 3.
     */
    private class DeleteDocsTask extends AsyncTask<Void, String, Void> {

        int processed = 1;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.show(DocChildListHiddenActivity.this, null, getString(R.string.deleting));
        }

        @Override
        protected Void doInBackground(Void... params) {
            for (DocFile df : selectedDocs) {
                publishProgress(String.format(getString(R.string.deleting_items), (processed++), selectedDocs.size()));
                // The database record is removed before the hidden file is deleted.
                dbHelper.deleteRecord("documenttable", df.getFileId());

                FileUtils2.deleteFile(ImageUtils.getStorageRoot(df.getFileId()) + "/.innogallerylocker/Docs/" + df.getFileId());


            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            if(progressDialog !=null){
                progressDialog.setMessage(values[0]);
            }
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if(progressDialog !=null){
                progressDialog.dismiss();
            }

            Toast.makeText(DocChildListHiddenActivity.this, getString(R.string.successfully_deleted), Toast.LENGTH_LONG).show();

            // Leaving selection mode empties selectedDocs; the reload then drops the deleted rows.
            setSelectionMode(false);
            loadDocuments();
            refreshList();
        }


    }

    /**
     * Starts at 1 so the first progress message counts the first document as item 1.
     */
    private class UnlockDocsTask extends AsyncTask<Void, String, Void> {

        int processed = 1;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.show(DocChildListHiddenActivity.this, null, getString(R.string.loading));
        }

        @Override
        protected Void doInBackground(Void... params) {
            for (DocFile df : selectedDocs) {
                publishProgress(String.format(getString(R.string.unlocking_items), (processed++), selectedDocs.size()));


                // Each document resolves its own storage root, so the unlocked Docs folder is
                // created on the same storage the hidden file lives on.
                String storageRoot = ImageUtils.getStorageRoot(df.getFileId());

                File unlockedDir = new File(storageRoot
                        + "/GalleryLocker_UnLocked_Pic/Docs");
                // The parent folder is created first, then the Docs folder inside it.
                if (!unlockedDir.exists()) {
                    FileUtils2.createDir(new File(storageRoot
                            + "/GalleryLocker_UnLocked_Pic"));
                    FileUtils2.createDir(new File(storageRoot
                            + "/GalleryLocker_UnLocked_Pic/Docs"));
                }

                // If the folder still does not exist, the document is skipped and stays hidden and
                // listed.
                if (unlockedDir.exists()) {

                    // The file is moved out of the hidden Docs folder, keeping the original file
                    // name; the record is removed only once the file is there.
                    FileUtils2.moveFile(storageRoot
                                    + "/.innogallerylocker/Docs/" + df.getFileId(),
                            storageRoot
                                    + "/GalleryLocker_UnLocked_Pic/Docs/" + df.getFileName());
                    if (new File(storageRoot + "/GalleryLocker_UnLocked_Pic/Docs/" + df.getFileName()).exists()) {
                        dbHelper.deleteRecord("documenttable", df.getFileId());
                    }
                    // The scan runs even when the move left no file at the target path.
                    scanMediaFile(storageRoot
                            + "/GalleryLocker_UnLocked_Pic/Docs/" + df.getFileName()
                    );

                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            if(progressDialog !=null){
                progressDialog.setMessage(values[0]);
            }
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if(progressDialog !=null){
                progressDialog.dismiss();
            }
            Toast.makeText(DocChildListHiddenActivity.this, getString(R.string.successfully_unlocked), Toast.LENGTH_LONG).show();

            // Leaving selection mode clears selectedDocs before the reload, so unlocked rows
            // vanish from the list.
            setSelectionMode(false);

            loadDocuments();
            refreshList();
        }
    }

    /**
     * Copies each selected document to the temp folder under its display name and collects file
     * URIs. A document is skipped when the temp folder cannot be made. The list of URIs is then
     * handed to a share chooser.
     */
    private class ShareDocsTask extends AsyncTask<Void, Void, ArrayList<Uri>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.show(DocChildListHiddenActivity.this, null, getString(R.string.loading));
        }

        @Override
        protected ArrayList<Uri> doInBackground(Void... params) {
            ArrayList<Uri> shareUris = new ArrayList<>();
            for (DocFile df : selectedDocs) {
                String storageRoot = ImageUtils.getStorageRoot(df.getFileId());

                File folder = new File(FileUtils.tempDir);
                if (!folder.mkdirs() && !folder.isDirectory()) {
                    continue;
                }

                FileUtils2.copyFile(storageRoot + "/.innogallerylocker/Docs/" + df.getFileId(),
                        FileUtils.tempDir + "/" + df.getFileName());
                Uri currentShareUri = Uri.fromFile(new File(
                        FileUtils.tempDir + "/" + df.getFileName()));
                shareUris.add(currentShareUri);
            }
            return shareUris;
        }

        @Override
        protected void onPostExecute(ArrayList<Uri> result) {
            super.onPostExecute(result);
            // The dismiss is wrapped so an exception from it is ignored, and the dialog reference
            // is always cleared.
            try{
                if(progressDialog !=null && progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
            }catch (Exception e){}finally {
                progressDialog = null;
            }

            // The chooser pauses this screen, so the flag is cleared first.
            finishOnPause  = false;
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND_MULTIPLE);
            share.putParcelableArrayListExtra(Intent.EXTRA_STREAM,result);
            // The wildcard type covers a selection that mixes document formats.
            share.setType("*/*");
            startActivity(Intent.createChooser(share,
                    getString(R.string.share)));
        }
    }


}
