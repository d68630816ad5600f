/*
 * Collects a new unlock pattern in two passes on a PatternLockView. The activity registers itself
 * as the view's listener, so every finished drawing arrives in onComplete, where the stage field
 * decides what happens to it. A first drawing is stored in firstPattern and the stage moves on.
 * Any later drawing hands the activity itself to ApiStatusSuspend.confirmPattern, so the public
 * firstPattern and stage fields can be reached from there.
 */
package kk.lock;

import android.os.Bundle;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;

import inno.gallerylocker.R;

import java.util.List;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import unnamed.ApiStatusSuspend;
import unnamed.BaseActivity;
import unnamed.PatternStage;
import unnamed.ViewRunnable;

/**
 * Draws a new pattern twice: extra "from" is "create" on first setup, "change" from the settings.
 * The first drawing is kept (stage CONTINUE); the second is checked and saved by
 * ApiStatusSuspend.confirmPattern (stage CONFIRM).
 */
public class PatternChangesActivity extends BaseActivity implements PatternLockViewListener {
    /**
     * Stays empty until the first drawing completes, then holds that drawing in the string form
     * that PatternLockView.asString gives.
     */
    public String firstPattern = "";
    /**
     * Starts at CONTINUE, so the very first drawing is always the one to be confirmed; only
     * onComplete moves it on to CONFIRM.
     */
    public PatternStage stage = PatternStage.CONTINUE;
    public Binding binding;

    /**
     * Looks up its two views once, so it must be built only after setContentView has set the
     * layout.
     */
    public static final class Binding {
        public final PatternLockView patternLockView;
        public final TextView textTitle;

        Binding(PatternChangesActivity activity) {
            patternLockView = activity.findViewById(R.id.pattern_lock_view);
            textTitle = activity.findViewById(R.id.text_title);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pattern_changes_activity);
        binding = new Binding(this);
        // From here on, every finished drawing reaches onComplete.
        binding.patternLockView.addPatternLockListener(this);
    }

    @Override
    public void onComplete(List<PatternLockView.Dot> pattern) {
        if (stage == PatternStage.CONTINUE) {
            firstPattern = binding.patternLockView.asString(pattern);
            stage = PatternStage.CONFIRM;
            binding.textTitle.setText(R.string.draw_pattern_again);
            // Posted 400 ms later instead of run at once, so the ViewRunnable acts on the view
            // only after the current completion callback has returned.
            binding.patternLockView.postDelayed(new ViewRunnable(binding.patternLockView, 19), 400L);
        } else {
            // The stage is not reset here, so this and every further drawing go to confirmPattern.
            // It runs in the lifecycle scope and is cancelled if the activity is destroyed.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> ApiStatusSuspend.INSTANCE.confirmPattern(this, (Continuation) c));
        }
    }
}
