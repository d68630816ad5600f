// Out of the build: the parts of the old DocChildListActivity that the current pieces replace
// (lock on leave -> BaseActivity.started; SD card grant and large-file warning, and LockItemsTask
// -> DocsListActivity with lockDocs in DocsLockerCoroutine.kt).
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
                    for (DocFile docFile : selectedItems) {
                        // The size string is reduced to its number, so "150.5 MB" gives 150.5,
                        // which warns; any size in GB always warns, and KB sizes never do.
                        if (docFile.getFileSize().contains("MB")) {
                            float size = Float.parseFloat(docFile.getFileSize().replaceAll("[^0-9?!\\.]", ""));
                            if (size > 100) {
                                showLargeFileWarning();
                                return;
                            }
                        } else if (docFile.getFileSize().contains("GB")) {
                            showLargeFileWarning();
                            return;
                        }
                    }
                }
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
					prefs.edit().putString("storage_test_external_uri", treeUri.toString()).commit();
					prefs.edit().putBoolean("storage_test_external_storage_permission", true).commit();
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
			// The loop walks selectedItems itself, not a copy, so the selection must not change
			// while the task runs.
			int length = selectedItems.size();
			DocFile docFile;
			for (int i = 0; i < selectedItems.size(); i++) {
				publishProgress(String.format(
						getString(R.string.locking_items), i + 1, length));
				docFile = selectedItems.get(i);
				
				String baseFolder = ImageUtils.getStorageRoot(docFile.getFilePath());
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
					String fileId = "" + System.currentTimeMillis() + i;
					
					values.put("fileid", fileId);
					values.put("filename", docFile.getFileName());
					values.put("filesize", docFile.getFileSize());
					// The row is written before the move, and the moved file keeps only the id as
					// its name, so the original name exists only in this row.
					database.insert(values, "documenttable");
                    FileUtils2.moveFile(docFile.getFilePath(), baseFolder+"/.innogallerylocker/Docs/"+fileId);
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

