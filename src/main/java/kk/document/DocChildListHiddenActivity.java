package kk.document;

import android.content.Intent;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import androidx.activity.result.ActivityResult;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import inno.gallerylocker.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import unnamed.ActionModeCallback;
import unnamed.ActivityBinding;
import unnamed.ChildListCallback;
import unnamed.DebugFlags;
import unnamed.DocAdapter;
import unnamed.DocItem;
import unnamed.DocumentListCoroutine;
import unnamed.FolderResolver;
import unnamed.LoadingDialogTaskKt;
import unnamed.StorageHelper;

/**
 * The locked documents: tap opens one, long press starts the selection (action mode) whose bar
 * unlocks, deletes (to the trash) or shares it; the menu's add opens DocsListActivity.
 */
public class DocChildListHiddenActivity extends FolderResolver {
    public static int selectedCount;
    public ActionMode actionMode;
    public boolean isActionModeActive;
    public boolean isDirty;
    public boolean allSelected;
    public ActivityBinding binding;
    public final Map<String, DocItem> selectedItems = new LinkedHashMap<>();
    public ArrayList<DocItem> items = new ArrayList<>();
    public DocAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.doc_child_list_hidden_activity);
        setSupportActionBar(findViewById(R.id.my_awesome_toolbar));
        configureActionBar(getSupportActionBar());
        getSupportActionBar().setTitle(R.string.documents);
        binding = new ActivityBinding(this);
        ((RecyclerView) binding.recyclerView).setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.unlockimages_but).setOnClickListener(v -> {
            if (!selectedItems.isEmpty()) {
                run(new DocumentListCoroutine(this, 0));
            }
        });
        findViewById(R.id.delete_but).setOnClickListener(v -> {
            if (!selectedItems.isEmpty()) {
                run(new DocumentListCoroutine(this, 1));
            }
        });
        findViewById(R.id.shareBut).setOnClickListener(v -> {
            if (!selectedItems.isEmpty()) {
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> LoadingDialogTaskKt.shareSelected(this, (Continuation) c));
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // The list is reloaded from the database on every start.
        run(new DocumentListCoroutine(this, 2));
    }

    /** Runs a step of the screen on its lifecycle scope (main thread). */
    public void run(DocumentListCoroutine step) {
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> step.invoke(scope, (Continuation) c));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.document_childlist_hidden_activity_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.clh_add) {
            started = false;
            launchForResult(new Intent(this, DocsListActivity.class), result -> {
                handleResultCode(((ActivityResult) result).getResultCode());
                return Unit.INSTANCE;
            });
            return true;
        }
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Starts the selection with the given document selected. */
    public void startSelection(DocItem item) {
        if (actionMode == null) {
            actionMode = startActionMode(new ActionModeCallback(this, 0));
        }
        selectedItems.put(item.id, item);
        refreshViews();
    }

    public void notifyRangeChanged(int start, int count) {
        if (adapter != null) {
            adapter.notifyItemRangeChanged(start, count);
        }
    }

    /** The selection count in the action mode's title; rows redrawn. */
    public void refreshViews() {
        selectedCount = selectedItems.size();
        if (actionMode != null) {
            actionMode.setTitle(selectedItems.isEmpty() ? getString(R.string.select_doc)
                    : String.format(getString(R.string.no_of_items_selected), selectedItems.size()));
        }
        notifyRangeChanged(0, items.size());
    }

    /**
     * Runs the step once the document's storage can be written: a document on the SD card needs
     * the card's granted folder first.
     */
    public void handlePath(String path, ChildListCallback callback) {
        String sdcard = StorageHelper.instance.getSdcardPath(this);
        if (!sdcard.isEmpty() && storageRootFor(path).startsWith(sdcard) && !DebugFlags.hasSdCardAccess(this)) {
            started = false;
            StorageHelper.showSdcardAccessDialog(this, result -> Unit.INSTANCE);
            return;
        }
        callback.invoke();
    }
}
