/*
 * Drives the item options area of the main screen for whichever drawable item is selected. The
 * constructor looks up every panel, button, checkbox and seek bar once from the activity's layout.
 * showItemOptions then hides the type panels, shows the container and general controls, and
 * reveals the panels that fit the item's type, attaching fresh listeners bound to this panel and
 * the item. Package listeners call back through the update and picker methods to keep button
 * states current.
 */
package com.veldavo.tshirtdesigner.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.veldavo.tshirtdesigner.App;
import com.veldavo.tshirtdesigner.MainActivity;
import com.veldavo.tshirtdesigner.R;
import com.veldavo.tshirtdesigner.TshirtDesignV2;
import com.veldavo.tshirtdesigner.TshirtView;
import com.veldavo.tshirtdesigner.drawable_items.TshirtDrawableItemV2;

public class ItemOptionsPanel {
	/**
	 * Read directly by listeners in this package, for example to reach the tool controller or to
	 * invalidate the canvas after an edit.
	 */
	MainActivity activity;
	TshirtView canvas;
	
	private RelativeLayout itemOptionsPanel;
	private LinearLayout generalOptionsPanel;
	private LinearLayout textAndShapeOptionsPanel;
	private LinearLayout textOptionsPanel;
	private LinearLayout imageOptionsPanel;
	
	private TextView titleText;
	private Button changeTextButton;
	private Button changeFontButton;
	private Button changeTextColorButton;
	private Button changeTextOutlineColorButton;
	private Button deleteItemButton;
	private Button centerItemButton;
	private Button layerUpButton;
	private Button layerDownButton;
	private Button rotateClockwiseButton;
	private Button rotateCounterClockwiseButton;
	
	private TextView imageFileNameText;
	private CheckBox keepAspectRatioCheckBox;
	
	private SeekBar outlineThicknessSeekBar;
	
	public ItemOptionsPanel(MainActivity mainActivity, TshirtView canvas) {
		this.activity = mainActivity;
		this.canvas = canvas;
		
		itemOptionsPanel = (RelativeLayout) mainActivity.findViewById(R.id.item_options_panel);
		generalOptionsPanel = (LinearLayout) mainActivity.findViewById(R.id.general_item_options_panel);
		textAndShapeOptionsPanel = 
			(LinearLayout) mainActivity.findViewById(R.id.text_and_shape_common_item_options_panel);
		textOptionsPanel = (LinearLayout) mainActivity.findViewById(R.id.text_item_options_panel);
		imageOptionsPanel = (LinearLayout) mainActivity.findViewById(R.id.image_item_options_panel);
		
		titleText = (TextView) mainActivity.findViewById(R.id.item_control_panel_title);
		changeTextButton = (Button) mainActivity.findViewById(R.id.change_text_button);
		changeFontButton = (Button) mainActivity.findViewById(R.id.change_font_button);
		changeTextColorButton = (Button) mainActivity.findViewById(R.id.change_text_color_button);
		changeTextOutlineColorButton = (Button) mainActivity.findViewById(R.id.change_text_outline_color_button);
		deleteItemButton = (Button) mainActivity.findViewById(R.id.delete_item_button);
		centerItemButton = (Button) mainActivity.findViewById(R.id.center_item_button);
		layerUpButton = (Button) mainActivity.findViewById(R.id.layer_up_button);
		layerDownButton = (Button) mainActivity.findViewById(R.id.layer_down_button);
		rotateClockwiseButton = (Button) mainActivity.findViewById(R.id.rotate_clockwise);
		rotateCounterClockwiseButton = (Button) mainActivity.findViewById(R.id.rotate_c_clockwise);
		
		imageFileNameText = (TextView) mainActivity.findViewById(R.id.image_file_name);
		keepAspectRatioCheckBox = (CheckBox) mainActivity.findViewById(R.id.keep_aspect_ratio);
		
		outlineThicknessSeekBar = (SeekBar) mainActivity.findViewById(R.id.outline_thickness);
	}
	
	/**
	 * Opens a colour picker seeded with the given colour. The chosen colour goes to a listener
	 * bound to this panel; the outline variant below differs only in its listener.
	 */
	void showTextColorPicker(int currentColor) {
		new yuku.ambilwarna.AmbilWarnaDialog(activity, currentColor, new FillColorPickerListener(this)).show();
	}
	
