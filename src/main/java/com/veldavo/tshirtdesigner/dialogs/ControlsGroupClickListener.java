/*
 * Does nothing on a tap, but being set as the listener makes the controls group clickable, so taps
 * stop there.
 */
package com.veldavo.tshirtdesigner.dialogs;

import android.view.View;

class ControlsGroupClickListener implements View.OnClickListener {
    final ControlPanelController owner;

    ControlsGroupClickListener(ControlPanelController controller) {
        owner = controller;
    }

    @Override
    public void onClick(View v) {
    }

}
