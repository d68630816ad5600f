package kk.document;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.cardview.widget.CardView;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;


import inno.gallerylocker.R;

import java.io.File;
import java.util.ArrayList;

import kk.document.model.DocFile;
import unnamed.BaseActivity;
import unnamed.FileLockerUtils;

/**
 * The second step of DocsListActivity: one folder's documents; the picked ones go back to it
 * (result 1111 with the picks in "childlist"), which locks them.
 */
public class DocChildListActivity extends BaseActivity {
	private final String tag = "DocChildListActivity";
	private ListView listView;
	private TextView titleText;
	private DocChildAdapter adapter;
	private ArrayList<DocFile> childList = new ArrayList<DocFile>();
	private String folderName;
	private ArrayList<DocFile> selectedItems = new ArrayList<DocFile>();
	private Button lockButton;
    private boolean selectAllFlag;

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.docschildlist_activity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.my_awesome_toolbar);
        setSupportActionBar(toolbar);
		titleText = (TextView) findViewById(R.id.topbar_title);
		configureActionBar(getSupportActionBar());
		listView = (ListView) findViewById(R.id.imageList);
		listView.setOnItemClickListener(new ItemClickListener());
		lockButton = (Button) findViewById(R.id.lockBut);
		selectAllFlag = true;
		// The file list arrives in the intent; the adapter reads this same list, so selection
		// flags are set on these objects.
		childList = (ArrayList<DocFile>) getIntent().getSerializableExtra("childlist");
		folderName = getIntent().getStringExtra("foldername");
        titleText.setText(folderName);
		refreshList();
	}

    @Override
	public void onBackPressed() {
		// With a selection active, back clears it instead of leaving the screen.
		if(selectedItems.size() == 0) super.onBackPressed();
        else clearSelection();
	}

	private class DocChildAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		public DocChildAdapter(Activity activity) {
			inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return childList.size();
		}

		@Override
		public Object getItem(int position) {
			return childList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View vi = convertView;
			ViewHolder holder;

			if (convertView == null) {
				holder = new ViewHolder();
				vi = inflater.inflate(R.layout.docchildlist_items, null);
				holder.parentLayout = (CardView) vi.findViewById(R.id.parent_layout);
				holder.thumbnail = (ImageView) vi.findViewById(R.id.imageview1);
				holder.dullOverlay = (ImageView) vi.findViewById(R.id.dullOverlay);
				holder.indicator = (ImageView) vi.findViewById(R.id.indicatorImg);
				holder.titleText = (TextView) vi.findViewById(R.id.titleTxt);
				holder.fileSizeText = (TextView) vi.findViewById(R.id.filesizeTxt);

				vi.setTag(holder);
			} else
				holder = (ViewHolder) convertView.getTag();

			DocFile docItem = childList.get(position);
			holder.titleText.setText(docItem.getFileName());
			holder.fileSizeText.setText(docItem.getFileSize());
			holder.thumbnail.setImageResource(FileLockerUtils.getDocIconResource(docItem.getFileName()));

            // Recycled rows carry the previous item's state, so both branches set the indicator
            // and the background.
            if (docItem.isSelected()) {
                holder.indicator.setVisibility(View.VISIBLE);
                holder.parentLayout.setBackgroundResource(R.color.list_selection_bg_color);
            } else {
                holder.indicator.setVisibility(View.GONE);
                holder.parentLayout.setBackgroundResource(android.R.color.white);
            }
            holder.dullOverlay.setVisibility(docItem.isSelected() ? View.VISIBLE : View.GONE);

			return vi;
		}

		private class ViewHolder {
            CardView parentLayout;
			ImageView thumbnail;
			ImageView dullOverlay;
			ImageView indicator;
			TextView titleText;
			TextView fileSizeText;

		}
	}

    private void refreshList() {
        // The first call creates and attaches the adapter; later calls, such as after a
        // configuration change, only redraw it.
        if (adapter == null) {
            adapter = new DocChildAdapter(this);
            listView.setAdapter(adapter);
        } else adapter.notifyDataSetChanged();
    }

	private class ItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
								long id) {
			DocFile docItem = childList.get(position);
			// The tapped row is updated in place; getView draws the same selected state when rows
			// are rebound.
			ImageView optionIcon = (ImageView) view
					.findViewById(R.id.indicatorImg);
            CardView cardview = (CardView) view.findViewById(R.id.parent_layout);
			ImageView dullOverlay = (ImageView) view.findViewById(R.id.dullOverlay);
			
			if(docItem.isSelected()){
				docItem.setSelected(false);
                cardview.setBackgroundResource(android.R.color.white);
				optionIcon.setVisibility(View.GONE);
				dullOverlay.setVisibility(View.GONE);
				selectedItems.remove(docItem);
			}
			else{
				docItem.setSelected(true);
                cardview.setBackgroundResource(R.color.list_selection_bg_color);
				optionIcon.setVisibility(View.VISIBLE);
				dullOverlay.setVisibility(View.VISIBLE);
				Animation zoomInAnim = AnimationUtils.loadAnimation(DocChildListActivity.this, R.anim.zoom_in);
				optionIcon.setAnimation(zoomInAnim);
				selectedItems.add(docItem);
			}
			updateSelectionUi();
		}
	}

    private void selectAll(MenuItem item){
        // The flag, not the current selection, picks the branch, so the first press always selects
        // everything even if some items are already selected.
        if(selectAllFlag){
            // Clearing first keeps items that were already selected from being added twice.
            selectedItems.clear();
            for (DocFile docFile : childList) {
                docFile.setSelected(true);
                selectedItems.add(docFile);
            }
            selectAllFlag = false;
        }
        else{
            for (DocFile docFile : childList) {
                docFile.setSelected(false);
                selectedItems.remove(docFile);
            }
            selectAllFlag = true;
        }
        item.setIcon(R.drawable.ic_action_select_all);
        adapter.notifyDataSetChanged();
        updateSelectionUi();
    }

    private void clearSelection() {
        for (DocFile docFile : childList) {
            docFile.setSelected(false);
            selectedItems.remove(docFile);
        }
        adapter.notifyDataSetChanged();
        updateSelectionUi();
    }

    private void showLockConfirm() {
        String msg = String.format(getString(R.string.you_are_selected_file_do_you_want_to_lock), selectedItems.size());
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        alertBuilder.setTitle(getString(R.string.lock));
        alertBuilder.setMessage(msg);
        alertBuilder.setNegativeButton(getString(R.string.cancel), null);
        alertBuilder.setPositiveButton(getString(R.string.lock), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The picks go back to DocsListActivity, which locks them.
                Intent intent = new Intent();
                intent.putExtra("childlist", selectedItems);
                setResult(1111, intent);
                finish();
            }
        });
        AlertDialog alertDialog = alertBuilder.create();
        alertDialog.show();
    }

	public void lockClicked(View view) {
		// With nothing selected, tapping lock does nothing.
		if (selectedItems.size() > 0) {
            showLockConfirm();
        }
	}

	private void updateSelectionUi(){
		// The title shows the selection count, or the folder name once nothing is selected.
		titleText.setText(selectedItems.size() > 0 ? String.format(
				getString(R.string.no_of_items_selected), selectedItems.size())
				: folderName);
        lockButton.setBackgroundResource(R.drawable.ic_lock);
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch(item.getItemId()) {
			case android.R.id.home:
                onBackPressed();
                break;
			case R.id.clh_selectall:
				selectAll(item);
				break;
		}
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.image_childlist_activity_menu, menu);
		return true;
	}

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        refreshList();
    }
}
