/*
 * Scans device storage for documents in a background task and shows one row per containing folder
 * with its document count. onCreate builds the views, creates the scanner and starts LoadDocsTask,
 * whose background step refills the shared folders list that the adapter then reads on the main
 * thread. Tapping a row sends that folder's files to DocChildListActivity. When that screen
 * returns result code 1111 with the picked list, the list is stored in docItems and locked under a
 * loading dialog in a lifecycle-bound coroutine.
 */
package kk.document;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import androidx.activity.result.ActivityResult;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;

import inno.gallerylocker.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kk.dialogs.LoadingDialog;
import kk.document.model.DocFile;
import kk.document.model.DocFolder;
import kk.document.scanner.DocScanner;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import unnamed.AppHelpers;
import unnamed.DocsLockerCoroutineKt;
import unnamed.FolderResolver;
import unnamed.StringUtils;
import kotlin.coroutines.Continuation;

/**
 * Lists the document folders found by DocScanner, each with its file count. Tapping a folder opens
 * DocChildListActivity, whose picked documents come back here and are locked (lockDocs).
 */
public class DocsListActivity extends FolderResolver {

    private ListView listView;
    private ProgressBar progressBar;
    private DocsAdapter adapter;
    private DocScanner scanner;
    private ArrayList<String> filePaths;
    private ArrayList<String> folderPaths;
    private ArrayList<DocFolder> folders = new ArrayList<>();
    private TextView titleView;
    private final String tag = "DocsListActivity";
    /** The documents picked to be locked. */
    public List<DocFile> docItems = new ArrayList<>();


    /**
     * Rebuilds folders from the scanner's two path lists. First it makes one empty DocFolder per
     * folder path, named after the text past the last slash, so /storage/emulated/0/Download
     * becomes Download. Then it adds each file to the folder whose path equals the file's parent
     * directory.
     */
    private void loadFolders() {

        filePaths = scanner.getFilePaths();
        folderPaths = scanner.getFolderPaths();

        folders.clear();

        for (String path : folderPaths) {

            DocFolder folder = new DocFolder();
            folder.setName(path.substring(path.lastIndexOf("/") + 1));
            folder.setFiles(new ArrayList<DocFile>());

            folders.add(folder);
        }

        for (String path : filePaths) {

            File f = new File(path);
            DocFile file = new DocFile();
            file.setFilePath(path);
            file.setFileName(f.getName());
            file.setFileSize(AppHelpers.formatFileSize(this, path));

            // Matching is plain string equality against folderPaths, so each file's parent must
            // appear there spelled exactly the same. For example, /sdcard/Docs/a.pdf has parent
            // /sdcard/Docs and lands in that entry's folder.
            int index = folderPaths.indexOf(f.getParent());
            folders.get(index).getFiles().add(file);

        }

    }

    /**
     * Creates and attaches the adapter on the first call. Later calls only report a change,
     * because the adapter reads the folders list directly on each getCount and getView.
     */
    private void refreshAdapter() {

        if (adapter == null) {
            adapter = new DocsAdapter(this);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

    }

    /** Locks docItems with a progress dialog, then closes the screen with 1111. */
    private void lockPicked() {
        LoadingDialog dialog = new LoadingDialog();
        StringUtils.setDialogArguments("message", "", "showAnimation", true, dialog);
        dialog.show(getSupportFragmentManager(), "");
        // The coroutine runs in this activity's lifecycle scope, so it is cancelled if the
        // activity is destroyed. It receives this activity and the dialog that was just shown.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> DocsLockerCoroutineKt.lockDocsAndClose(this, dialog, (Continuation) c));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);
        // Redraws the existing rows for the new configuration without scanning again.
        refreshAdapter();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.docslist_activity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.my_awesome_toolbar);
        setSupportActionBar(toolbar);

        titleView = (TextView) findViewById(R.id.topbar_title);

        configureActionBar(getSupportActionBar());

        titleView.setText(getString(R.string.phone_sdcard_docs));

        listView = (ListView) findViewById(R.id.imageGrid);
        listView.setOnItemClickListener(new ItemClickListener());

        progressBar = (ProgressBar) findViewById(R.id.loading_progress);

        scanner = new DocScanner();
        // The scanner must exist before the task starts, because loadFolders reads it on the
        // background thread.
        new LoadDocsTask().execute();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
        }
        // Every menu item is reported as handled, but only the home arrow finishes the screen.
        return true;

    }

    private class DocsAdapter extends BaseAdapter {

        private LayoutInflater inflater;

        public DocsAdapter(Activity context) {
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
            // Every row reports id 0, so clicks are resolved by position through getItem instead.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            // A row is inflated and its views cached in a ViewHolder only when no recycled row is
            // offered. A recycled row brings its holder back through its tag, which skips the view
            // lookups.
            if (convertView == null) {
                holder = new ViewHolder();

                convertView = inflater.inflate(R.layout.doclist_items, null);

                holder.icon = (ImageView) convertView
                        .findViewById(R.id.imageview1);
                holder.titleText = (TextView) convertView
                        .findViewById(R.id.titleTxt);
                holder.sizeText = (TextView) convertView
                        .findViewById(R.id.filesizeTxt);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            DocFolder item = folders.get(position);

            holder.titleText.setText(item.getName());
            // The second text shows how many documents the folder holds, not a byte size, e.g. 3
            // for a folder with three files.
            holder.sizeText.setText(item.getFiles().size() + "");

            return convertView;
        }

        private class ViewHolder {
            ImageView icon;
            TextView titleText;
            TextView sizeText;
        }
    }

    private class ItemClickListener implements
            android.widget.AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {

            DocFolder item = (DocFolder) adapter.getItem(position);

            started = false;

            Intent intent = new Intent(DocsListActivity.this, DocChildListActivity.class);
            // The folder's file list goes out under the key childlist, and the picked subset is
            // read back under the same key.
            intent.putExtra("childlist", item.getFiles());
            intent.putExtra("foldername", item.getName());
            // Result code 1111 brings the picked documents back to be locked. Code 1234 is passed
            // on to this screen's caller, so the whole chain closes.
            launchForResult(intent, result -> {
                ActivityResult activityResult = (ActivityResult) result;
                if (activityResult.getResultCode() == 1111) {
                    // A 1111 result must carry the picked list in its data intent, because the
                    // list replaces docItems before lockPicked reads it.
                    docItems = (List<DocFile>) activityResult.getData().getSerializableExtra("childlist");
                    lockPicked();
                }
                // This runs for every result code, including 1111 after locking has already been
                // started.
                handleResultCode(activityResult.getResultCode());
                return Unit.INSTANCE;
            });
        }
    }

    private class LoadDocsTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // Runs off the main thread and fills folders in place. The list stays hidden from the
            // adapter until onPostExecute calls refreshAdapter on the main thread.
            loadFolders();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Hides the spinner, then creates the adapter or refreshes the existing one with the
            // filled folders.
            progressBar.setVisibility(View.GONE);
            refreshAdapter();
        }

    }


}
