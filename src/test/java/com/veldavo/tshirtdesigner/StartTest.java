/*
 * Tests app start-up. A first launch stores and shows "My Design 1" with an empty object list on
 * the shirt front. A new design stays current across a full teardown and relaunch. A tablet
 * configuration puts the panels beside the canvas without the phone control panel.
 */
package com.veldavo.tshirtdesigner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.veldavo.tshirtdesigner.database.DesignSummary;
import com.veldavo.tshirtdesigner.dialogs.GarmentPanel;
import com.veldavo.tshirtdesigner.shirts.ShirtFront;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstLaunchStoresMyDesign1AndRelaunchReopensTheLastDesign() {
        ActivityController<MainActivity> first = Ui.launch();
        MainActivity activity = first.get();

        // A first launch stores exactly one design.
        ArrayList<DesignSummary> designs = activity.designStore.listDesigns();
        assertEquals(1, designs.size());
        assertEquals("My Design 1", designs.get(0).designName);
        assertEquals("My Design 1", ((TextView) activity.findViewById(R.id.current_design_title)).getText().toString());
        assertTrue(App.getInstance().currentShirt instanceof ShirtFront);
        assertNotNull(App.getInstance().tshirtBitmap);
        assertEquals(0, ((ListView) activity.findViewById(R.id.tshirt_objects_list_view)).getCount());

        activity.createNewDesign("Second design");
        // The full pause, stop and destroy sequence runs before the second launch, so the next
        // screen must reload the last design.
        first.pause().stop().destroy();

        MainActivity again = Ui.launch().get();
        assertEquals("Second design", App.getInstance().design.getDesignName());
        assertEquals("Second design", ((TextView) again.findViewById(R.id.current_design_title)).getText().toString());
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-xlarge-land")
    public void onATabletThePanelsStandBesideTheCanvasWithoutThePhoneButtons() {
        MainActivity activity = Ui.launch().get();
        // Under these qualifiers the activity sets devType to 1.
        assertEquals(1, activity.devType);
        // This layout has no phone control panel at all, not just a hidden one.
        assertNull(activity.findViewById(R.id.phone_control_panel));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_control_panel).getVisibility());

        Ui.click(activity, R.id.tshirt_color_navy);
        assertEquals(GarmentPanel.navy, App.getInstance().design.getTshirtColor());
        Ui.click(activity, R.id.add_rect_button);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.item_options_panel).getVisibility());
    }
}
