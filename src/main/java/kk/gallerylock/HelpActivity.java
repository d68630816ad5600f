/*
 * Builds one HelpItem per entry of help_titles, paired by index with help_descriptions, all
 * sharing one picture, and shows them in a vertical list. All items are added before the adapter
 * is created and set, so the first layout already sees the full list.
 */
package kk.gallerylock;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import inno.gallerylocker.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseActivity;
import unnamed.HelpItem;
import unnamed.ListAdapter;

/** How the app is used: topics that expand to their description and picture. */
public class HelpActivity extends BaseActivity {
    public final List<HelpItem> helpItems = new ArrayList<>();
    public int imageWidth;
    public int imageHeight;
    public ListAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_activity);
        updateWinInsets(findViewById(R.id.root));
        setSupportActionBar(findViewById(R.id.tool_bar));
        configureActionBar(getSupportActionBar());
        getSupportActionBar().setTitle(R.string.help);
        // Pictures are square at half the screen width: a 1080-pixel-wide screen gives 540 by 540.
        imageWidth = getResources().getDisplayMetrics().widthPixels / 2;
        imageHeight = imageWidth;
        String[] titles = getResources().getStringArray(R.array.help_titles);
        String[] descriptions = getResources().getStringArray(R.array.help_descriptions);
        // The loop runs over titles, so help_descriptions needs at least as many entries. A
        // shorter array throws ArrayIndexOutOfBoundsException, and extra descriptions are ignored.
        for (int i = 0; i < titles.length; i++) {
            helpItems.add(new HelpItem(titles[i], descriptions[i], R.drawable.help_image));
        }
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ListAdapter(this, 1);
        recyclerView.setAdapter(adapter);
    }
}