	void showOutlineColorPicker(int currentColor) {
		new yuku.ambilwarna.AmbilWarnaDialog(activity, currentColor, new OutlineColorPickerListener(this)).show();
	}
	
	private void showImageOptions(TshirtDrawableItemV2 item, MainActivity mainActivity)
	{
		String str = item.getOriginalFileName();
		// File names over 16 characters are shown as their first 16 characters plus '...'.
		if( str.length()>16 )
			str=str.substring(0,16)+"...";
		
		imageFileNameText.setText(str);
		
		keepAspectRatioCheckBox.setChecked(item.keepAspectRatio);
		// A new listener is attached on each call so it refers to the item now shown, not one
		// shown earlier.
		keepAspectRatioCheckBox.setOnClickListener(new KeepAspectRatioListener(this, item, mainActivity));
		
		rotateClockwiseButton.setOnClickListener(new ExportDesignListener(this));
		rotateCounterClockwiseButton.setOnClickListener(new SaveDesignListener(this));
		
		imageOptionsPanel.setVisibility(View.VISIBLE);
	}
	
	void updateOutlineButton(TshirtDrawableItemV2 item) {
		// An outline weight of zero disables the outline colour button; any other weight enables
		// it.
		if( item.getOutlineWeight()==0 )
			changeTextOutlineColorButton.setEnabled(false);
		else
			changeTextOutlineColorButton.setEnabled(true);
	}
	
	private void showGeneralOptions()
	{
		// Shown on every call; the center and layer states are recomputed from the current
		// selection before their listeners are attached.
		generalOptionsPanel.setVisibility(View.VISIBLE);

		deleteItemButton.setOnClickListener(new EditorCloseListener(this));
	
		updateCenterButton();
		centerItemButton.setOnClickListener(new CenterItemListener(this));
	
		updateLayerButtonsState();
		updateLayerButtons();
	}
	
	private void showTextAndShapeOptions(TshirtDrawableItemV2 item)
	{
		textAndShapeOptionsPanel.setVisibility(View.VISIBLE);

		updateOutlineButton(item);
		
		changeTextColorButton.setOnClickListener(new TextColorClickListener(this));
		changeTextOutlineColorButton.setOnClickListener(new OutlineColorResetListener(this));
		
		outlineThicknessSeekBar.setProgress(item.getOutlineWeight());
		outlineThicknessSeekBar.setOnSeekBarChangeListener(new OutlineWidthSeekBarListener(this, item));
	}
	
	/*******************************************************************
	 * updates center button depending to item's position on the shirt	  *
	 * ******************************************************************/
	final void updateCenterButton() {
		TshirtDrawableItemV2 selectedItem=activity.toolController.getSelectedItem();
		// The item counts as centred when its x position equals the shape's centre x minus half
		// the item width. With centerX 200 and width 100, only an x of exactly 150 disables the
		// button. The float comparison is exact, so any fractional offset keeps it enabled.
		if( (((canvas.shapeBounds.centerX())-((selectedItem.getObjectXsize())/2.0f)))==selectedItem.getObjectXPos() )
			centerItemButton.setEnabled(false);
		else
			centerItemButton.setEnabled(true);
	}
	
	private void showTextOptions(TshirtDrawableItemV2 item)
	{
		textOptionsPanel.setVisibility(View.VISIBLE);
		
		changeTextButton.setOnClickListener(new EditTextClickListener(this));
		changeFontButton.setOnClickListener(new FontPickerListener(this));
	}
	
	private void updateLayerButtons() {
		layerUpButton.setOnClickListener(new MoveItemBackwardListener(this));
		layerDownButton.setOnClickListener(new MoveItemForwardListener(this));
	}
	
