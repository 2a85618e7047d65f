/*
 * Wires the design menu buttons in the main activity's layout to their listeners and holds the
 * state those listeners share: the title view, plus the adapter and dialog of the open-design
 * list. The email button starts disabled and dimmed. The constructor enables open and delete only
 * when the store holds more than one design, and the enable and disable methods let other code
 * toggle the pair later. showOpenDesignDialog offers a choice between a saved design and a new
 * one.
 */
package com.veldavo.tshirtdesigner.dialogs;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.veldavo.tshirtdesigner.MainActivity;
import com.veldavo.tshirtdesigner.R;
import com.veldavo.tshirtdesigner.adapters.TitleAdapter;
import com.veldavo.tshirtdesigner.checkout.EmailActivity;

public class DesignMenuController {
    TextView titleView;
    private Button openButton;
    private Button emailButton;
    private Button newButton;
    private Button renameButton;
    private Button deleteButton;
    /**
     * Filled by OpenDesignClickListener each time it builds its dialog, together with the dialog
     * field below.
     */
    TitleAdapter designsAdapter;
    private final int maxTitleLength = 20;
    AlertDialog dialog;

    public DesignMenuController(MainActivity act) {
        openButton = (Button) act.findViewById(R.id.open_design_button);
        emailButton = (Button) act.findViewById(R.id.email_design_button);
        emailButton.setEnabled(false);
        emailButton.setAlpha(0.4f);
        newButton = (Button) act.findViewById(R.id.new_design_button);
        renameButton = (Button) act.findViewById(R.id.rename_design_button);
        deleteButton = (Button) act.findViewById(R.id.delete_design_button);
        titleView = (TextView) act.findViewById(R.id.current_design_title);

        openButton.setOnClickListener(new OpenDesignClickListener(this, act));
        newButton.setOnClickListener(new NewDesignClickListener(this, act));
        renameButton.setOnClickListener(new RenameClickListener(this, act));
        deleteButton.setOnClickListener(new DeleteClickListener(this, act));
        emailButton.setOnClickListener(new OnlineRequiredClickListener(this, act));
        if (act.designStore.countDesigns() > 1) enableOpenAndDelete();   //If more than one design then open and delete buttons enabled.
    }



    public void enableOpenAndDelete() {
        openButton.setEnabled(true);
        deleteButton.setEnabled(true);
    }

    public void openEmailScreen(MainActivity act) {
        final Intent emailIntent = new Intent(act, EmailActivity.class);
        act.startActivity(emailIntent);

    }

    public void showDesignTitle(String title) {
        String displayTitle = title;
        // A title longer than 20 characters is cut to 20 and gets "..." appended, so a
        // 26-character title shows as 23 characters. A title of exactly 20 is shown unchanged.
        if (title.length() > maxTitleLength) {
            displayTitle = title.substring(0, maxTitleLength) + "...";
        }
        titleView.setText(displayTitle);
    }

    public void disableOpenAndDelete() {
        openButton.setEnabled(false);
        deleteButton.setEnabled(false);
    }

    public void showOpenDesignDialog(MainActivity act) {
        AlertDialog.Builder builder = new AlertDialog.Builder(act);

        LayoutInflater inflater = act.getLayoutInflater();
        View popupView = inflater.inflate(R.layout.open_or_new_design_dialog, null);

        ListView savedDesigns = (ListView) popupView.findViewById(R.id.saved_designs_list_view);
        Button newDesignButton = (Button) popupView.findViewById(R.id.start_new_design_button);

        TitleAdapter adapter = new TitleAdapter(act, R.layout.designs_list_row, act.designStore.listDesigns());
        savedDesigns.setAdapter(adapter);

        // Back presses and outside taps don't close this dialog. The pick and new-design listeners
        // set below both receive the created dialog.
        builder.setCancelable(false);
        builder.setView(popupView);
        AlertDialog openOrNew = builder.create();
        openOrNew.show();
        savedDesigns.setOnItemClickListener(new DesignPickListener(this, act, openOrNew));
        newDesignButton.setOnClickListener(new CreateClickListener(this, act, openOrNew));//implements a NEW DESIGN
    }



}
