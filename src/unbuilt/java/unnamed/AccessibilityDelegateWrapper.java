/*
 * Wraps a platform View.AccessibilityDelegate and forwards accessibility callbacks to it,
 * alongside a bridge object built from the wrapper. Most methods pass straight through.
 * performAccessibilityAction first looks for a matching custom action stored in the view's tag,
 * then falls back to the wrapped delegate, and finally tries to click a ClickableSpan picked by an
 * id in the arguments. Node providers from the delegate are wrapped in ow3 on the way out.
 */
package unnamed;

import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeProvider;

import inno.gallerylocker.R;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

public class AccessibilityDelegateWrapper {
    /**
     * Shared plain platform delegate used by the no-argument constructor, so default behaviour
     * comes from the platform's own implementation.
     */
    public static final View.AccessibilityDelegate DEFAULT_DELEGATE = new View.AccessibilityDelegate();
    public final View.AccessibilityDelegate delegate;
    /**
     * Built in the constructor from this wrapper, so it always refers back to the instance that
     * owns it.
     */
    public final AccessibilityDelegateBridge bridge;

    public AccessibilityDelegateWrapper() {
        this(DEFAULT_DELEGATE);
    }

    public AccessibilityDelegateWrapper(View.AccessibilityDelegate accessibilityDelegate) {
        this.delegate = accessibilityDelegate;
        // delegate is assigned before this is handed to the bridge, so the bridge never sees the
        // wrapper without its delegate.
        this.bridge = new AccessibilityDelegateBridge(this);
    }

    public boolean dispatchPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
        return this.delegate.dispatchPopulateAccessibilityEvent(host, event);
    }

    public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        this.delegate.onInitializeAccessibilityEvent(host, event);
    }

    public void onInitializeAccessibilityNodeInfo(View host, o1 info) {
        this.delegate.onInitializeAccessibilityNodeInfo(host, info.a);
    }

    public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
        this.delegate.onPopulateAccessibilityEvent(host, event);
    }

    public boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event) {
        return this.delegate.onRequestSendAccessibilityEvent(host, child, event);
    }

    public boolean performAccessibilityAction(View host, int action, Bundle args) {
        // Custom actions come from the view's tag. A missing tag is treated as an empty list, so
        // the search finds nothing and the delegate fallback runs.
        List<AccessibilityActionItem> actions = (List) host.getTag(R.id.tag_accessibility_actions);
        if (actions == null) {
            actions = Collections.emptyList();
        }
        boolean handled = false;
        int actionIndex = 0;
        // Linear search for the first entry whose id equals action; any later entry with the same
        // id is never reached.
        while (true) {
            if (actionIndex >= actions.size()) {
                break;
            } else if (actions.get(actionIndex).getActionId() != action) {
                actionIndex++;
            } else {
                Class commandArgumentClass = actions.get(actionIndex).commandArgumentClass;
                ViewCommand command = actions.get(actionIndex).command;
                if (command != null) {
                    if (commandArgumentClass != null) {
                        try {
                            if (commandArgumentClass.getDeclaredConstructor(null).newInstance(null) != null) {
                                throw new ClassCastException();
                            }
                            throw null;
                        } catch (Exception e) {
                            StringBuilder sb = new StringBuilder();
                            sb.append("Failed to execute command with argument class ViewCommandArgument: ");
                            sb.append(commandArgumentClass.getName());
                            Log.e("A11yActionCompat", sb.toString(), e);
                        }
                    }
                    // handled takes the command's result, so a command returning false still lets
                    // the delegate fallback below run.
                    handled = command.perform(host);
                }
                // The search stops at the first matching id even when its command is null, leaving
                // handled false.
                break;
            }
        }
        if (!handled) {
            handled = this.delegate.performAccessibilityAction(host, action, args);
        }
        // The span path runs only for the clickable-span action id and only with arguments, since
        // the span id comes from them.
        if (!handled && action == R.id.accessibility_action_clickable_span && args != null) {
            // Defaults to -1 when the id is missing, which finds nothing unless a span was stored
            // under -1.
            int spanId = args.getInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", -1);
            SparseArray<WeakReference<ClickableSpan>> spans = (SparseArray) host.getTag(R.id.tag_accessibility_clickable_spans);
            if (spans != null) {
                WeakReference<ClickableSpan> reference = spans.get(spanId);
                // Spans are held weakly, so a span that has been collected gives null and the
                // action reports not handled.
                ClickableSpan span = reference != null ? reference.get() : null;
                if (span != null) {
                    ClickableSpan[] clickableSpans = null;
                    // The span is clicked only if it still appears among the spans of the view's
                    // current accessibility text, so a span left over from older text is ignored.
                    CharSequence text = host.createAccessibilityNodeInfo().getText();
                    if (text instanceof Spanned) {
                        Spanned spanned = (Spanned) text;
                        clickableSpans = spanned.getSpans(0, text.length(), ClickableSpan.class);
                    }
                    int spanIndex = 0;
                    while (true) {
                        // Text that is not Spanned leaves clickableSpans null, which ends the
                        // search at once.
                        if (clickableSpans == null || spanIndex >= clickableSpans.length) {
                            break;
                        } else if (span.equals(clickableSpans[spanIndex])) {
                            span.onClick(host);
                            handled = true;
                            break;
                        } else {
                            spanIndex++;
                        }
                    }
                }
            }
        }
        return handled;
    }

    public void sendAccessibilityEvent(View host, int eventType) {
        this.delegate.sendAccessibilityEvent(host, eventType);
    }

    public void sendAccessibilityEventUnchecked(View host, AccessibilityEvent event) {
        this.delegate.sendAccessibilityEventUnchecked(host, event);
    }

    /**
     * Returns null when the wrapped delegate supplies no provider, instead of wrapping a null
     * provider.
     */
    public ow3 getAccessibilityNodeProvider(View host) {
        AccessibilityNodeProvider provider = this.delegate.getAccessibilityNodeProvider(host);
        if (provider != null) {
            return new ow3(provider, 1);
        }
        return null;
    }
}
