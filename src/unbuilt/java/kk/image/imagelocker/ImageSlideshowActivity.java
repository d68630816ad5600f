// The old slideshow's own Timer and lock-on-leave (moved from kk.imagelocker.ImageSlideshowActivity,
// the joined slideshow): the current ImageViewerSlideshowTask.kt and BaseActivity do these jobs.
class ImageSlideshowActivityOldParts {
	// Shows the next image every intervalSeconds and finishes after the last one
	private void startTimer() {
		// onPause cancels the timer, and a cancelled Timer takes no new task, so each start
		// gets a new one.
		timer = new Timer();
		timer.scheduleAtFixedRate(new TimerTask() {
			
			@Override
			public void run() {
				// TimerTask runs on the timer thread, so the view update is posted to the handler
				// created with the activity.
				handler.post(new Runnable() {
					
					@Override
					public void run() {
						if (position < count) {
							String baseFolder = ImageUtils.getBaseFolder(images.get(position).getName());
							Glide.with(ImageSlideshowActivity.this)
							.load(baseFolder+"/"+".innogallerylocker"+"/"+images.get(position).getName())
							.signature(new StringSignature(String.valueOf(new File(baseFolder+"/"+".innogallerylocker"+"/"+images.get(position).getName()).lastModified())))
							.into(imageView);
							// Once position reaches count, the next tick shows the toast and
							// finishes.
							position++;
						}
						else {
							Toast.makeText(ImageSlideshowActivity.this, R.string.slideshow_finished, Toast.LENGTH_SHORT).show();
							finish();
						}
					}
				});
			}
		},0,1000 * intervalSeconds);
		
	}
	

	@Override
	protected void onPause() {
		super.onPause();
		timer.cancel();
		// Leaving the screen returns result 1234 and closes it, unless unlocking was kept for this
		// one pause.
		if (finishOnPause) {
			Intent intent = new Intent();
			setResult(1234, intent);
			finish();
		} else {
			finishOnPause=true;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// keepUnlocked is used only for the pause after this resume.
		finishOnPause = !keepUnlocked;
		keepUnlocked = false;
	}

	private boolean keepUnlocked = false;

	@Override
	protected void onStart() {
		super.onStart();
		finishOnPause = true;
		startTimer();
	}

	@Override
	protected void onStop() {
		super.onStop();
	
	}
	
	

}
