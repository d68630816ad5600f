package kk.imagelocker;

import android.animation.Animator;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import inno.gallerylocker.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import unnamed.AppHelpers;
import unnamed.FolderResolver;
import unnamed.ItemAdapter;
import unnamed.TrashActionTask;
import unnamed.TrashItem;
import unnamed.TrashLoadCoroutineKt;
import unnamed.TrashLoader;

/** The trash: deleted images, videos and documents. */
public class TrashActivity extends FolderResolver {

	public static int sharedState;

	/** The selection, keyed by the items' ids. */
	public final LinkedHashMap<String, TrashItem> selectedItems = new LinkedHashMap<>();
	public List<TrashItem> itemList = new ArrayList<>();
	public boolean selectionMode;
	public ItemAdapter adapter;
	public Binding binding;

	Button deleteButton, restoreButton;
	RelativeLayout bottomBar;

	/** The views of trash_activity the coroutines use. */
	public static final class Binding {
		public final ProgressBar progressBar;
		public final TextView emptyText;
		public final RecyclerView recyclerView;

		Binding(TrashActivity activity) {
			progressBar = activity.findViewById(R.id.progressBar);
			emptyText = activity.findViewById(R.id.emptyText);
			recyclerView = activity.findViewById(R.id.recyclerView);
		}
	}

	/** Every trash row, read by TrashLoader mode 0 (it never suspends). */
	@SuppressWarnings("unchecked")
	public List<TrashItem> getTrashedItems() {
		return (List<TrashItem>) new TrashLoader(this, null, 0).invokeSuspend(Unit.INSTANCE);
	}

	public void refreshList() {
		BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getMain(), CoroutineStart.DEFAULT, (Function2) (scope, continuation) -> TrashLoadCoroutineKt.showList(this, (Continuation) continuation));
	}

	public void refreshMenu() {
		invalidateOptionsMenu();
		updateSelectionViews();
	}

	public void updateSelectionViews() {
		if (selectedItems.size() > 0) {
			// The visibility checks stop the slide animation from replaying on every selection
			// change. GONE is set only once the slide-out has finished.
			if (bottomBar.getVisibility() == View.GONE) {
				bottomBar.setVisibility(View.VISIBLE);
				YoYo.with(Techniques.SlideInUp).duration(300).playOn(bottomBar);
			}
		} else {
			if (bottomBar.getVisibility() == View.VISIBLE) {
				YoYo.with(Techniques.SlideOutDown).duration(300).onEnd(new YoYo.AnimatorCallback() {
					@Override
					public void call(Animator animator) {
						bottomBar.setVisibility(View.GONE);
					}
				}).playOn(bottomBar);
			}
		}
	}

	public void deleteClick() {
		if (selectedItems.size() == 0) {
			Toast.makeText(TrashActivity.this, getString(R.string.there_are_no_image_file_selected), Toast.LENGTH_SHORT).show();
		} else {
			new TrashActionTask(this, 1).invoke();
		}
	}

	public void restoreClick() {
		if (selectedItems.size() > 0) {
			String restoreMsg = String.format(getString(R.string.you_are_selected_file_do_you_want_to_restore),
					selectedItems.size());
			AppHelpers.showConfirmDialog(this, getString(R.string.restore), restoreMsg, getString(R.string.restore), new TrashActionTask(this, 0));
		} else
			Toast.makeText(TrashActivity.this, getString(R.string.there_are_no_image_file_selected), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trash_activity);

		Toolbar toolbar = (Toolbar) findViewById(R.id.my_awesome_toolbar);
		setSupportActionBar(toolbar);
		configureActionBar(getSupportActionBar());
		getSupportActionBar().setTitle(getString(R.string.trash));

		bottomBar = (RelativeLayout) findViewById(R.id.bottom);
		deleteButton = (Button) findViewById(R.id.delete_but);
		restoreButton = (Button) findViewById(R.id.restore_but);
		binding = new Binding(this);

		deleteButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				deleteClick();
			}
		});

		restoreButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				restoreClick();
			}
		});

		getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
			@Override
			public void handleOnBackPressed() {
				// Back first clears an active selection; only with nothing selected does it leave
				// the screen.
				if (selectedItems.size() > 0) {
					selectionMode = false;
					selectedItems.clear();
					if (adapter != null)
						adapter.notifyDataSetChanged();
					refreshMenu();
				} else
					finish();
			}
		});
		refreshList();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.trash_image_childlist_activity_menu, menu);
		menu.findItem(R.id.clh_selectall).setVisible(!itemList.isEmpty());
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.clh_selectall) {
			BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getMain(), CoroutineStart.DEFAULT, (Function2) (scope, continuation) -> TrashLoadCoroutineKt.toggleSelectAll(this, (Continuation) continuation));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
