package kk.imagelocker;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.RecyclerView;

import inno.gallerylocker.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kk.dialogs.LoadingDialog;
import kk.gallerylock.GalleryMainActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import unnamed.AlbumItem;
import unnamed.ApiStatusSuspend;
import unnamed.ClickHandler;
import unnamed.ContinuationHandler;
import unnamed.CopyTask;
import unnamed.DeleteOrUnlockAction;
import unnamed.DependencyComponent;
import unnamed.FileLockerUtils;
import unnamed.GalleryItem;
import unnamed.ImageFragmentBinding;
import unnamed.ImageUnlocker;
import unnamed.MediaAdapter;
import unnamed.StringUtils;
import unnamed.SuspendCaseLambda;
import unnamed.SuspendingJob;

/**
 * One tab of the main screen: the albums of the locked images (isImage) or videos, read from the
 * "lockedfiles" rows of that type and grouped by album. Tapping an album opens it; its options
 * rename, unlock or delete it; with no album the empty text creates one.
 */
public class ImageFragment extends Fragment {
	final String TAG = "ImageFragment";
	public ImageFragmentBinding binding;
	public MediaAdapter adapter;
	public RecyclerView.ItemDecoration itemDecoration;
	public ArrayList<String> folderNames = new ArrayList<String>();
	public ArrayList<AlbumItem> allImages = new ArrayList<AlbumItem>();
	public List<AlbumItem> imageList = new ArrayList<AlbumItem>();
	/** The tab's cover map: album -> ["1" shown / "0" hidden, cover file id]. */
	public HashMap<String, ArrayList<String>> albumFiles = new HashMap<String, ArrayList<String>>();
	public boolean isImage;
	public boolean videoMode;
	private DisplayMetrics displayMetrics;
	/**
	 * This handler is created with the fragment, so the end of an unlock is handled on the main
	 * thread.
	 */
	Handler handler = new Handler();
	private int imageWidth;
	private int spaceValue;

	public GalleryMainActivity mainActivity;

