/*
 * Toggles the item controls group. A tap while it is shown hides all panels; otherwise both panels
 * are hidden and the group alone is raised and shown.
 */
package com.veldavo.tshirtdesigner.dialogs;

import android.view.View;

import com.veldavo.tshirtdesigner.MainActivity;

class ShowItemControlListener implements View.OnClickListener {
    private final MainActivity activity;
    final ControlPanelController owner;

    ShowItemControlListener(ControlPanelController controller, MainActivity activity) {
        owner = controller;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (owner.itemControlShown) {
            owner.hidePanels(activity);
        } else {
            // Clearing first also closes the view panel, so tapping here with the view panel open
            // leaves only the item group visible.
            owner.hidePanels(activity);
            owner.controlsGroup.bringToFront();
            owner.controlsGroup.invalidate();
            owner.controlsGroup.setVisibility(View.VISIBLE);
            owner.itemControlShown = true;
        }
    }
}
