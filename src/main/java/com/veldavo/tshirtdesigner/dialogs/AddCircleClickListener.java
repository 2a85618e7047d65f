package com.veldavo.tshirtdesigner.dialogs;

import android.view.View;

import com.veldavo.tshirtdesigner.MainActivity;

/**
 * Add circle button handler, which adds an ellipse through the activity.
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
        // Adds an ellipse to the current side.
        activity.addEllipse();
    }

}
