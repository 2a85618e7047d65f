/*
 * Manages two overlay panels on layouts that contain a phone control panel, with one toggle button
 * per panel. The toggle listeners read and write the shared shown flags and call hidePanels first,
 * so at most one panel is visible after any toggle.
 */
package com.veldavo.tshirtdesigner.dialogs;

import android.view.View;
import android.widget.Button;

import com.veldavo.tshirtdesigner.MainActivity;
import com.veldavo.tshirtdesigner.R;

public class ControlPanelController {
    /**
     * These flags track which panel is up; the toggle listeners set them, and hidePanels clears
     * both.
     */
    Boolean viewControlShown = false;

    Boolean itemControlShown = false;

    private MainActivity activity;
    private Button showViewControlButton;
    private Button showItemControlButton;
    View viewControlPanel;
    View controlsGroup;

    public ControlPanelController(MainActivity activity) {
        this.activity = activity;

        // Without the phone panel the constructor returns early and the button and panel fields
        // stay null, so the other methods must not be called on such layouts.
        if (activity.findViewById(R.id.phone_control_panel) == null) {
            return;
        }

        showViewControlButton = (Button) activity.findViewById(R.id.show_view_control);
        showItemControlButton = (Button) activity.findViewById(R.id.show_item_control);
        viewControlPanel = activity.findViewById(R.id.view_control_panel);
        controlsGroup = activity.findViewById(R.id.controls_group);

        controlsGroup.setOnClickListener(new ControlsGroupClickListener(this));

        viewControlPanel.setOnClickListener(new ViewControlPanelClickListener(this));

        showViewControlButton.setOnClickListener(new ShowViewControlListener(this, activity));

        showItemControlButton.setOnClickListener(new ShowItemControlListener(this, activity));

    }

    /**
     * Puts the shirt view back on top and hides both panels, whichever one was shown.
     */
    final void hidePanels(MainActivity activity) {
        activity.tshirtView.bringToFront();
        activity.tshirtView.invalidate();
        controlsGroup.setVisibility(View.INVISIBLE);
        viewControlPanel.setVisibility(View.INVISIBLE);
        viewControlShown = false;
        itemControlShown = false;
    }

    public void disableItemControl() {
        showItemControlButton.setEnabled(false);
    }

    /**
     * Hides the item controls group, if it is shown.
     */
    public void hideItemControls(MainActivity activity) {
        // Leaves the view panel untouched, and does nothing when the item group is not flagged as
        // shown.
        if (itemControlShown) {
            activity.tshirtView.bringToFront();
            activity.tshirtView.invalidate();
            controlsGroup.setVisibility(View.INVISIBLE);
            itemControlShown = false;
        }
    }

    public void enableItemControl() {
        showItemControlButton.setEnabled(true);

    }


}
