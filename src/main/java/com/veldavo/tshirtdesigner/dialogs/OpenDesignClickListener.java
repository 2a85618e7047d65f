/*
 * Opens a cancelable dialog that lists the saved designs so the user can pick one to open. The
 * dialog and its adapter are stored on the DesignMenuController, so other code can reach the ones
 * currently shown.
 */
package com.veldavo.tshirtdesigner.dialogs;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.veldavo.tshirtdesigner.MainActivity;
import com.veldavo.tshirtdesigner.R;
import com.veldavo.tshirtdesigner.adapters.TitleAdapter;

class OpenDesignClickListener implements View.OnClickListener {
    final DesignMenuController owner;
    private final MainActivity activity;

    OpenDesignClickListener(DesignMenuController owner, MainActivity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        AlertDialog.Builder openBuilder = new AlertDialog.Builder(activity);

        LayoutInflater inflater = activity.getLayoutInflater();
        View popupView = inflater.inflate(R.layout.open_design_dialog, null);

        ListView savedDesigns = (ListView) popupView.findViewById(R.id.saved_designs_list_view);

        // A fresh adapter is built from listDesigns on every click, so the list shows what the
        // store holds at that moment. The previous adapter on the owner is replaced.
        owner.designsAdapter = new TitleAdapter(activity, R.layout.designs_list_row, activity.designStore.listDesigns());
        savedDesigns.setAdapter(owner.designsAdapter);
        // Item clicks go to ItemClickListener, which receives this listener and the activity.
        // Cancel goes to DismissListener.
        savedDesigns.setOnItemClickListener(new ItemClickListener(this, activity));

        openBuilder.setCancelable(true);
        openBuilder.setTitle("Open design:");
        openBuilder.setNegativeButton("Cancel", new DismissListener(this));
        openBuilder.setView(popupView);

        // owner.dialog always refers to the most recently built open dialog.
        owner.dialog = openBuilder.create();
        owner.dialog.show();
    }
}
