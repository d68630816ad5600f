/*
 * Routes clicks on the image viewer's controls by actionId. Actions 0, 1 and 3 first need a
 * non-empty image list and a currentPosition inside it. They then start a coroutine on the main
 * dispatcher in the activity's lifecycle scope, so the work ends with that lifecycle. Action 2
 * makes the same checks, also needs a non-empty folder list, and shows a folder chooser. Any other
 * id goes to ImageViewerActivity.handleClick.
 */
package unnamed;

import android.view.View;

import androidx.lifecycle.LifecycleCoroutineScope;

import androidx.lifecycle.LifecycleOwnerKt;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import inno.gallerylocker.R;

import kk.imagelocker.ImageViewerActivity;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class ImageViewerClickListener implements View.OnClickListener {
	public final int actionId;
	public final ImageViewerActivity viewerActivity;

	public ImageViewerClickListener(ImageViewerActivity viewerActivity, int actionId) {
		this.actionId = actionId;
		this.viewerActivity = viewerActivity;
	}

	@Override
	public final void onClick(View v) {
		switch (actionId) {
			case 0:
				if (viewerActivity.images.isEmpty()) return;
				// The position must lie in 0 to size minus one; with 5 images, a currentPosition
				// of 5 or -1 makes the click do nothing.
				if (viewerActivity.currentPosition >= 0 && viewerActivity.currentPosition < viewerActivity.images.size()) {
					LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(viewerActivity);
					BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new ViewerActionBlock(viewerActivity, null, 0));
				}
				break;
			case 1:
				if (viewerActivity.images.isEmpty()) return;
				if (viewerActivity.currentPosition >= 0 && viewerActivity.currentPosition < viewerActivity.images.size()) {
					LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(viewerActivity);
					BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new ViewerLaunchBlock(viewerActivity, null, 1));
				}
				break;
			case 2:
				if (viewerActivity.images.isEmpty()) return;
				if (viewerActivity.currentPosition >= 0 && viewerActivity.currentPosition < viewerActivity.images.size() && !viewerActivity.folders.isEmpty()) {
					// The dialog lists folders in this array's order, and the same array goes to
					// the ClickHandler, so the tapped index maps back to the same folder name.
					CharSequence[] itemArr = viewerActivity.folders.toArray(new CharSequence[0]);
					MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(viewerActivity, 0).setTitle(viewerActivity.getString(R.string.choose_folder));
					ClickHandler handler = new ClickHandler(viewerActivity, 5, itemArr);
					builder.setItems(itemArr, handler);
					builder.create().show();
				}
				break;
			case 3:
				if (viewerActivity.images.isEmpty()) return;
				if (viewerActivity.currentPosition >= 0 && viewerActivity.currentPosition < viewerActivity.images.size()) {
					LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(viewerActivity);
					BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new ViewerActionBlock(viewerActivity, null, 1));
				}
				break;
			// Any actionId other than 0 to 3 lands here without the image or position checks.
			default:
				ImageViewerActivity.handleClick(viewerActivity);
		}
	}
}
