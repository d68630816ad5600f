package kk.imagelocker;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import inno.gallerylocker.R;

import java.io.File;
import java.util.ArrayList;

import kotlinx.coroutines.Job;
import unnamed.AppHelpers;
import unnamed.FolderResolver;
import unnamed.GalleryItem;
import unnamed.ImageViewerSlideshowTaskKt;
import unnamed.SlideshowBars;
import unnamed.SlideshowBinding;
import unnamed.SlideshowClickListener;
import unnamed.SuspendingJob;

public class ImageSlideshowActivity extends FolderResolver {

	public static int SLIDESHOW_CODE;
	public ImageView imageView;
	public SlideshowBinding binding;
	public int count, position, intervalSeconds;
	public ArrayList<GalleryItem> images = new ArrayList<GalleryItem>();
	private Handler handler = new Handler();
	/** Playing from start until it ends; a tap pauses and the next tap resumes. */
	public boolean isPlaying, isPaused;
	private Job nextJob;

	// Shows the next image after intervalSeconds (ImageViewerSlideshowTask.kt) and finishes after the last one
	public void showNext(boolean delayFirst) {
		// A step without a wait runs at once and schedules the next one itself: keep that one.
		Job job = ImageViewerSlideshowTaskKt.startImageSlideshow(this, delayFirst);
		if (job.isActive()) nextJob = job;
	}

	/** The storage root that holds a locked file (SuspendingJob 24 runs without suspending). */
	public String getRootPath(String fileId) {
		return (String) new SuspendingJob(this, fileId, null, 24).invoke(null, null);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (position >= count) return;
		String baseFolder = getRootPath(images.get(position).id);
		Glide.with(ImageSlideshowActivity.this)
		.load(baseFolder+"/"+".innogallerylocker"+"/"+images.get(position).id)
		.into(imageView);
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.image_slideshow_activity);
		imageView = (ImageView)findViewById(R.id.imageview1);
		images = (ArrayList<GalleryItem>) getIntent().getSerializableExtra("childlist");
		position = getIntent().getIntExtra("position", 0);
		count = images.size();
		// The stored value is an offset of at least two seconds, so 0 gives a 2-second interval
		// and 3 gives 5 seconds (5000 ms period).
		intervalSeconds = (AppHelpers.getPreferences(this).getInt("slideshow", 0)) + 2;
		binding = new SlideshowBinding(findViewById(R.id.slideshowToolbar), findViewById(R.id.slideshowBar));
		findViewById(R.id.slideshowPlay).setOnClickListener(new SlideshowClickListener(this, 0));
		findViewById(R.id.slideshowInterval).setOnClickListener(new SlideshowClickListener(this, 1));
		// A tap pauses and shows the bars; while paused it resumes as the play button does.
		imageView.setOnClickListener(v -> {
			if (isPaused) {
				new SlideshowClickListener(this, 0).onClick(v);
				return;
			}
			isPaused = true;
			nextJob.cancel(null);
			SlideshowBars.fadeToolbar(binding.toolbar, true);
			SlideshowBars.fadeBottomBar(binding.bottomBar, true);
		});
	}

	@Override
	public void onStart() {
		super.onStart();
		isPlaying = true;
		showNext(false);
	}

	@Override
	public void onPause() {
		super.onPause();
		isPlaying = false;
	}
}
