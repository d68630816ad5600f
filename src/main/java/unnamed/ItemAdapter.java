package unnamed;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.RecyclerView;

import inno.gallerylocker.R;

import java.util.ArrayList;
import java.util.List;

import kk.imagelocker.TrashActivity;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * The trash grid. A tap toggles the item in the activity's selection (keyed by file name); the
 * selection marks are rebound with the payload "payload_selection" (TrashLoader mode 1).
 */
public final class ItemAdapter extends RecyclerView.Adapter<ImageFileLocation> {
    private final TrashActivity activity;
    private final ArrayList<TrashItem> items = new ArrayList<>();

    public ItemAdapter(TrashActivity activity) {
        this.activity = activity;
    }

    public final void submit(List<TrashItem> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ImageFileLocation onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageFileLocation(LayoutInflater.from(parent.getContext()).inflate(R.layout.trash_activity_items, parent, false));
    }

    @Override
    public void onBindViewHolder(ImageFileLocation holder, int position, List<Object> payloads) {
        if (payloads.contains("payload_selection")) {
            bindSelection(holder, items.get(position));
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    @Override
    public void onBindViewHolder(ImageFileLocation holder, int position) {
        TrashItem item = items.get(position);
        ImageFileLocation.Binding binding = holder.binding;
        if (!item.isImage && !item.isDocument) {
            binding.sizeText.setVisibility(View.VISIBLE);
            // Videos show "duration, size"; blank when the trash row has neither.
            if (TextUtils.isEmpty(item.size) && TextUtils.isEmpty(item.duration))
                binding.sizeText.setText("");
            else
                binding.sizeText.setText(item.duration + ", " + item.size);
        } else {
            binding.sizeText.setVisibility(View.GONE);
        }
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), Dispatchers.getMain(), CoroutineStart.DEFAULT, new SuspendLambdaTask(item, holder, activity, null, 2));
        bindSelection(holder, item);
        binding.root.setOnClickListener(v -> {
            if (activity.selectedItems.remove(item.id) == null) {
                activity.selectedItems.put(item.id, item);
            }
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), Dispatchers.getMain(), CoroutineStart.DEFAULT, new TrashLoader(activity, null, 1));
        });
    }

    private void bindSelection(ImageFileLocation holder, TrashItem item) {
        int visibility = activity.selectedItems.containsKey(item.id) ? View.VISIBLE : View.GONE;
        holder.binding.multiselectIndicator.setVisibility(visibility);
        holder.binding.dullOverlay.setVisibility(visibility);
    }
}
