package com.veldavo.tshirtdesigner.dialogs;

import android.view.View;

import com.veldavo.tshirtdesigner.MainActivity;

/**
 * Add rect button handler, which calls the activity's clip art action.
 */
class AddRectClickListener implements View.OnClickListener {
    private final MainActivity activity;
    final AddButtonsController owner;

    AddRectClickListener(AddButtonsController controller, MainActivity activity) {
        owner = controller;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Starts the activity's clip art flow.
        activity.addClipArt();
    }

}
