package com.veldavo.tshirtdesigner;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.veldavo.tshirtdesigner.drawable_items.TshirtDrawableItemV2;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Responsible for controlling incoming add, update or delete operations for t-shirt item.
 * Represents layer between t-shirt item and other parts of the app.
 */
public class TshirtItemController {

	private MainActivity activity;
	
	public TshirtItemController(MainActivity a) {
		activity = a;
	}
	
	// Returns a per-font offset for the given typeface asset path,
	// just adjusting to the specific font
	public static float getFontOffset(String typeface) {
		
		// Offsets are only added to the height in setItemText, so a wrong value shifts only that
		// first height before the fit recomputes it.
		float offset = 0;
		
		// Later lines win, but the names differ, so at most one match sets the offset; any other
		// path keeps 0. A null typeface throws here.
		offset = typeface.equals("fonts/leaguescriptnumberone.otf")		? 105 : offset;
		offset = typeface.equals("fonts/junction.otf")					? 39 : offset;
		offset = typeface.equals("fonts/ostrich_rounded.ttf")			? -5.6f : offset;
		offset = typeface.equals("fonts/chunk.ttf")						? 29 : offset;
		offset = typeface.equals("fonts/linden_hill.otf")				? 12.2f : offset;
		offset = typeface.equals("fonts/pecita.otf")					? 12.8f : offset;
		offset = typeface.equals("fonts/nicolas_frespech.ttf")			? 54.5f : offset;
		offset = typeface.equals("fonts/knewave.ttf")					? 35.4f : offset;
		offset = typeface.equals("fonts/orbitron_bold.ttf")				? 27.5f : offset;
		offset = typeface.equals("fonts/sniglet_regular.otf")			? 47f : offset;
		offset = typeface.equals("fonts/gtw.ttf")						? -12f : offset;		
		offset = typeface.equals("fonts/caledo_bold.otf")				? 15.3f : offset;
		offset = typeface.equals("fonts/hobby_of_night.ttf")			? -15f : offset;

        return offset;
	}
	
	// Shrink the text of the DrawableItem to fit 90% of the drawable area:
	// 1) analyse the max width of the text
	// 2) if it is wider than the area, scale the text size down by width
	// 3) analyse the total height of the text
	// 4) if it is still higher than the area, scale the text size down by height
	private void fitTextToDrawableArea(Activity a, String newText, TshirtDrawableItemV2 textItem) {
		MainActivity activity = (MainActivity) a;

		float textSize = textItem.getTextSize();
		float rW = activity.tshirtView.shapeBounds.width() * 0.9f; // 90% of width of drawable area
		float rH = activity.tshirtView.shapeBounds.height() * 0.9f; // 90% of height of drawable area

		Paint paintTxt = new Paint();
		Rect boundsTxt = new Rect();
		paintTxt.setTextSize(textSize);
		paintTxt.setTypeface(Typeface.createFromAsset(a.getAssets(), textItem.getTypeface()));
		paintTxt.getTextBounds(newText, 0, newText.length(), boundsTxt);

        // cache max multi line width for further use
        float fmaxLineWidth = measureMaxLineWidth(newText, paintTxt);
        textItem.setObjectXsize(fmaxLineWidth);

		// if it wider than drawable area
		if (fmaxLineWidth > rW) {
            float scaleValue = rW / fmaxLineWidth;
            // scale text proportionally to width
            textSize *= scaleValue;
            paintTxt.setTextSize(textSize); // next time we measure with new size
            textItem.setTextSize(textSize); // cache size for view

            fmaxLineWidth = measureMaxLineWidth(newText, paintTxt);
			textItem.setObjectXsize(fmaxLineWidth);
		}

        // get bounds with new size
		paintTxt.getTextBounds(newText, 0, newText.length(), boundsTxt);

        // calculate and cache total height of all lines
		float totalHeightForAllText = (boundsTxt.height() + paintTxt.descent())* countLines(newText);

		// if it is not fit by height - scale it again
		if(totalHeightForAllText > rH){
            float scaleValue = rH / totalHeightForAllText;
            // scale proportionally to height
			textSize = textItem.getTextSize() * scaleValue;
            paintTxt.setTextSize(textSize); // next time we measure with new size
            textItem.setTextSize(textSize); // cache size for view

            // The width must be measured again after a height shrink, or the item keeps the wider,
            // pre-shrink width.
            textItem.setObjectXsize(measureMaxLineWidth(newText, paintTxt));
			paintTxt.getTextBounds(newText, 0, newText.length(), boundsTxt);
            totalHeightForAllText = (boundsTxt.height() + paintTxt.descent())* countLines(newText);
        }
        textItem.setObjectYsize(totalHeightForAllText);
	}

