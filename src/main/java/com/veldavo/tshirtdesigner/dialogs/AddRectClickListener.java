package com.veldavo.tshirtdesigner.dialogs;

import android.view.View;

import com.veldavo.tshirtdesigner.MainActivity;

/**
 * Add rect button handler, which adds a rectangle through the activity.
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
        // Adds a rectangle to the current side.
        activity.addRectangle();
    }

}
