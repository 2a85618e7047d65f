/*
 * Forwards each tap on the add-image button straight to MainActivity.pickImage and does nothing
 * else.
 */
package com.veldavo.tshirtdesigner.dialogs;

import android.view.View;

import com.veldavo.tshirtdesigner.MainActivity;

class AddImageClickListener implements View.OnClickListener {
    private final MainActivity activity;
    final AddButtonsController owner;

    AddImageClickListener(AddButtonsController controller, MainActivity activity) {
        owner = controller;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pickImage();
    }

}