	public static ImageFragment newInstance(boolean isImage) {
		ImageFragment fragment = new ImageFragment();
		Bundle arguments = new Bundle();
		arguments.putBoolean("is_image", isImage);
		fragment.setArguments(arguments);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isImage = requireArguments().getBoolean("is_image", true);
		videoMode = !isImage;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

		binding = ImageFragmentBinding.inflate(inflater, container, false);
		mainActivity = (GalleryMainActivity) getActivity();

		binding.textEmpty.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				addNewFolderClick();
			}
		});

		displayMetrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		// the grid's column count decides how many columns share the screen width
		imageWidth = displayMetrics.widthPixels / FileLockerUtils.getGridColumnCount(mainActivity, true);
		// A quarter of the per-column width becomes spacing, split around each tile. For example,
		// with a width of 1080 px and 3 columns, the share is 360 and spaceValue is 90.
		spaceValue = (imageWidth / 4);
		itemDecoration = new RecyclerView.ItemDecoration() {
			@Override
			public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
				outRect.set(spaceValue / 8, spaceValue / 8, spaceValue / 8, spaceValue / 8);
			}
		};

		return binding.root;
	}

	@Override
	public void onStart() {
		super.onStart();
		// onStart reloads on every return to the fragment, including coming back from
		// ImageChildListHiddenActivity.
		refresh();
	}

	/** Lists the albums again (ApiStatusSuspend.loadAlbums on the main dispatcher). */
	public void refresh() {
		BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getMain(), CoroutineStart.DEFAULT, (Function2) (scope, continuation) -> ApiStatusSuspend.INSTANCE.loadAlbums(this, (Continuation) continuation));
	}

	public GalleryItem buildCoverItem(ArrayList<String> coverFiles) {
		return (GalleryItem) new SuspendingJob(this, coverFiles, null, 7).invokeSuspend(Unit.INSTANCE);
	}

	public void clearAlbumCover(AlbumItem album) {
		new SuspendingJob(this, album, null, 6).invokeSuspend(Unit.INSTANCE);
	}

	public void addNewFolderClick() {

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(getString(R.string.create_new_folder));
		final AppCompatEditText editText = new AppCompatEditText(getActivity());
		editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
		builder.setView(editText);
		// An empty or known name is handled by ClickHandler 4; a new one becomes an album.
		builder.setPositiveButton(getString(R.string.create), new ClickHandler(new DependencyComponent(editText), 4, this));
		builder.setNegativeButton(getString(R.string.cancel), null);
		// Create the alert dialog
		AlertDialog alertDialog = builder.create();
		// Show the Alert Dialog box
		alertDialog.show();
	}

	/**
	 * Called on IO by the album load (ScreenStepCoroutine 8). allImages is rebuilt from the rows of this tab's type;
	 * folderNames holds every album, empty ones included.
	 */
	public void loadHiddenFilesFromDB() {
		// Both lists are cleared together so that the index pairing between folderNames and
		// allImages starts fresh.
		folderNames.clear();
		allImages.clear();
		SQLiteDatabase db = FileLockerUtils.getDatabase(mainActivity);
		try {
			String query = isImage ? "select * from lockedfiles where type='image'" : "select * from lockedfiles where type='video'";
			Cursor c = db.rawQuery(query, null);
			// If the query returns no rows, both lists stay empty and the empty text shows.
			if (c.getCount() > 0) {
				c.moveToFirst();
				do {
					GalleryItem bean = new GalleryItem(null, null, null);
					// Columns are read by position from "select *", so this assumes the table
					// order fileid, folder name, file name, thumbnail path, duration, size.
					bean.id = c.getString(0);
					bean.path = c.getString(1);
					bean.name = c.getString(2);
					bean.thumbnailPath = c.getString(3);
					bean.duration = c.getString(4);
					bean.size = c.getString(5);

					// folderNames and allImages grow together, so a folder's index in folderNames
					// is also its index in allImages. The else branch below depends on that to
					// find the child list.
					if (!folderNames.contains(c.getString(1))) {
						folderNames.add(c.getString(1));

						AlbumItem album = new AlbumItem();
						album.id = c.getString(0);
						album.name = c.getString(1);
						ArrayList<GalleryItem> albumItems = new ArrayList<GalleryItem>();
						// an empty file name marks a folder placeholder row
						if (!TextUtils.isEmpty(c.getString(2))) {
							albumItems.add(bean);
						}
						album.items = albumItems;
						allImages.add(album);
					} else {
						int index = folderNames.indexOf(c.getString(1));
						List<GalleryItem> albumItems = allImages.get(index).items;
						albumItems.add(bean);
					}

				} while (c.moveToNext());
			}
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
			Log.i("DB Error", e.toString());
		}
	}

	/** Opens the album's locked items; a changed album (1237) is bound again on return. */
	public void openAlbum(AlbumItem bean) {
		mainActivity.started = false;
		Intent in = new Intent(getActivity(), ImageChildListHiddenActivity.class);
		in.putExtra("foldername", bean.name);
		in.putStringArrayListExtra("allfolders", folderNames);
		in.putExtra("is_image_view", isImage);
		mainActivity.launchForResult(in, new ContinuationHandler(this, 6, bean));
	}

	public void showAlbumOptions(final AlbumItem bean) {

		// The item order must match the indices checked below, which map to the literal names
		// doLongClick compares.
		final CharSequence[] items = { getString(R.string.rename), getString(R.string.unlock_folder), getString(R.string.delete) };
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(getString(R.string.choose_option));

		builder.setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				if (item == 0) {
					doLongClick("Rename", bean);
				} else if (item == 1) {
					doLongClick("UnLock Folder", bean);
				} else if (item == 2) {
					doLongClick("Delete", bean);
				}
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * name must be one of the exact strings passed from the options menu. Any other value does
	 * nothing.
	 */
	private void doLongClick(String name, final AlbumItem bean) {
		if (name.equals("Delete")) {
			AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
			alert.setTitle(getString(R.string.warnig));
			alert.setMessage(String.format(getString(R.string.confirm_delete), bean.name));
			alert.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {

					SuspendCaseLambda delete = new SuspendCaseLambda(5, null, ImageFragment.this, bean.name, bean.items);
					BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(ImageFragment.this), Dispatchers.getMain(), CoroutineStart.DEFAULT, (Function2) (scope, continuation) -> delete.invoke(scope, (Continuation) continuation));
				}
			});
			alert.setNegativeButton(getString(R.string.no), null);
			alert.show();
		} else if (name.equals("Rename")) {
			final EditText input = new EditText(getActivity());
			new AlertDialog.Builder(getActivity()).setTitle(getString(R.string.enter_new_name)).setView(input)
					.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							String newName = input.getText().toString();
							// Only a fully empty input is rejected. Whitespace-only text passes
							// this check.
							if (newName.length() != 0) {
								if (folderNames.contains(newName.trim())) {
									Toast.makeText(getActivity(), getString(R.string.folder_already_exists), Toast.LENGTH_LONG).show();
								} else {
									// The rows and the cover entry move on IO (CopyTask 19), then
									// the albums are listed again so that the renamed rows
									// regroup under the new folder name.
									BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(ImageFragment.this), Dispatchers.getMain(), CoroutineStart.DEFAULT, new CopyTask(ImageFragment.this, newName, bean, null, 19));
								}
							}
						}
					}).setNegativeButton(getString(R.string.cancel), null).show();
		} else if (name.equals("UnLock Folder")) {
			AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
			alert.setTitle(getString(R.string.warnig));
			alert.setMessage(String.format(getString(R.string.are_you_sure_you_want_to_unLock), bean.name));
			alert.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					unlockAlbum(bean.items);
				}
			});
			alert.setNegativeButton(getString(R.string.no), null);
			alert.show();
		}
	}

	/**
	 * ImageUnlocker copies the items back to the device on IO; when it ends, the dialog closes and
	 * DeleteOrUnlockAction 1 reports and lists the albums again.
	 */
	private void unlockAlbum(final List<GalleryItem> items) {
		final LoadingDialog progressDialog = new LoadingDialog();
		StringUtils.setDialogArguments("message", getString(R.string.loading), "showAnimation", true, progressDialog);
		progressDialog.show(mainActivity.getSupportFragmentManager(), "");
		BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, (Function2) (scope, continuation) -> new ImageUnlocker(items, this, progressDialog).unlock((Continuation) continuation))
				.invokeOnCompletion(error -> {
					handler.post(() -> progressDialog.dismissThen(new DeleteOrUnlockAction(ImageFragment.this, 1)));
					return Unit.INSTANCE;
				});
	}
}
