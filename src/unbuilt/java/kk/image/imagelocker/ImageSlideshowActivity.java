package kk.image.imagelocker;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;

import inno.gallerylocker.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import kk.commonutils.AdUtils;
import kk.gallerylock.LockBaseActivity;
import kk.image.model.ImageItem;
import kk.image.utils.ImageUtils;

public class ImageSlideshowActivity extends LockBaseActivity{

	private ImageView iv1;
	private Timer timer;
	private int count, position, plusTime;
	private ArrayList<ImageItem> images = new ArrayList<ImageItem>();
	private Handler handler = new Handler();

	// Shows the next image every plusTime seconds and finishes after the last one
	private void startTimer() {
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
							.into(iv1);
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
		},0,1000 * plusTime);
		
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		String baseFolder = ImageUtils.getBaseFolder(images.get(position).getName());
		Glide.with(ImageSlideshowActivity.this)
		.load(baseFolder+"/"+".innogallerylocker"+"/"+images.get(position).getName())
		.into(iv1);
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.image_slideshow_activity);
		iv1 = (ImageView)findViewById(R.id.imageview1);
		timer = new Timer();
		images = (ArrayList<ImageItem>) getIntent().getSerializableExtra("childlist");
		position = getIntent().getIntExtra("position", 0);
		count = images.size();
		// The stored value is an offset of at least two seconds, so 0 gives a 2-second interval
		// and 3 gives 5 seconds (5000 ms period).
		plusTime = (prefs.getInt("slideshow", 0)) + 2;
		keepUnlocked = AdUtils.shouldKeepUnlocked(prefs, false);
	}

	@Override
	protected void onPause() {
		super.onPause();
		timer.cancel();
		// Leaving the screen returns result 1234 and closes it, unless unlocking was kept for this
		// one pause.
		if (lockOnPause) {
			Intent intent = new Intent();
			setResult(1234, intent);
			finish();
		} else {
			lockOnPause=true;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// keepUnlocked is used only for the pause after this resume.
		lockOnPause = !keepUnlocked;
		keepUnlocked = false;
	}

	private boolean keepUnlocked = false;

	@Override
	protected void onStart() {
		super.onStart();
		lockOnPause = true;
		startTimer();
	}

	@Override
	protected void onStop() {
		super.onStop();
	
	}
	
	
}