    // Scale text size so that the widest line matches the current width of the item
    public static void matchTextSizeToWidth(TshirtDrawableItemV2 textItem, TshirtView view) {

        float textSize = textItem.getTextSize();
        String typeface = textItem.getTypeface();

        Paint paintTxt = new Paint();
        paintTxt.setTextSize(textSize);
        paintTxt.setTypeface(Typeface.createFromAsset(view.activity.getAssets(), typeface));
        float fmaxLineWidth = measureMaxLineWidth(textItem.getText(), paintTxt);
        // Ratio of the stored width to the measured width, e.g. stored 300, measured 600, size 120
        // gives 0.5 and a new size of 60. A measured width of 0 yields an infinite size.
        float scaleValue = textItem.getObjectXsize() / fmaxLineWidth;

        textItem.setTextSize(textSize * scaleValue);
    }

    // Delete the files kept in the temp dir for an item of type 3
    private void deleteItemFiles(MainActivity activity, TshirtDrawableItemV2 item) {

        // Only type 3 items own files. They are the file named by the text and a "pre_" copy in
        // the temp dir.
        if (item.getType() == TshirtDrawableItemV2.IMAGE) {
            // delete the file named by the item's text
            File f= new File(App.getInstance().tmpDir, item.getText());
            // A failed delete returns false silently; only thrown exceptions are printed.
            try { f.delete(); } catch (Exception ex) { ex.printStackTrace(); }

            // delete the "pre_" file of the item
            File pf= new File(App.getInstance().tmpDir, "pre_"+item.getText());
            try { pf.delete(); } catch (Exception ex) { ex.printStackTrace(); }
        }
    }

    // Put item in center of the drawing area of the t-shirt view
    private void centerItemInView(TshirtDrawableItemV2 textItem, TshirtView view) {
        float figureLeft = view.shapeBounds.centerX() - textItem.getObjectXsize() / 2f;
        // Vertical centring is relative to the area's top edge. Horizontal centring uses centerX,
        // which already includes the left edge.
        float figureTop = (view.shapeBounds.height() - textItem.getObjectYsize()) / 2f + view.shapeBounds.top;
        textItem.setObjectXPos(figureLeft);
        textItem.setObjectYPos(figureTop);
    }

    // Add rectangle shape to the list of t-shirt items
	public TshirtDrawableItemV2 addRectangleShape(Activity a, TshirtView view) {
        deselectAllItems();
		// 70% of the shape bounds width, e.g. 400 gives 280 wide and 140 high (2:1). Integer width
		// divided by 100 truncates first, so 450 gives 4*70 = 280.
		float textWidth = view.shapeBounds.width() / 100 * 70;
		float textHeight = textWidth / 2f;
		float figureLeft = view.shapeBounds.centerX() - textWidth / 2f;
		float figureTop = view.shapeBounds.centerY() - textHeight / 2f;

        App.getInstance().design.currentTshirtItemsList.add(0,  new TshirtDrawableItemV2(TshirtDrawableItemV2.RECT, "Shape: Rectangle"));
        // The new item is not selected yet, so unless the constructor marks it selected this
        // returns the last selected item, or a fresh unlisted one. The setters below depend on the
        // constructor selecting it.
        TshirtDrawableItemV2 item = getSelectedItem();
        item.setObjectXPos(figureLeft);
        item.setObjectYPos(figureTop);
        item.setObjectXsize(textWidth);
        item.setObjectYsize(textHeight);
		item.setColor(randomColor());
        item.setOutlineColor(randomColor());

		return item;
	}

