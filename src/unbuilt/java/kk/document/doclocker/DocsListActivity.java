package kk.document.doclocker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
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

import com.google.android.gms.ads.AdView;

import inno.gallerylocker.R;

import java.io.File;
import java.util.ArrayList;

import kk.commonutils.AdUtils;
import kk.commonutils.FileUtils;
import kk.commonutils.FontUtils;
import kk.commonutils.ThemeUtils;
import kk.document.model.DocFile;
import kk.document.model.DocFolder;
import kk.document.scanner.DocScanner;
import kk.gallerylock.LockBaseActivity;

/**
 * Lists the document folders found by DocScanner, each with its file count. Tapping a folder opens
 * DocChildListActivity. The screen finishes itself whenever it is paused for any reason other than
 * opening a folder.
 */
public class DocsListActivity extends LockBaseActivity {

    private ListView listView;
    private ProgressBar progressBar;
    private DocsAdapter adapter;
    private DocScanner scanner;
    private ArrayList<String> filePaths;
    private ArrayList<String> folderPaths;
    private ArrayList<DocFolder> folders = new ArrayList<>();
    private TextView titleView;
    private final String tag = "DocsListActivity";
    private boolean fromExternal = false;
    private AdView adView;


    /**
     * Runs on the background thread of LoadDocsTask. One DocFolder is built per folder path, in
     * the same order as folderPaths, so an index into folderPaths is also an index into folders.
     */
    private void loadFolders() {

        filePaths = scanner.getFilePaths();
        folderPaths = scanner.getFolderPaths();

        folders.clear();

        for (String path : folderPaths) {

            DocFolder folder = new DocFolder();
            // The name is the last path segment, e.g. "/sdcard/Reports" gives "Reports".
            folder.setName(path.substring(path.lastIndexOf("/") + 1));
            folder.setFiles(new ArrayList<DocFile>());

            folders.add(folder);
        }

        for (String path : filePaths) {

            File f = new File(path);
            DocFile file = new DocFile();
            file.setPath(path);
            file.setName(f.getName());
            file.setSize(FileUtils.formatSize(f.length()));

            // The parent lookup is an exact string match, e.g. "/sdcard/Reports/a.pdf" looks up
            // "/sdcard/Reports". Every file's parent has to be one of the folder paths.
            int index = folderPaths.indexOf(f.getParent());
            folders.get(index).getFiles().add(file);

        }

    }

    /**
     * The adapter reads folders directly, so once it exists a notify is enough.
     */
    private void refreshAdapter() {

        if (adapter == null) {
            adapter = new DocsAdapter(this);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1111 closes only this screen. Code 1234 is also passed on to this screen's
        // caller, so the whole chain closes.
        if (resultCode == 1111) {
            finish();
        }
        if (resultCode == 1234) {
            setResult(1234, new Intent());
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);
        refreshAdapter();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        ThemeUtils.applyTheme(this, prefName);

        setContentView(R.layout.docslist_activity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.my_awesome_toolbar);
        setSupportActionBar(toolbar);

        titleView = (TextView) findViewById(R.id.topbar_title);
        titleView.setTypeface(FontUtils.getTypeface());

        setupActionBar(getSupportActionBar());

        titleView.setText(getString(R.string.phone_sdcard_docs));

        listView = (ListView) findViewById(R.id.imageGrid);
        listView.setOnItemClickListener(new ItemClickListener());

        progressBar = (ProgressBar) findViewById(R.id.loading_progress);

        adView = (AdView) findViewById(R.id.adView);
        AdUtils.loadAd(adView, this);

        scanner = new DocScanner();
        new LoadDocsTask().execute();

        // Read before the first onResume, which uses it to keep the screen open through one pause.
        fromExternal = AdUtils.shouldShow(prefName, false);

    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
        }
        return true;

    }

    /**
     * Any pause while finishOnPause is set closes the screen and reports 1234 to the caller. The
     * flag is re-armed after every pause.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (finishOnPause == true) {
            setResult(1234, new Intent());
            finish();
        }
        finishOnPause = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs after onStart, so this value overrides the one set there. fromExternal
        // applies to one resume only.
        finishOnPause = !fromExternal;
        fromExternal = false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        finishOnPause = true;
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

        /**
         * Ids are not used; every row returns 0.
         */
        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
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
            // Shows the number of files in the folder, e.g. "3", not a size.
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

            // Cleared so that the pause caused by opening the child screen does not finish this
            // one.
            finishOnPause = false;

            Intent intent = new Intent(DocsListActivity.this, DocChildListActivity.class);
            // The list travels as an intent extra, so its DocFile elements must be serializable.
            intent.putExtra("childlist", item.getFiles());
            intent.putExtra("foldername", item.getName());
            startActivityForResult(intent, 0);
        }
    }

    private class LoadDocsTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        /**
         * Scanning happens off the main thread, and the list is filled only in onPostExecute.
         */
        @Override
        protected Void doInBackground(Void... arg0) {
            loadFolders();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            progressBar.setVisibility(View.GONE);
            refreshAdapter();
        }

    }


}
