package kk.document.doclocker;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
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
import kk.commonutils.FileUtils2;
import kk.commonutils.FontUtils;
import kk.commonutils.StorageUtils;
import kk.commonutils.ThemeUtils;
import kk.commonutils.UriUtils;
import kk.commonutils.VersionUtils;
import kk.document.model.DocFile;
import kk.document.utils.DocIcons;
import kk.gallerylock.LockBaseActivity;
import kk.image.utils.ImageUtils;

public class DocChildListActivity extends LockBaseActivity {
	private final String tag = "DocChildListActivity";
	private ListView listView;
	private ProgressDialog progressDialog;
	private TextView titleText;
	private DatabaseHelper database;
	private DocChildAdapter adapter;
	private ArrayList<DocFile> childList = new ArrayList<DocFile>();
	private String folderName;
	private AdView adView;
	private ArrayList<DocFile> selectedItems = new ArrayList<DocFile>();
	private Button lockButton;
    private boolean selectAllFlag;
    private boolean pendingResume = false;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        ThemeUtils.applyTheme(this,preferences);
		setContentView(R.layout.docschildlist_activity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.my_awesome_toolbar);
        setSupportActionBar(toolbar);
		titleText = (TextView) findViewById(R.id.topbar_title);
        titleText.setTypeface(FontUtils.getTitleTypeface());
		setupActionBar(getSupportActionBar());
		listView = (ListView) findViewById(R.id.imageList);
		listView.setOnItemClickListener(new ItemClickListener());
		lockButton = (Button) findViewById(R.id.lockBut);
		adView = (AdView) findViewById(R.id.adView);
        AdUtils.loadBanner(adView, DocChildListActivity.this);
		database = new DatabaseHelper(this);
		selectAllFlag = true;
		// The file list arrives in the intent; the adapter reads this same list, so selection
		// flags are set on these objects.
		childList = (ArrayList<DocFile>) getIntent().getSerializableExtra("childlist");
		folderName = getIntent().getStringExtra("foldername");
        titleText.setText(folderName);
		refreshList();
        pendingResume = AdUtils.showInterstitialAd(preferences, false);
	}

    @Override
    protected void onStart() {
        super.onStart();
        finishOnPause = true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // When the interstitial call at creation returned true, the first resume leaves
        // finishOnPause false, so the following pause does not close the screen; later resumes
        // keep the default.
        finishOnPause = !pendingResume;
        pendingResume = false;
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The lock task's progress dialog is dropped here, so the task's own dialog handling must
        // allow for a null dialog.
        if(progressDialog != null) progressDialog.dismiss();
        progressDialog = null;

        // Leaving the screen outside of an expected flow closes it
        if (finishOnPause){
            // A pause while finishOnPause is set closes this screen with result 1234; a finished
            // lock uses 1111 instead.
            setResult(1234, new Intent());
            finish();
        }

        // Each exemption covers one pause only; any flow that leaves on purpose must clear
        // finishOnPause again just before it leaves.
        finishOnPause = true;
    }

    @Override
    protected void onDestroy() {
        if (adView != null){
            adView.destroy();
        }


        super.onDestroy();
    }

    @Override
	public void onBackPressed() {
		// With a selection active, back clears it instead of leaving the screen.
		if(selectedItems.size() == 0) super.onBackPressed();
        else clearSelection();
	}

	private class DocChildAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		public DocChildAdapter(Activity activity) {
			inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return childList.size();
		}

		@Override
		public Object getItem(int position) {
			return childList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View vi = convertView;
			ViewHolder holder;

			if (convertView == null) {
				holder = new ViewHolder();
				vi = inflater.inflate(R.layout.docchildlist_items, null);
				holder.parentLayout = (CardView) vi.findViewById(R.id.parent_layout);
				holder.thumbnail = (ImageView) vi.findViewById(R.id.imageview1);
				holder.dullOverlay = (ImageView) vi.findViewById(R.id.dullOverlay);
				holder.indicator = (ImageView) vi.findViewById(R.id.indicatorImg);
				holder.titleText = (TextView) vi.findViewById(R.id.titleTxt);
				holder.fileSizeText = (TextView) vi.findViewById(R.id.filesizeTxt);

				vi.setTag(holder);
			} else
				holder = (ViewHolder) convertView.getTag();

			DocFile docItem = childList.get(position);
			holder.titleText.setText(docItem.getFileName());
			holder.fileSizeText.setText(docItem.getFileSize());
			holder.thumbnail.setImageResource(DocIcons.getIconResource(docItem.getFileName()));

            // Recycled rows carry the previous item's state, so both branches set the indicator
            // and the background.
            if (docItem.isSelected()) {
                holder.indicator.setVisibility(View.VISIBLE);
                holder.parentLayout.setBackgroundResource(R.color.list_selection_bg_color);
            } else {
                holder.indicator.setVisibility(View.GONE);
                holder.parentLayout.setBackgroundResource(android.R.color.white);
            }
            holder.dullOverlay.setVisibility(docItem.isSelected() ? View.VISIBLE : View.GONE);

			return vi;
		}

		private class ViewHolder {
            CardView parentLayout;
			ImageView thumbnail;
			ImageView dullOverlay;
			ImageView indicator;
			TextView titleText;
			TextView fileSizeText;

		}
	}

    private void refreshList() {
        // The first call creates and attaches the adapter; later calls, such as after a
        // configuration change, only redraw it.
        if (adapter == null) {
            adapter = new DocChildAdapter(this);
            listView.setAdapter(adapter);
        } else adapter.notifyDataSetChanged();
    }

	private class ItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
								long id) {
			DocFile docItem = childList.get(position);
			// The tapped row is updated in place; getView draws the same selected state when rows
			// are rebound.
			ImageView optionIcon = (ImageView) view
					.findViewById(R.id.indicatorImg);
            CardView cardview = (CardView) view.findViewById(R.id.parent_layout);
			ImageView dullOverlay = (ImageView) view.findViewById(R.id.dullOverlay);
			
			if(docItem.isSelected()){
				docItem.setSelected(false);
                cardview.setBackgroundResource(android.R.color.white);
				optionIcon.setVisibility(View.GONE);
				dullOverlay.setVisibility(View.GONE);
				selectedItems.remove(docItem);
			}
			else{
				docItem.setSelected(true);
                cardview.setBackgroundResource(R.color.list_selection_bg_color);
				optionIcon.setVisibility(View.VISIBLE);
				dullOverlay.setVisibility(View.VISIBLE);
				Animation zoomInAnim = AnimationUtils.loadAnimation(DocChildListActivity.this, R.anim.zoom_in);
				optionIcon.setAnimation(zoomInAnim);
				selectedItems.add(docItem);
			}
			updateSelectionUi();
		}
	}

    private void selectAll(MenuItem item){
        // The flag, not the current selection, picks the branch, so the first press always selects
        // everything even if some items are already selected.
        if(selectAllFlag){
            // Clearing first keeps items that were already selected from being added twice.
            selectedItems.clear();
            for (DocFile docFile : childList) {
                docFile.setSelected(true);
                selectedItems.add(docFile);
            }
            selectAllFlag = false;
        }
        else{
            for (DocFile docFile : childList) {
                docFile.setSelected(false);
                selectedItems.remove(docFile);
            }
            selectAllFlag = true;
        }
        item.setIcon(R.drawable.ic_action_select_all);
        adapter.notifyDataSetChanged();
        updateSelectionUi();
    }

    private void clearSelection() {
        for (DocFile docFile : childList) {
            docFile.setSelected(false);
            selectedItems.remove(docFile);
        }
        adapter.notifyDataSetChanged();
        updateSelectionUi();
    }

    private void showLockConfirm() {
        String msg = String.format(getString(R.string.you_are_selected_file_do_you_want_to_lock), selectedItems.size());
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        alertBuilder.setTitle(getString(R.string.lock));
        alertBuilder.setMessage(msg);
        alertBuilder.setNegativeButton(getString(R.string.cancel), null);
        alertBuilder.setPositiveButton(getString(R.string.lock), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                new LockItemsTask().execute();
                // The next pause, while locking runs, must not close the screen with result 1234
                // before the task can set 1111.
                finishOnPause = false;
            }
        });
        AlertDialog alertDialog = alertBuilder.create();
        alertDialog.show();
    }

    private void showLargeFileWarning() {
        DialogUtils.showConfirmDialog(this, getString(R.string.Info), getString(R.string.file_large_msg), getString(R.string.continue_txt), getString(R.string.cancel),
                new DialogUtils.DialogCallback() {
                    @Override
                    public void onConfirm() {
                        showLockConfirm();
                    }
                }
        );
    }

	
	public void lockClicked(View view) {
		// With nothing selected, tapping lock does nothing.
		if (selectedItems.size() > 0) {
            if (StorageUtils.hasExternalSdCard()) {
                // The storage root is taken from the first selected item only, and the SD card
                // rules below apply to the whole selection.
                String filePath = ImageUtils.getStorageRoot(selectedItems.get(0).getFilePath());
                if (filePath.startsWith(StorageUtils.getExternalSdCardPath()) && !StorageUtils.hasSdCardPermission()) {
                    if (VersionUtils.isKitKat()) {
                        DialogUtils.showInfoDialog(this, getString(R.string.Info), getString(R.string.kitkat_external_memory_msg), getString(R.string.Ok));
                    } else {
                        finishOnPause = false;
                        // The method returns after asking for access, so the user has to tap lock
                        // again once it is granted.
                        StorageUtils.requestSdCardPermission(this);
                    }
                    return;
                }
                if (filePath.startsWith(StorageUtils.getExternalSdCardPath())) {
                    for (DocFile imgFile : selectedItems) {
                        // The size string is reduced to its number, so "150.5 MB" gives 150.5,
                        // which warns; any size in GB always warns, and KB sizes never do.
                        if (imgFile.getFileSize().contains("MB")) {
                            float size = Float.parseFloat(imgFile.getFileSize().replaceAll("[^0-9?!\\.]", ""));
                            if (size > 100) {
                                showLargeFileWarning();
                                return;
                            }
                        } else if (imgFile.getFileSize().contains("GB")) {
                            showLargeFileWarning();
                            return;
                        }
                    }
                }
            }
            showLockConfirm();
        }
	}

	private void updateSelectionUi(){
		// The title shows the selection count, or the folder name once nothing is selected.
		titleText.setText(selectedItems.size() > 0 ? String.format(
				getString(R.string.no_of_items_selected), selectedItems.size())
				: folderName);
        lockButton.setBackgroundResource(R.drawable.ic_lock);
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Request 42 is the code the document-tree pickers here are started with.
		if (requestCode == 42) {
			if (resultCode == Activity.RESULT_OK) {
				Uri treeUri = data.getData();
				String path = UriUtils.getPathFromTreeUri(treeUri);
				// Only a tree whose path is exactly the SD card root is accepted; any other folder
				// asks the user to pick again.
				if (StorageUtils.getExternalSdCardPath().equals(path)) {
					grantUriPermission(getPackageName(), treeUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
					// Read and write access is kept across restarts, and the URI is saved in
					// preferences for later storage access.
					getContentResolver().takePersistableUriPermission(treeUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
					preferences.edit().putString("storage_test_external_uri", treeUri.toString()).commit();
					preferences.edit().putBoolean("storage_test_external_storage_permission", true).commit();
				} else {
					DialogUtils.showConfirmDialog(DocChildListActivity.this, getString(R.string.Info), getString(R.string.please_select_only_sdcard), getString(R.string.continue_txt), getString(R.string.cancel),
							new DialogUtils.DialogCallback() {
								@Override
								public void onConfirm() {
                                    finishOnPause = false;
									Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
									startActivityForResult(intent, 42);
								}
							}
					);
				}
			} else {
				DialogUtils.showConfirmDialog(DocChildListActivity.this, getString(R.string.Info), getString(R.string.must_select_only_sdcard), getString(R.string.continue_txt), getString(R.string.cancel),
						new DialogUtils.DialogCallback() {
							@Override
							public void onConfirm() {
							    finishOnPause = false;
								Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
								startActivityForResult(intent, 42);
							}
						}
				);
			}
		} else {
			Logger.i("failed");
		}
	}


	class LockItemsTask extends AsyncTask<Void, String, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(DocChildListActivity.this,
					null, getString(R.string.loading));
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			// This is the same list as selectedItems, not a copy, so the selection must not change
			// while the task runs.
			ArrayList<DocFile> imageListTemp = selectedItems;
			int length = imageListTemp.size();
			DocFile dmFile;
			for (int i = 0; i < imageListTemp.size(); i++) {
				publishProgress(String.format(
						getString(R.string.locking_items), i + 1, length));
				dmFile = imageListTemp.get(i);
				
				String baseFolder = ImageUtils.getStorageRoot(dmFile.getFilePath());
				File dirFile = new File(baseFolder + "/.innogallerylocker/Docs");
				
				// The parent folder is made before Docs; if Docs still does not exist afterwards,
				// the item is skipped without a database row.
				if (!dirFile.exists()) {
					FileUtils2.createDirectory(new File(baseFolder
							+ "/.innogallerylocker"));
					FileUtils2.createDirectory(new File(baseFolder
							+ "/.innogallerylocker/Docs"));
				} 
				
				if (dirFile.exists()) {
					ContentValues values = new ContentValues();
					// File id: current time followed by the item index
					String status = "" + System.currentTimeMillis() + i;
					
					values.put("fileid", status);
					values.put("filename", dmFile.getFileName());
					values.put("filesize", dmFile.getFileSize());
					// The row is written before the move, and the moved file keeps only the id as
					// its name, so the original name exists only in this row.
					database.insert(values, "documenttable");
                    FileUtils2.moveFile(dmFile.getFilePath(), baseFolder+"/.innogallerylocker/Docs/"+status);
				}
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(String... values) {
			setProgressMessage(values);
		}

		private void setProgressMessage(String... values) {
			if (progressDialog != null)
				progressDialog.setMessage(values[0]);
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {
				if (progressDialog != null && progressDialog.isShowing())
					progressDialog.dismiss();
			} catch (Exception e) {
			} finally {
				progressDialog = null;
			}
			Toast.makeText(
					DocChildListActivity.this,
					getString(R.string.successfully_locked), Toast.LENGTH_LONG)
					.show();
			Intent intent = new Intent();
			// Result 1111 marks a completed lock, unlike the 1234 set when a pause closes the
			// screen.
			setResult(1111, intent);
			finish();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch(item.getItemId()) {
			case android.R.id.home:
                onBackPressed();
                break;
			case R.id.clh_selectall:
				selectAll(item);
				break;
		}
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.image_childlist_activity_menu, menu);
		return true;
	}

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        refreshList();
    }
}
