/*
 * Hosts two ImageFragment pages, images at position 0 and videos at position 1, in a pager with
 * matching tabs, and routes the toolbar menu to them or to other screens. The fragment fields are
 * set only when the pager asks for a page, so either may still be null. Menu actions that touch
 * them pick the fragment of the current page or skip null ones. Other work runs as
 * GalleryMainCoroutine jobs in the lifecycle scope, which are cancelled with the activity.
 * purchaseInfo is built in onCreate and disconnected in onDestroy.
 */
package kk.gallerylock;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import inno.gallerylocker.R;

import kk.document.DocChildListHiddenActivity;
import kk.imagelocker.ImageFragment;
import kk.imagelocker.TrashActivity;
import kk.settings.SettingActivity;

import kotlin.Unit;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import unnamed.AppHelpers;
import unnamed.BillingConnection;
import unnamed.CallbackDispatcher;
import unnamed.ClickHandler;
import unnamed.FolderResolver;
import unnamed.GalleryMainCoroutine;
import unnamed.ResultCollector;
import unnamed.PurchaseManager;

/**
 * The main screen with the album tabs: images (firstFragment) and videos (secondFragment), each
 * made when the pager first shows it. The header shows the file count of the open tab.
 */
public class GalleryMainActivity extends FolderResolver {
    public ImageFragment firstFragment;
    public ImageFragment secondFragment;
    public Binding binding;
    public HeaderBinding headerBinding;
    /**
     * Set when the menu is built; it stays null until onCreateOptionsMenu has run.
     */
    public MenuItem menuItem;
    public PurchaseManager purchaseInfo;

    /** The views of gallery_main_activity. */
    public static final class Binding {
        public final View root;
        public final MaterialToolbar toolbar;
        public final View headerText;
        public final TabLayout tabs;
        public final ViewPager2 viewPager;

        Binding(View root) {
            this.root = root;
            toolbar = root.findViewById(R.id.toolbar);
            headerText = root.findViewById(R.id.headerText);
            tabs = root.findViewById(R.id.tabs);
            viewPager = root.findViewById(R.id.viewPager);
        }
    }

    /** The premium entry of the header. */
    public static final class HeaderBinding {
        public final View premiumText;

        HeaderBinding(View root) {
            premiumText = root.findViewById(R.id.premiumText);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = new Binding(getLayoutInflater().inflate(R.layout.gallery_main_activity, null));
        // The header is looked up in the same root as the main views, so premiumText must be
        // inside gallery_main_activity.
        headerBinding = new HeaderBinding(binding.root);
        setContentView(binding.root);
        updateWinInsets(binding.root);
        setSupportActionBar(binding.toolbar);
        binding.viewPager.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                // Only position 0 gives the images page; any other position, which with two pages
                // means 1, gives videos.
                if (position == 0) {
                    firstFragment = ImageFragment.newInstance(true);
                    return firstFragment;
                }
                secondFragment = ImageFragment.newInstance(false);
                return secondFragment;
            }

            @Override
            public int getItemCount() {
                return 2;
            }
        });
        // Tab titles follow the same positions as createFragment: 0 is images and 1 is videos.
        new TabLayoutMediator(binding.tabs, binding.viewPager,
                (tab, position) -> tab.setText(position == 0 ? R.string.images : R.string.videos)).attach();
        // Scrolling the pager shows the count of the tab it settles on.
        binding.viewPager.registerOnPageChangeCallback(new CallbackDispatcher(this, 2));

        LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(this);
        // Three jobs start here. Two run on the main thread, queued in launch order, and one runs
        // on the IO dispatcher in parallel with them.
        BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new GalleryMainCoroutine(this, null, 4));
        BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new GalleryMainCoroutine(this, null, 0));
        BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new GalleryMainCoroutine(this, null, 5));

        purchaseInfo = new PurchaseManager();
        // purchaseInfo gets both payload and store before job 6 is launched below.
        purchaseInfo.payload = this;
        purchaseInfo.store = new BillingConnection(purchaseInfo);
        BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new GalleryMainCoroutine(this, null, 6));
    }

    @Override
    public void onDestroy() {
        // onCreate always builds purchaseInfo, so it is non-null here.
        purchaseInfo.disconnect();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.gallery_main_menu, menu);
        menuItem = menu.findItem(R.id.premium);
        // Job 7 is launched only after menuItem is stored, and it runs again each time the menu is
        // rebuilt.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getMain(), CoroutineStart.DEFAULT, new GalleryMainCoroutine(this, null, 7));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.add_images) {
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getMain(), CoroutineStart.DEFAULT, new GalleryMainCoroutine(this, null, 2));
        } else if (id == R.id.add_videos) {
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getMain(), CoroutineStart.DEFAULT, new GalleryMainCoroutine(this, null, 3));
        } else if (id == R.id.new_album) {
            (binding.viewPager.getCurrentItem() == 0 ? firstFragment : secondFragment).addNewFolderClick();
        } else if (id == R.id.premium) {
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getMain(), CoroutineStart.DEFAULT, new GalleryMainCoroutine(this, null, 1));
        } else if (id == R.id.documents) {
            openScreen(DocChildListHiddenActivity.class);
        } else if (id == R.id.trash) {
            openScreen(TrashActivity.class);
        } else if (id == R.id.settings) {
            openScreen(SettingActivity.class);
        } else if (id == R.id.sort) {
            // The saved sort_order_new index, 0 when never set, seeds the collector and is shown
            // checked. The collector is also the choice listener, and ClickHandler 1 receives it
            // on OK. Cancel has no listener, so it only closes the dialog.
            ResultCollector collector = new ResultCollector(AppHelpers.getPreferences(this).getInt("sort_order_new", 0));
            new MaterialAlertDialogBuilder(this, 0)
                    .setTitle(getString(R.string.sort_by))
                    .setSingleChoiceItems(getResources().getStringArray(R.array.sort_orders), collector.value, collector)
                    .setPositiveButton(getString(R.string.ok), new ClickHandler(this, 1, collector))
                    .setNegativeButton(getString(R.string.cancel), null)
                    .create().show();
        }
        // Every branch falls through to here, so super's result is returned even for items handled
        // above.
        return super.onOptionsItemSelected(item);
    }

    /** Opens one of the app's own screens from the menu; back here, both tabs list again. */
    private void openScreen(Class<?> screen) {
        started = false;
        launchForResult(new Intent(this, screen), result -> {
            // Either tab may not exist yet, so null fragments are skipped. Both tabs are refreshed
            // whichever screen was opened, before the result code is handled.
            for (ImageFragment fragment : new ImageFragment[]{firstFragment, secondFragment}) {
                if (fragment != null) {
                    fragment.refresh();
                }
            }
            handleResultCode(((ActivityResult) result).getResultCode());
            return Unit.INSTANCE;
        });
    }
}
