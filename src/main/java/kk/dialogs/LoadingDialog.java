/*
 * A progress dialog fragment that the user cannot cancel, and whose text can change while it is
 * open. setMessage stores the latest text in message and, once onCreateView has bound messageView,
 * also writes it to the view. onDestroyView clears messageView, so a later setMessage only stores
 * the text for the next view. The spinner's visibility comes from the showAnimation argument, read
 * once for each view.
 */
package kk.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import inno.gallerylocker.R;

import kotlin.jvm.functions.Function0;

/**
 * The progress dialog shown while files are locked, unlocked, moved or loaded. Arguments:
 * "message" (String, the first text) and "showAnimation" (Boolean, shows the spinning indicator).
 */
public class LoadingDialog extends DialogFragment {
    private String message;
    private TextView messageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and outside taps cannot close it; only dismissThen or another dismiss call
        // does.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.loading_dialog, container, false);
        messageView = view.findViewById(R.id.loading_message);
        // A message set before the view exists wins over the argument.
        if (message == null) {
            message = requireArguments().getString("message");
        }
        messageView.setText(message);
        view.findViewById(R.id.loading_progress)
                .setVisibility(requireArguments().getBoolean("showAnimation") ? View.VISIBLE : View.GONE);
        return view;
    }

    @Override
    public void onDestroyView() {
        messageView = null;
        super.onDestroyView();
    }

    public void setMessage(String message) {
        this.message = message;
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    /** Progress of a lock from the gallery: item done of total. */
    public void updateProgress(Activity activity, int done, int total) {
        // The locking_items string's two placeholders are filled with done and then total, for
        // example 3 and then 10.
        setMessage(String.format(activity.getString(R.string.locking_items), done, total));
    }

    /** Closes the dialog, then runs the callback. */
    public void dismissThen(Function0<?> callback) {
        // State loss is allowed so the dialog still closes after the activity has saved its state.
        // The callback runs right after, without waiting for the dismissal to finish.
        dismissAllowingStateLoss();
        callback.invoke();
    }
}
