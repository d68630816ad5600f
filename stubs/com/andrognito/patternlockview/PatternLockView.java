package com.andrognito.patternlockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.andrognito.patternlockview.listener.PatternLockViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the pattern lock view library (not served here), with only the members the app
 * calls: a 3x3 grid of dots the finger draws across; lifting the finger reports the dots drawn,
 * in order, to the listeners. CORRECT and WRONG colour the drawing; stealth mode hides its lines.
 */
public class PatternLockView extends View {

    /** The view modes (the library's int constants). */
    public interface PatternViewMode {
        /**
         * The library's PatternViewMode also has AUTO_DRAW, 1, which this stub leaves out.
         */
        int CORRECT = 0;
        int WRONG = 2;
    }

    /** A dot of the grid. */
    public static final class Dot {
        private final int row;
        private final int column;

        Dot(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }
    }

    private final List<Dot> pattern = new ArrayList<>();
    private final List<PatternLockViewListener> listeners = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int viewMode = PatternViewMode.CORRECT;
    private boolean stealth;
    private float touchX, touchY;
    private boolean drawing;

    /**
     * The layout attributes the library reads, such as the dot count and the colours, are ignored
     * here, so the grid is always three by three.
     */
    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addPatternLockListener(PatternLockViewListener listener) {
        listeners.add(listener);
    }

    public List<Dot> getPattern() {
        return new ArrayList<>(pattern);
    }

    /** The dots as digits row * 3 + column, e.g. "0124". */
    public String asString(List<Dot> dots) {
        StringBuilder text = new StringBuilder();
        for (Dot dot : dots) {
            text.append(dot.getRow() * 3 + dot.getColumn());
        }
        return text.toString();
    }

    public void setViewMode(int mode) {
        viewMode = mode;
        invalidate();
    }

    public void setInStealthMode(boolean inStealthMode) {
        stealth = inStealthMode;
        invalidate();
    }

    public void clearPattern() {
        pattern.clear();
        viewMode = PatternViewMode.CORRECT;
        drawing = false;
        invalidate();
    }

    private float centerX(int column) {
        return getWidth() * (column * 2 + 1) / 6f;
    }

    private float centerY(int row) {
        return getHeight() * (row * 2 + 1) / 6f;
    }

    /**
     * Unlike the library, which also adds an unused dot that the stroke jumps over (going from 0
     * straight to 2 adds 1 as well), this adds only dots the finger comes near.
     */
    private void addDotAt(float x, float y) {
        float radius = Math.min(getWidth(), getHeight()) / 8f;
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                if (Math.hypot(x - centerX(column), y - centerY(row)) > radius) {
                    continue;
                }
                for (Dot dot : pattern) {
                    if (dot.row == row && dot.column == column) {
                        return;
                    }
                }
                pattern.add(new Dot(row, column));
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                clearPattern();
                drawing = true;
                addDotAt(touchX, touchY);
                break;
            case MotionEvent.ACTION_MOVE:
                for (int h = 0; h < event.getHistorySize(); h++) {
                    addDotAt(event.getHistoricalX(h), event.getHistoricalY(h));
                }
                addDotAt(touchX, touchY);
                break;
            case MotionEvent.ACTION_UP:
                addDotAt(touchX, touchY);
                drawing = false;
                if (!pattern.isEmpty()) {
                    List<Dot> drawn = getPattern();
                    for (PatternLockViewListener listener : new ArrayList<>(listeners)) {
                        listener.onComplete(drawn);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                clearPattern();
                break;
            default:
                return false;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 24f;
        int lineColor = viewMode == PatternViewMode.WRONG ? Color.rgb(229, 57, 53) : Color.rgb(30, 136, 229);
        paint.setStrokeWidth(radius / 1.5f);
        if (!stealth || viewMode == PatternViewMode.WRONG) {
            paint.setColor(lineColor);
            for (int i = 0; i < pattern.size(); i++) {
                Dot dot = pattern.get(i);
                if (i > 0) {
                    Dot previous = pattern.get(i - 1);
                    canvas.drawLine(centerX(previous.column), centerY(previous.row), centerX(dot.column), centerY(dot.row), paint);
                }
                canvas.drawCircle(centerX(dot.column), centerY(dot.row), radius * 1.6f, paint);
            }
            if (drawing && !pattern.isEmpty()) {
                Dot last = pattern.get(pattern.size() - 1);
                canvas.drawLine(centerX(last.column), centerY(last.row), touchX, touchY, paint);
            }
        }
        paint.setColor(Color.rgb(189, 189, 189));
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                canvas.drawCircle(centerX(column), centerY(row), radius, paint);
            }
        }
    }
}