    // Add ellipse shape to the list of t-shirt items
	public TshirtDrawableItemV2 addEllipseShape(Activity a, TshirtView view) {
        deselectAllItems();
		// Integer division truncates before the 60% scale, e.g. 450 gives 4*60 = 240. The value is
		// used as the full width and height, not a radius.
		float figureRadius = view.shapeBounds.width() / 100 * 60;
		float figureLeft = view.shapeBounds.centerX() - figureRadius / 2;
		float figureTop = view.shapeBounds.centerY() - figureRadius / 2;

        App.getInstance().design.currentTshirtItemsList.add(0,  new TshirtDrawableItemV2(TshirtDrawableItemV2.CIRCLE, "Shape: Ellipse"));
        TshirtDrawableItemV2 item = getSelectedItem();
        item.setObjectXPos(figureLeft);
        item.setObjectYPos(figureTop);
        item.setObjectXsize(figureRadius);
        item.setObjectYsize(figureRadius);
        item.setColor(randomColor());
        item.setOutlineColor(randomColor());

		return item;
	}

	// Add and format text to the list of t-shirt items
	public TshirtDrawableItemV2 addTextItem(String newText, Activity a, TshirtView view) {
        deselectAllItems();
		// Store new DrawableItem in array of current T-Shirt
        App.getInstance().design.currentTshirtItemsList.add(0, new TshirtDrawableItemV2(newText));
        TshirtDrawableItemV2 textItem = getSelectedItem();
		// Fit it to the drawable area:
		fitTextToDrawableArea(a, newText, textItem);
		// Move item to the center of the drawable area
		centerItemInView(textItem, view);
		textItem.setColor(randomColor());
		textItem.setOutlineColor(randomColor());

		return textItem;
	}
	
	// Update text item
	public void setItemText(String newText, TshirtDrawableItemV2 textItem, Activity a) {
		
		Paint paintTxt = new Paint();
		// The item is reset to size 120 before the fit, so the fit never enlarges past 120.
		textItem.setTextSize(120); // default text size
		paintTxt.setTextSize(textItem.getTextSize());
		paintTxt.setTypeface(textItem.getTypefaceResource());
				
		textItem.setText(newText);
		textItem.setObjectXsize(measureMaxLineWidth(newText, paintTxt));
		Rect boundsTxt = new Rect();
		paintTxt.getTextBounds(textItem.getText(), 0, textItem.getText().length(), boundsTxt);
		float totalHeightForAllText = (boundsTxt.height() + paintTxt.descent() + getFontOffset(textItem.getTypeface())) * countLines(newText);
		textItem.setObjectYsize(totalHeightForAllText);

		// The fit reruns getTextBounds and overwrites the height set above, so the font offset
		// survives only if nothing is scaled.
		fitTextToDrawableArea(a, newText, textItem);
		centerItemInView(textItem, ((MainActivity)a).tshirtView);
	}

	// Returns the count of lines in the text
	public int countLines(String text) {
		// split drops trailing empty strings, so trailing newlines are not counted; an empty
		// string still counts as 1.
		return text.split("\n").length;
	}

	// Returns max width of the single line out of all lines in the String
	public static float measureMaxLineWidth(String text, Paint paint){

		// The -1 keeps trailing empty lines, so a text of only newlines still has lines to measure.
		String[] lines = text.split("\n", -1);
		ArrayList<Float> lineWidths = new ArrayList<Float>();

		// measure the width of each line
		for (String line : lines) {
			lineWidths.add(paint.measureText(line));
		}
		Collections.sort(lineWidths);
		
		return lineWidths.get(lineWidths.size() - 1);
	}
	
	// Set typeface of the text item and rescale the text to keep its width
	public void setItemTypeface(String typeface, TshirtDrawableItemV2 textItem, Activity a) {

		MainActivity activity = (MainActivity) a;
		float oldTextSize = textItem.getTextSize();
        float oldXWidth = textItem.getObjectXsize();
		
		Paint paintTxt = new Paint();
		paintTxt.setTextSize(oldTextSize);
		paintTxt.setTypeface(Typeface.createFromAsset(a.getAssets(), typeface));

        float fmaxLineWidth = measureMaxLineWidth(textItem.getText(), paintTxt);

		// Ratio of the new font's width to the stored width. Dividing the old size by it keeps the
		// width, e.g. 120 / (480/400) = 100. A stored width of 0 makes the ratio infinite and the
		// size 0.
		float scaleFactor = fmaxLineWidth/oldXWidth;

		float newTextSize = oldTextSize/scaleFactor;
		paintTxt.setTextSize(newTextSize);
		textItem.setTextSize(newTextSize);
		textItem.setObjectXsize(measureMaxLineWidth(textItem.getText(), paintTxt));

		Rect boundsTxt = new Rect();
		paintTxt.getTextBounds(textItem.getText(), 0, textItem.getText().length(), boundsTxt);
		float totalHeightForAllText = (boundsTxt.height() + paintTxt.descent()) * countLines(textItem.getText());
		textItem.setObjectYsize(totalHeightForAllText);
		
		textItem.setTypeface(typeface);
		// Clears the cached resource so the new asset path is used, not the old typeface object.
		textItem.setTypefaceResource(null);

		fitTextToDrawableArea(a, textItem.getText(), textItem);
		centerItemInView(textItem, activity.tshirtView);
	}
	
