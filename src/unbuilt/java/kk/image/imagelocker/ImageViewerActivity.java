// Parts of the old viewer that the current program replaces (moved from
// kk.imagelocker.ImageViewerActivity, the joined viewer): the old SD-card grant (now StorageHelper),
// its own lock-on-leave (now BaseActivity) and the trash row and share intent built by hand
// (now FileLockerUtils.insertTrashFile and AppHelpers.shareUris); the buttons' onClick methods,
// the share AsyncTask shell and the move dialog (now ImageViewerClickListener, ViewerLaunchBlock
// with Callback2 9, ClickHandler 5 with ActivityTaskCoroutine 4).
class ImageViewerActivityOldParts {
			dbHelper.deleteRecord("lockedfiles", images.get(currentPosition).id);

			ContentValues val = new ContentValues();
			val.put("fileid", images.get(currentPosition).id);
			val.put("filepath", images.get(currentPosition).path);
			val.put("filename", images.get(currentPosition).name);
			val.put("thumbnailpath", images.get(currentPosition).thumbnailPath);
			val.put("type", "image");

			dbHelper.insertRecord(val, "trashtable");


			started = false;
			Intent share = new Intent();
			// Sent as a multiple-stream share, even though only one file is included.
			share.setAction(Intent.ACTION_SEND_MULTIPLE);
			share.putParcelableArrayListExtra(Intent.EXTRA_STREAM, value);
			share.setType("*/*");
			startActivity(Intent.createChooser(share, getString(R.string.share)));


		// 42: SD card tree access request, 203: crop result
		if (requestCode == 42) {
			if (resultCode == RESULT_OK) {
				Uri treeUri = data.getData();
				String path = UriUtils.getPathFromUri(treeUri);

				// Only a tree whose path equals the external storage root is accepted. Anything
				// else asks the user to pick again.
				if (StorageUtils.getExternalStoragePath().equals(path)) {

					grantUriPermission(getPackageName(), treeUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
					// Persisting the read and write grant keeps SD card access across restarts.
					// The URI and a granted flag are stored in preferences.
					ImageViewerActivity.this.getContentResolver().takePersistableUriPermission(treeUri,
							Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

					prefs.edit().putString("storage_test_external_uri",
							treeUri.toString()).commit();
					prefs.edit().putBoolean("storage_test_external_storage_permission",
							true).commit();
				} else {
					{

						DialogUtils.showConfirm(this, getString(R.string.Info),
								getString(R.string.please_select_only_sdcard),
								getString(R.string.continue_txt),
								getString(R.string.cancel), new DialogUtils.DialogCallback() {
									@Override
									public void onPositive() {
										started = false;
										Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
										startActivityForResult(intent, 42);
									}
								});
					}
				}
			} else {
				DialogUtils.showConfirm(this, getString(R.string.Info),
						getString(R.string.must_select_only_sdcard),
						getString(R.string.continue_txt),
						getString(R.string.cancel), new DialogUtils.DialogCallback() {
							@Override
							public void onPositive() {
								started = false;
								Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
								startActivityForResult(intent, 42);
							}
						});
			}



		// Files on the external card need granted access before unlocking. On KitKat only an info
		// message is shown; on other versions the request is started. Either way the unlock stops
		// here, so the user taps again once access is granted.
		if (StorageUtils.hasExternalStorage() && getRootPath(images
				.get(currentPosition).id).startsWith(StorageUtils.getExternalStoragePath())) {
			if (!StorageUtils.hasExternalPermission()) {
				if (VersionUtils.isKitKat()) {
					DialogUtils.showInfo(this, getString(R.string.Info),
							getString(R.string.kitkat_external_memory_msg),
							getString(R.string.Ok));
				} else {
					started = false;
					StorageUtils.requestExternalPermission(this);
				}
				return;
			}
		}



		// Same access check as confirmUnlock, stopping the delete until access is granted.
		if (StorageUtils.hasExternalStorage() && getRootPath(images
				.get(currentPosition).id).startsWith(StorageUtils.getExternalStoragePath())) {
			if (!StorageUtils.hasExternalPermission()) {
				if (VersionUtils.isKitKat()) {
					DialogUtils.showInfo(this, getString(R.string.Info),
							getString(R.string.kitkat_external_memory_msg),
							getString(R.string.Ok));
				} else {
					started = false;
					StorageUtils.requestExternalPermission(this);
				}
				return;
			}
		}
		// The 1 fills the file count in the message, since this screen always acts on one image.


	@Override
	protected void onPause() {
		super.onPause();

		// Leave the viewer when the app is sent to the background, unless an own screen was opened.
		if (started) {
			setResult(1234, new Intent());
			finish();
		}

		// Re-armed after every pause. Any code that opens another screen must clear started
		// just before starting it, or the pause caused by that screen closes the viewer with
		// result 1234.
		started = true;
	}


	@Override
	protected void onStart() {
		super.onStart();
		started = true;
	}


		// Only the first resume after onCreate can honour the stored flag. Clearing it here means
		// every later resume arms the pause-exit again.
		started = !suppressPauseExit;
		suppressPauseExit = false;


	protected void onStop() {
		super.onStop();
	}


	private class ShareTask extends AsyncTask<Void, Void, ArrayList<Uri>> {

		@Override
		protected ArrayList<Uri> doInBackground(Void... params) {
			return prepareFiles(params);
		}

		@Override
		protected void onPostExecute(ArrayList<Uri> uris) {
			shareFiles(uris);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(ImageViewerActivity.this, null,
					getString(R.string.loading));
		}


		protected void shareFiles(ArrayList<Uri> value) {
			super.onPostExecute(value);
			if (progressDialog != null) {
				progressDialog.dismiss();
			}

			// The chooser pauses this activity; clearing the flag keeps the viewer open.
			started = false;
			AppHelpers.shareUris(ImageViewerActivity.this, value);
		}
	}

	public void shareButClicked(View view) {
		new ShareTask().execute();
	}

	public void unLockButtonClick(View view) {
		confirmUnlock();
	}

	public void deleteClick(View view) {
		confirmDelete();
	}


	public void moveButtonClick(View view)
	{
		// There is nothing to offer when no folders were passed in.
		if (folders.size() < 1) {
			return;
		}
		final CharSequence[] folderNames = folders.toArray(new CharSequence[folders.size()]);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.choose_folder));
		builder.setItems(folderNames, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

		});
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

}
