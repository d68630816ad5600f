/*
 * Listens to the pattern view and compares each completed drawing with the stored value on the
 * calling thread. A correct drawing marks the view CORRECT and runs PatternLockTask 3 when
 * all-files access is granted, otherwise 0. A wrong one marks the view WRONG and posts a
 * ViewRunnable after 400 ms. It also starts PatternLockTask 1 unless animating is already set, and
 * records the attempt in a coroutine. The theme loads in lifecycleScope on creation, and tapping
 * the info text runs PatternLockTask 2.
 */
package kk.lock;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import androidx.lifecycle.LifecycleOwnerKt;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;

import java.util.List;

import kk.gallerylock.GalleryMainActivity;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import unnamed.BaseActivity;
import unnamed.FileLockerUtils;
import unnamed.PasswordAttemptTracker;
import unnamed.PatternActivityBinding;
import unnamed.PatternLockSuspendTaskKt;
import unnamed.PatternLockTask;
import unnamed.ViewRunnable;

/**
 * Pattern login: the drawn pattern is checked against the stored one (filesDir/pattern2, the
 * digits of PatternLockView.asString); a 40-character stored value is an old SHA-1 pattern and is
 * checked and migrated by checkOldPattern. Wrong drawings count towards the lockout.
 */
public class PatternActivity extends BaseActivity implements PatternLockViewListener {
    public static int launchMode;
    /**
     * Set before PatternLockTask 1 starts, so repeated wrong drawings start it only once. This
     * class never clears it.
     */
    public boolean animating;
    public boolean intruderCaptured;
    public PatternActivityBinding binding;
    /**
     * Starts empty. loadAttemptTracker replaces it with the saved record.
     */
    public PasswordAttemptTracker attemptTracker = new PasswordAttemptTracker();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PatternActivityBinding.inflate(getLayoutInflater());
        setContentView((View) binding.root);
        container = (LinearLayoutCompat) binding.adViewContainer;
        ((PatternLockView) binding.patternLockView).addPatternLockListener(this);
        ((View) binding.textviewInfo).setOnClickListener(v -> new PatternLockTask(this, 2).invoke());
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> PatternLockSuspendTaskKt.refreshLockScreenTheme(this, (Continuation) c));
    }

    /** The stored pattern (filesDir/pattern2); checkOldPattern reads it on IO. */
    public String getSavedPattern() {
        return FileLockerUtils.readPattern(this);
    }

    /** The lock screen's state, read on IO: the wrong-attempt record. */
    public void loadAttemptTracker() {
        attemptTracker = PasswordAttemptTracker.load(this);
    }

    @Override
    public void onComplete(List<PatternLockView.Dot> pattern) {
        PatternLockView patternLockView = (PatternLockView) binding.patternLockView;
        // Read on every completion, so a newly stored pattern applies to the next drawing.
        String saved = getSavedPattern();
        // A 40-character value goes to checkOldPattern in a coroutine. The drawn dots are not
        // passed along, and nothing is decided here.
        if (saved.length() == 40) {
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> PatternLockSuspendTaskKt.checkOldPattern(this, (Continuation) c));
        } else if (saved.equals(patternLockView.asString(pattern))) {
            onPatternAccepted();
        } else {
            showWrongPattern();
        }
    }

    /** The drawn pattern is the stored one: in, after the all-files access the app needs. */
    public void onPatternAccepted() {
        ((PatternLockView) binding.patternLockView).setViewMode(PatternLockView.PatternViewMode.CORRECT);
        new PatternLockTask(this, Environment.isExternalStorageManager() ? 3 : 0).invoke();
    }

    public void showWrongPattern() {
        PatternLockView patternLockView = (PatternLockView) binding.patternLockView;
        patternLockView.setViewMode(PatternLockView.PatternViewMode.WRONG);
        patternLockView.postDelayed(new ViewRunnable(patternLockView, 19), 400L);
        if (!animating) {
            animating = true;
            new PatternLockTask(this, 1).invoke();
        }
        // Every wrong drawing is recorded, even while the animation flag blocks PatternLockTask 1.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> PatternLockSuspendTaskKt.recordIntruderAttempt(this, (Continuation) c));
    }

    public void proceed() {
        // Finishing removes the pattern screen from the back stack.
        started = false;
        startActivity(new Intent(this, GalleryMainActivity.class));
        finish();
    }
}
