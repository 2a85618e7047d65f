/*
 * Empty handler, but setting it makes the view control panel clickable, so taps on the panel stop
 * there.
 */
package com.veldavo.tshirtdesigner.dialogs;

import android.view.View;

class ViewControlPanelClickListener implements View.OnClickListener {
    final ControlPanelController owner;

    ViewControlPanelClickListener(ControlPanelController controller) {
        owner = controller;
    }

    @Override
    public void onClick(View v) {
    }

}
