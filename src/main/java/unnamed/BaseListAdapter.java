/*
 * Both constructors give ListAdapter a DiffCallback. The no-argument one builds DiffCallback(0);
 * the other lets a subclass supply its own.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/** The base of the settings' adapters: a RecyclerView list adapter; the no-arg form keeps its own items and count. */
public abstract class BaseListAdapter extends androidx.recyclerview.widget.ListAdapter<Object, RecyclerView.ViewHolder> {
    public BaseListAdapter() {
        super(new DiffCallback(0));
    }

    public BaseListAdapter(DiffCallback callback) {
        super(callback);
    }
}
