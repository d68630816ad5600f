/*
 * Pads or sizes views from window insets, one listener class whose behaviour is chosen by kind;
 * the system-bar insets are read once per call and shared by every case. Three statics each throw
 * NullPointerException with the given message and never return normally.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Window-insets listeners of BaseActivity.updateWinInsets*: kind 3 pads a view by all system bars,
 * 4 by the status bar only, 5 by the display cutout, 6 by the navigation bar only, 7 sizes a
 * status-bar scrim, 8 pads by the keyboard or the navigation bar. The statics raise the error a
 * view binding gives for a missing view.
 */
public final class CoroutineErrors implements OnApplyWindowInsetsListener {
    public final int kind;

    public CoroutineErrors(int kind) {
        this.kind = kind;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        switch (kind) {
            case 3:
                // Kind 3 replaces all four paddings, so any padding the layout gave the view is
                // lost.
                view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
                break;
            case 4:
                // Only the top padding changes; the other three keep their current values.
                view.setPadding(view.getPaddingLeft(), bars.top, view.getPaddingRight(), view.getPaddingBottom());
                break;
            case 5: {
                Insets cutout = insets.getInsets(WindowInsetsCompat.Type.displayCutout());
                view.setPadding(cutout.left, cutout.top, cutout.right, cutout.bottom);
                break;
            }
            case 6:
                view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), bars.bottom);
                break;
            case 7: {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                // Sets the view's height to the top system-bar inset, e.g. 72 px, so the view
                // covers exactly that strip.
                params.height = bars.top;
                view.setLayoutParams(params);
                break;
            }
            default: {
                Insets ime = insets.getInsets(WindowInsetsCompat.Type.ime());
                // Kind 8 and any unlisted kind: the bottom takes the larger of keyboard and
                // navigation bar, e.g. 800 with the keyboard up and 48 once it closes and its
                // inset drops to 0.
                view.setPadding(bars.left, bars.top, bars.right, Math.max(ime.bottom, bars.bottom));
                break;
            }
        }
        // The insets are handed back as received, none consumed.
        return insets;
    }

    public static void report(String message) {
        throw new NullPointerException(message);
    }

    public static void raise(String message) {
        throw new NullPointerException(message);
    }

    public static void fail(String message) {
        throw new NullPointerException(message);
    }
}