	/**
	 * Enables Layer Up unless the selected item is first in the design's item list, and Layer Down
	 * unless it is last; with zero or one items both are disabled. Example: with three items and
	 * the selection at index 2, up is enabled and down is disabled.
	 */
	final void updateLayerButtonsState() {
		TshirtDesignV2 design = App.getInstance().design;
		
		if(design.currentTshirtItemsList.size()==1 || design.currentTshirtItemsList.size()==0)
			layerUpButton.setEnabled(false);
		else if( design.currentTshirtItemsList.indexOf(activity.toolController.getSelectedItem()) == 0 )
			layerUpButton.setEnabled(false);
		else 
			layerUpButton.setEnabled(true);
		
		// If the selected item is not in the list, indexOf gives -1, which matches neither end, so
		// both buttons stay enabled when two or more items exist.
		if(design.currentTshirtItemsList.size()==1 || design.currentTshirtItemsList.size()==0)
			layerDownButton.setEnabled(false);
		else if( design.currentTshirtItemsList.indexOf(activity.toolController.getSelectedItem())==design.currentTshirtItemsList.size()-1 )
			layerDownButton.setEnabled(false);
		else
			layerDownButton.setEnabled(true);
	}
	
	
	/**
	 * Hides the container and the text, image and shared text-and-shape panels, then lets the
	 * activity update its phone control panel.
	 */
	public void hidePanels() {
		itemOptionsPanel.setVisibility(View.INVISIBLE);
		textOptionsPanel.setVisibility(View.INVISIBLE);
		imageOptionsPanel.setVisibility(View.INVISIBLE);
		textAndShapeOptionsPanel.setVisibility(View.INVISIBLE);
		activity.updatePhoneControlPanel();
	}
	
	public void showItemOptions(TshirtDrawableItemV2 item) {
		hidePanels();
		itemOptionsPanel.setVisibility(View.VISIBLE);

		showGeneralOptions();
		
		// item types: 0 text, 1 rectangle, 2 ellipse, 3 image
		switch(activity.toolController.getSelectedItem().getType()) {
		// The branch follows the type of the tool controller's selected item, not of item. A type
		// matching no case leaves only the general options shown.
		case TshirtDrawableItemV2.TEXT:
			showTextAndShapeOptions(item);
			showTextOptions(item);
							
			String labelText = item.getText();
			// The title uses the first line only, with ' ...' when more lines follow, so
			// 'Hello\nWorld' becomes 'Hello ...'. Text made only of newlines splits to an empty
			// array, hence the length guard that gives an empty title.
			String parts[] = labelText.split("\n");
			String lbl = parts.length > 0 ? parts[0] : "";
			if (parts.length > 1) lbl += " ...";
			
			// Anything over 16 characters is then cut to 16 plus '...', which can drop the ' ...'
			// marker from a long first line.
			if( lbl.length()>16 )
				lbl=lbl.substring(0,16)+"...";
			
			titleText.setText(lbl);
			
			break;
		case TshirtDrawableItemV2.RECT:
			showTextAndShapeOptions(item);
			titleText.setText("Shape: Rectangle");
			break;
		case TshirtDrawableItemV2.CIRCLE:
			showTextAndShapeOptions(item);
			titleText.setText("Shape: Ellipse");
			break;
		case TshirtDrawableItemV2.IMAGE:
			showImageOptions(item, activity);
			titleText.setText("Image");
			break;
		}
	}
	
	/**
	 * Builds a remove confirmation naming the item's kind, with rectangles and ellipses both
	 * counting as shape. With no selected item nothing is shown, and an unmatched type leaves the
	 * word empty.
	 */
	public void confirmRemoveItem() {
		String type="";
		
		if (activity.toolController.hasSelectedItem()) {
			switch (activity.toolController.getSelectedItem().getType()) {
			case TshirtDrawableItemV2.TEXT:
				type = "text";
				break;
			case TshirtDrawableItemV2.RECT:
				type = "shape";
				break;
			case TshirtDrawableItemV2.CIRCLE:
				type = "shape";
				break;
			case TshirtDrawableItemV2.IMAGE:
				type = "image";
				break;
			}
			
			AlertDialog.Builder alert = new AlertDialog.Builder(activity);

			alert.setCancelable(true);
			alert.setTitle("Do you want to remove this "+type + " ?");
			alert.setInverseBackgroundForced(true);

			alert.setPositiveButton("Remove", new ConfirmDialogListener(this));
			alert.setNegativeButton("Cancel", new DismissDialogListener(this));
			
			Dialog dialog = alert.create();
			dialog.show();
		}
	}
}
