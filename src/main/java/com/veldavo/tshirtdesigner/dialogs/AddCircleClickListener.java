package com.veldavo.tshirtdesigner.dialogs;

import android.view.View;

import com.veldavo.tshirtdesigner.MainActivity;

/**
 * Add circle button handler, which calls the activity's gallery action.
 */
class AddCircleClickListener implements View.OnClickListener {
    private final MainActivity activity;
    final AddButtonsController owner;

    AddCircleClickListener(AddButtonsController controller, MainActivity activity) {
        owner = controller;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Starts the activity's gallery flow.
        activity.addFromGallery();
    }

}
