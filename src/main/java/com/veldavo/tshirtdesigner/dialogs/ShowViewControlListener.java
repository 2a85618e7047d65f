/*
 * Toggles the view control panel. A tap while it is shown hides all panels; otherwise both are
 * hidden and the view panel alone is raised, shown and flagged.
 */
package com.veldavo.tshirtdesigner.dialogs;

import android.view.View;

import com.veldavo.tshirtdesigner.MainActivity;

class ShowViewControlListener implements View.OnClickListener {
    private final MainActivity activity;
    final ControlPanelController owner;

    ShowViewControlListener(ControlPanelController controller, MainActivity activity) {
        owner = controller;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (owner.viewControlShown) {
            owner.hidePanels(activity);
        } else {
            // The item group is closed before the view panel appears, so these toggles never leave
            // both flags set together.
            owner.hidePanels(activity);

            owner.viewControlPanel.bringToFront();
            owner.viewControlPanel.invalidate();
            owner.viewControlPanel.setVisibility(View.VISIBLE);
            owner.viewControlShown = true;
        }
    }
}