	// Show all text items that are located on front of the t-shirt
	public void showFrontItems(){
        // Aliases the side list instead of copying it, so edits to the current list change that
        // side's list.
        App.getInstance().design.currentTshirtItemsList = App.getInstance().design.frontTshirtItemsList;
	}

	// Show all text items that are located on left of the t-shirt
	public void showLeftItems(){
        App.getInstance().design.currentTshirtItemsList = App.getInstance().design.leftTshirtItemsList;
	}

	// Show all text items that are located on back of the t-shirt
	public void showBackItems(){
        App.getInstance().design.currentTshirtItemsList = App.getInstance().design.backTshirtItemsList;
	}

    // Show all text items that are located on right of the t-shirt
    public void showRightItems(){
        App.getInstance().design.currentTshirtItemsList = App.getInstance().design.rightTshirtItemsList;
    }

    // Unselect all the items in the current list
	public void deselectAllItems() {
        for (TshirtDrawableItemV2 item : (ArrayList<TshirtDrawableItemV2>) App.getInstance().design.currentTshirtItemsList){
            item.setSelected(false);
        }
    }

    // Returns true if the list contains a selected item
	public boolean hasSelectedItem() {
		boolean result = false;
        for (TshirtDrawableItemV2 item : (ArrayList<TshirtDrawableItemV2>) App.getInstance().design.currentTshirtItemsList){
			if (item.isSelected())
                result = true;
		}
		return result;
	}
	
	// Returns selected item
	public TshirtDrawableItemV2 getSelectedItem() {
        TshirtDrawableItemV2 selectedItem = null;
        for (TshirtDrawableItemV2 item : (ArrayList<TshirtDrawableItemV2>) App.getInstance().design.currentTshirtItemsList){
			// If several items are selected, the last one in list order wins.
			if (item.isSelected())
				selectedItem = item;
		}
		// Never returns null; when nothing is selected, callers get a new empty item that is not
		// in any list.
		if (selectedItem == null)
            selectedItem = new TshirtDrawableItemV2("");

		return selectedItem;
	}

    // Remove item from the current list and delete its temp files
    public void removeItem(MainActivity a, TshirtDrawableItemV2 item){
        deleteItemFiles(a, item);
        // Files are deleted before the item leaves the list, so the item is still readable while
        // its names are built.
        App.getInstance().design.currentTshirtItemsList.remove(item);
    }

    // Cleanup all files that has been created for items in all lists
    public void deleteAllItemFiles(MainActivity a) {

        for (TshirtDrawableItemV2 item : (ArrayList<TshirtDrawableItemV2>) App.getInstance().design.frontTshirtItemsList){
            deleteItemFiles(a, item);
        }
        for (TshirtDrawableItemV2 item : (ArrayList<TshirtDrawableItemV2>) App.getInstance().design.backTshirtItemsList){
            deleteItemFiles(a, item);
        }
        for (TshirtDrawableItemV2 item : (ArrayList<TshirtDrawableItemV2>) App.getInstance().design.leftTshirtItemsList){
            deleteItemFiles(a, item);
        }
        for (TshirtDrawableItemV2 item : (ArrayList<TshirtDrawableItemV2>) App.getInstance().design.rightTshirtItemsList){
            deleteItemFiles(a, item);
        }
    }

	// Generates random color
	public int randomColor() {
		// random() is below 1, so each channel is in 0..255.
		int red = (int) (Math.random() * 256);
		int green = (int) (Math.random() * 256);
		int blue = (int) (Math.random() * 256);
		
		return Color.rgb(red, green, blue);
	}
}
