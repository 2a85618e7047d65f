/*
 * Binds the list view of design items to an adapter over App's currentTshirtItemsList and routes
 * row taps to ItemSelectListener. The move listeners call refreshAdapter after they reorder that
 * list.
 */
package com.veldavo.tshirtdesigner.dialogs;

import android.widget.ListView;

import com.veldavo.tshirtdesigner.App;
import com.veldavo.tshirtdesigner.MainActivity;
import com.veldavo.tshirtdesigner.R;
import com.veldavo.tshirtdesigner.adapters.DrawableItemAdapter;

public class ItemsListController {

    private DrawableItemAdapter adapter;
    private ListView listView;

    MainActivity activity;

    public ItemsListController(MainActivity activity) {
        this.activity = activity;

        initListView();
    }


    public void initListView() {
        listView = (ListView) activity.findViewById(R.id.tshirt_objects_list_view);
        // Calling initListView again builds a new adapter over the list that App holds at that
        // time.
        adapter = new DrawableItemAdapter(activity, R.layout.listview_item_row, App.getInstance().design.currentTshirtItemsList);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new ItemSelectListener(this));
    }

    public void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }
}
