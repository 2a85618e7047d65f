/*
 * Finds the four add buttons in the activity's layout and gives each its own click listener. The
 * shape and image listeners call the activity directly, and the text listener opens an input
 * dialog first.
 */
package com.veldavo.tshirtdesigner.dialogs;

import android.widget.Button;

import com.veldavo.tshirtdesigner.MainActivity;
import com.veldavo.tshirtdesigner.R;

public class AddButtonsController {
    private Button addCircleButton;
    private Button addImageButton;
    private Button addRectButton;
    private Button addTextButton;

    /**
     * The activity's layout must already hold all four ids, since each lookup result is used
     * without a null check.
     */
    public AddButtonsController(MainActivity activity) {

        addTextButton = (Button) activity.findViewById(R.id.add_text_button);
        addImageButton = (Button) activity.findViewById(R.id.add_image_button);
        addRectButton = (Button) activity.findViewById(R.id.add_rect_button);
        addCircleButton = (Button) activity.findViewById(R.id.add_circle_button);

        addTextButton.setOnClickListener(new AddTextClickListener(this, activity));

        addImageButton.setOnClickListener(new AddImageClickListener(this, activity));

        addRectButton.setOnClickListener(new AddRectClickListener(this, activity));

        addCircleButton.setOnClickListener(new AddCircleClickListener(this, activity));
    }

}
