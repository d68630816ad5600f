package unnamed;

import android.view.View;

import inno.gallerylocker.R;

import kk.imagelocker.ImageViewerActivity;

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
				if (viewerActivity.imageList.isEmpty()) return;
				if (viewerActivity.currentIndex >= 0 && viewerActivity.currentIndex < viewerActivity.imageList.size()) {
					LifecycleScope scope = CoroutineUtils.scopeOf(viewerActivity);
					DefaultDispatcher defaultDispatcher = DispatcherProvider.defaultDispatcher;
					CoroutineUtils.launch(scope, MainDispatcher.dispatcher, null, new ViewerActionBlock(viewerActivity, null, 0), 2);
				}
				break;
			case 1:
				if (viewerActivity.imageList.isEmpty()) return;
				if (viewerActivity.currentIndex >= 0 && viewerActivity.currentIndex < viewerActivity.imageList.size()) {
					LifecycleScope scope = CoroutineUtils.scopeOf(viewerActivity);
					DefaultDispatcher defaultDispatcher = DispatcherProvider.defaultDispatcher;
					CoroutineUtils.launch(scope, MainDispatcher.dispatcher, null, new ViewerLaunchBlock(viewerActivity, null, 1), 2);
				}
				break;
			case 2:
				if (viewerActivity.imageList.isEmpty()) return;
				if (viewerActivity.currentIndex >= 0 && viewerActivity.currentIndex < viewerActivity.imageList.size() && !viewerActivity.folderNames.isEmpty()) {
					CharSequence[] itemArr = (CharSequence[]) viewerActivity.folderNames.toArray(new CharSequence[0]);
					AlertDialogBuilder builder = new AlertDialogBuilder(viewerActivity, 0).setTitle(viewerActivity.getString(R.string.choose_folder));
					ClickHandler handler = new ClickHandler(viewerActivity, 5, itemArr);
					DialogParams params = builder.params;
					params.items = itemArr;
					params.onClickListener = handler;
					builder.create().show();
				}
				break;
			case 3:
				if (viewerActivity.imageList.isEmpty()) return;
				if (viewerActivity.currentIndex >= 0 && viewerActivity.currentIndex < viewerActivity.imageList.size()) {
					LifecycleScope scope = CoroutineUtils.scopeOf(viewerActivity);
					DefaultDispatcher defaultDispatcher = DispatcherProvider.defaultDispatcher;
					CoroutineUtils.launch(scope, MainDispatcher.dispatcher, null, new ViewerActionBlock(viewerActivity, null, 1), 2);
				}
				break;
			default:
				ImageViewerActivity.handleClick(viewerActivity);
		}
	}
}
