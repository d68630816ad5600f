package com.andrognito.patternlockview.listener;

import com.andrognito.patternlockview.PatternLockView;

import java.util.List;

/** Stand-in for the pattern lock view library's listener: told when a drawing is finished. */
public interface PatternLockViewListener {
    /**
     * The library's listener also has onStarted, onProgress and onCleared; this stub declares only
     * onComplete.
     */
    void onComplete(List<PatternLockView.Dot> pattern);
}
