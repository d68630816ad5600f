package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** RecyclerView.ViewHolder under this name: the base of MediaAdapter's holders. */
public class ChildViewHolderBase extends RecyclerView.ViewHolder {
    public ChildViewHolderBase(View itemView) {
        super(itemView);
    }
}
