/*
 * Runs the designer screen. It chooses phone or tablet orientation, sizes shirt images by
 * available heap, and opens or creates the current design in the design database. It then wires up
 * the panels and controllers that call back into it. Text and shape additions follow one path: the
 * tool controller adds the item, the item list is refreshed, printed sides are recounted, the view
 * is redrawn and the design is saved. The current design lives in the shared App object, so it
 * must be loaded or created before most methods here run. On the first launch where designs exist
 * but are not yet flagged as migrated, V1 designs are converted to the V2 form.
 */
package com.veldavo.tshirtdesigner;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.TextView;

import com.veldavo.tshirtdesigner.dialogs.AddButtonsController;
import com.veldavo.tshirtdesigner.dialogs.ControlPanelController;
import com.veldavo.tshirtdesigner.dialogs.DesignMenuController;
import com.veldavo.tshirtdesigner.dialogs.GarmentPanel;
import com.veldavo.tshirtdesigner.dialogs.ItemOptionsPanel;
import com.veldavo.tshirtdesigner.dialogs.ItemsListController;
import com.veldavo.tshirtdesigner.dialogs.QuoteController;
import com.veldavo.tshirtdesigner.drawable_items.TshirtDrawableItemV2;
import com.veldavo.tshirtdesigner.database.DesignDatabase;
import com.veldavo.tshirtdesigner.database.DesignSummary;
import com.veldavo.tshirtdesigner.legacy.DrawableItemV1;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

@SuppressLint("WrongCall")
public class MainActivity extends FragmentActivity {

	public QuoteController quoteController;
	private AddButtonsController addButtonsController;
	public GarmentPanel garmentPanel;
	public ItemOptionsPanel itemOptionsPanel;
	public ItemsListController itemsListController;
	private ControlPanelController phoneControlPanel;
	public DesignMenuController designMenuController;
	public DesignDatabase designStore;
	public TshirtItemController toolController;
	
	/**
	 * Screen density from the display metrics, forced to 1 when it reads below 0.3.
	 */
	public float density;
	public int densityDpi;
	//0 unknown
	//1 tablet
	//2 phone
	public int devType;
	int devTypeTablet = 1;
	int devTypePhone = 2;
	
	public TshirtView tshirtView;
	private TextView listTitle;
	
	/**
	 * Set in onCreate, so getInstance returns the most recently created activity, or null before
	 * any has been created.
	 */
	public static MainActivity instance;
	
	/**
	 * Copies each V1 item into a new V2 item. Each copy is inserted at index 0, and the list is
	 * reversed at the end, so the original order is kept. For example, old items [a, b, c] build
	 * [c', b', a'], which reverses to [a', b', c']. After copying, every field of the old item is
	 * cleared so it no longer holds the image, typeface or text.
	 */
	private ArrayList convertToDrawableItems(ArrayList oldItems) {
		ArrayList<TshirtDrawableItemV2> newItems = new ArrayList<TshirtDrawableItemV2>();
		for(DrawableItemV1 item: (ArrayList<DrawableItemV1>)oldItems) {
			newItems.add(0, new TshirtDrawableItemV2(item.getText()));
			TshirtDrawableItemV2 itemNew = newItems.get(0);
			itemNew.setSelected(false);
			itemNew.setType(item.getType());
			itemNew.setColor(item.getColor());
			itemNew.setOutlineColor(item.getOutlineColor());
			itemNew.setOutlineWeight(item.getOutlineWeight());
			itemNew.setObjectXPos(item.getObjectXPos());
			itemNew.setObjectYPos(item.getObjectYPos());
			itemNew.setObjectXsize(item.getObjectXsize());
			itemNew.setObjectYsize(item.getObjectYsize());
			itemNew.setTextSize(item.getTextSize());
			itemNew.setOriginalFileName(item.getOriginalFileName());
			itemNew.keepAspectRatio = item.keepAspectRatio;
			itemNew.setTypeface(item.getTypeface());
			itemNew.setText(item.getText());
			
			//remove all pointers from old item
			item.setSelected(false);
			item.setTypefaceResource(null);
			item.setTypeface(null);
			item.setRawWidth(0);
			item.setRawHeight(0);
			item.setImage(null);
			item.setOutlineWeight(0);
			item.setOutlineColor(0);
			item.setColor(0);
			item.setTextSize(0);
			item.setObjectXPos(0);
			item.setObjectXsize(0);
			item.setObjectYPos(0);
			item.setObjectYsize(0);
			item.setText(null);
			item.setOriginalFileName(null);
		}
		Collections.reverse(newItems);
		return newItems;
	}
	
	
	public static MainActivity getInstance(){
	        return instance;
    }
	
	/**
	 * Rewrites every stored design in V2 form under its same id and name. A side with no items
	 * keeps the empty list made by the TshirtDesignV2 constructor. Every migrated design starts
	 * with a large quantity of 1.
	 */
	private void migrateV1Designs() {
		ArrayList<DesignSummary> designSummaries = designStore.listDesigns();
        for(DesignSummary summary: designSummaries) {
        	DesignV1 oldDesign = designStore.loadDesignV1(summary.designId);
        	TshirtDesignV2 newDesign = new TshirtDesignV2();
        	newDesign.setDesignName(oldDesign.getDesignName());
        	newDesign.setId(oldDesign.getId());
        	newDesign.quantityL = 1;
            newDesign.setTshirtColor(oldDesign.getTshirtColor());
            newDesign.currentGarmentSide = oldDesign.garmentSide;
            
            if(oldDesign.frontItems.size() != 0) {
	            newDesign.frontTshirtItemsList = convertToDrawableItems(oldDesign.frontItems);
            }
            if(oldDesign.backItems.size() != 0) {
	            newDesign.backTshirtItemsList = convertToDrawableItems(oldDesign.backItems);
            }
            if(oldDesign.leftItems.size() != 0) {
	            newDesign.leftTshirtItemsList = convertToDrawableItems(oldDesign.leftItems);
            }
            if(oldDesign.rightItems.size() != 0) {
	            newDesign.rightTshirtItemsList = convertToDrawableItems(oldDesign.rightItems);
            }
            // currentTshirtItemsList becomes the converted side list that the V1 current list was,
            // so it stays the same object as that side's list.
            if(oldDesign.currentItems == oldDesign.frontItems) {
            	newDesign.currentTshirtItemsList = newDesign.frontTshirtItemsList;
            } else if(oldDesign.currentItems == oldDesign.backItems) {
            	newDesign.currentTshirtItemsList = newDesign.backTshirtItemsList;
            } else if(oldDesign.currentItems == oldDesign.leftItems) {
            	newDesign.currentTshirtItemsList = newDesign.leftTshirtItemsList;
            } else if(oldDesign.currentItems == oldDesign.rightItems) {
            	newDesign.currentTshirtItemsList = newDesign.rightTshirtItemsList;
            } else if(oldDesign.currentItems.size() != 0) {
            	newDesign.currentTshirtItemsList = convertToDrawableItems(oldDesign.currentItems);
            }
            designStore.updateDesignByName(newDesign);
            oldDesign.setTshirtColor(0);
            oldDesign.setFrontItems(null);
            oldDesign.setGarmentSide(0);
        }
	}
	
	
	/**
	 * The device type is read from the "settings" preferences. When it is still 0 (unknown), it is
	 * derived from the screen height in dp and stored through the App preferences editor. A height
	 * above 530 dp counts as a tablet. For example, 1200 px at density 2.0 is 600 dp, so tablet;
	 * 800 px at density 2.0 is 400 dp, so phone. Tablets are then locked to sensor landscape and
	 * phones to sensor portrait.
	 */
	private void setupOrientation() {
		SharedPreferences prefs = getSharedPreferences("settings", MODE_PRIVATE);
        devType = prefs.getInt("devType", 0);
        
        if(devType == 0) {
        	//set orientation to first solve determining devtype process
        	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        	Display display = getWindowManager().getDefaultDisplay();
        	DisplayMetrics outMetrics = new DisplayMetrics ();
    	    display.getMetrics(outMetrics);
    	    float density  = getResources().getDisplayMetrics().density;
    	    float dpHeight = outMetrics.heightPixels / density;
    	    if(dpHeight > 530) {
    	    	devType = devTypeTablet;
    	    } else {
    	    	devType = devTypePhone;
    	    }
    	    SharedPreferences.Editor editor = App.getInstance().prefs.edit();
	        editor.putInt("devType", devType);
	        editor.commit();
        }
        
        if(devType == devTypeTablet) {
        	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
        	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }
	
	/**
	 * Assumes an item is selected; getSelectedItem is used without a check.
	 */
	public void applyOutlineWeight(int weight) {
    	toolController.getSelectedItem().setOutlineWeight(weight);
    	
    	tshirtView.invalidate();
    }
	
	/**
	 * Also records the id as lastOpenDesign, so onCreate reopens this design next launch.
	 * Selection and item panels are cleared before the view reloads, so no panel stays bound to an
	 * item from the previous design.
	 */
	public void loadDesign(DesignSummary summary) {
		App.getInstance().design = designStore.loadDesign(summary.designId);
		SharedPreferences.Editor editor = App.getInstance().prefs.edit();
        editor.putInt("lastOpenDesign", summary.designId);
        editor.commit();
        toolController.deselectAllItems();
        itemOptionsPanel.hidePanels();
        tshirtView.reloadDesign();
        itemsListController.initListView();
        tshirtView.setGarmentSide(App.getInstance().design.currentGarmentSide);
        updateItemCounts();
        updateQuantities();
	}
	
	/**
	 * Does nothing when both files resolve to the same absolute path, since opening the output
	 * would truncate the input. The copy goes through a 1024-byte buffer. The nested finally
	 * blocks close the input stream even when opening the output fails. Returns true in every case
	 * that does not throw.
	 */
	public boolean copyFile(File in, File out) throws IOException {
		if(!in.getAbsolutePath().toString().equals(out.getAbsolutePath().toString())) {
		    FileInputStream fromFileStream = new FileInputStream(in);
		    try {
		    	FileOutputStream toFileStream = new FileOutputStream(out);
		    	try {
		    		int read = 0;
		    		byte[] bufferBytes = new byte[1024];
	
		    		while ((read = fromFileStream.read(bufferBytes)) > 0) {
		    		    toFileStream.write(bufferBytes, 0, read);
		    		}
		    	} finally {
		    		toFileStream.close();
		    	}
		    } finally {
		    	fromFileStream.close();
		    }
		}
	    return true;
	}
	
	/**
	 * The database insert returns the row id, which is cast to int and becomes the design id, so
	 * later saves can find the row. On the first run the design count is 1, so
	 * designMenuController is not used here; onCreate depends on this because the menu controller
	 * is created afterwards.
	 */
	public void createNewDesign(String name) {
		App.getInstance().design = new TshirtDesignV2();
		App.getInstance().design.setDesignName(name);
		int id = (int) designStore.insertDesign(App.getInstance().design);
		App.getInstance().design.setId(id);
		App.getInstance().design.quantityL = 1;
		updateItemCounts();
		saveCurrentDesign();
		
		if(designStore.countDesigns() > 1) {
			designMenuController.enableOpenAndDelete();
		}
		SharedPreferences.Editor editor = App.getInstance().prefs.edit();
        editor.putInt("lastOpenDesign", id);
        editor.commit();
        updateQuantities();
	}
	
	/**
	 * Renaming resets the email status just as a save does.
	 */
	public void renameDesign(String name) {
    	designStore.updateDesign(App.getInstance().design, name);
    	App.getInstance().orderInfo.setEmailStatus(0);
    }
	
	public void addText(String text) {
		itemOptionsPanel.showItemOptions(toolController.addTextItem(text, MainActivity.this, tshirtView));
    	
    	itemsListController.refreshAdapter();
    	updateItemCounts();
    	tshirtView.invalidate();
    	saveCurrentDesign();
    }
	
	public void changeTypeface(String typeface) {
		toolController.setItemTypeface(typeface, toolController.getSelectedItem(), MainActivity.this);
        
        tshirtView.invalidate();
        saveCurrentDesign();
	}
	
	/**
	 * Requires at least one other design to remain, since the first entry of the listed designs is
	 * loaded and remembered as lastOpenDesign. Open and delete are disabled once fewer than two
	 * designs are left.
	 */
	public void deleteCurrentDesign() {
		//delete all item files for this design
		toolController.deleteAllItemFiles(MainActivity.this);
        designStore.deleteDesign(App.getInstance().design.getId());
        if(designStore.countDesigns() < 2) {
        	designMenuController.disableOpenAndDelete();
        }
        
        //find the first design now
        ArrayList<DesignSummary> designSummaries = designStore.listDesigns();
        int defaultId = designSummaries.get(0).designId;
        App.getInstance().design = designStore.loadDesign(defaultId);
        SharedPreferences.Editor editor = App.getInstance().prefs.edit();
        editor.putInt("lastOpenDesign", defaultId);
        editor.commit();
        
        designMenuController.showOpenDesignDialog(MainActivity.this);
	}
	
	/**
	 * Any saved change resets the email status and cancels a running upload, so an order never
	 * goes ahead against an outdated design.
	 */
	public void saveCurrentDesign() {
		designStore.updateDesignByName(App.getInstance().design);
		App.getInstance().orderInfo.setEmailStatus(0);
		
		// An upload is cancelled only if one has been started and its reference is still held.
		if(App.getInstance().designUploader != null) {
			Log.d("zzz", "saveCurrentDesignState before cancel");
			App.getInstance().designUploader.onCancelled();
			Log.d("zzz", "saveCurrentDesignState after cancel");
		}
	}
	
	/**
	 * Counts the sides that hold at least one item, from 0 to 4. For example, items on front and
	 * back only give 2 printing locations. The six-hour quote check runs after every recount.
	 */
	public void updateItemCounts() {
	    App.getInstance().orderInfo.setTotalPrintingLocations(0);
	    if(App.getInstance().design.frontTshirtItemsList.size() > 0) {
	    	App.getInstance().orderInfo.setTotalPrintingLocations(App.getInstance().orderInfo.getTotalPrintingLocations()+1);
	    }
	    if(App.getInstance().design.backTshirtItemsList.size() > 0) {
	    	App.getInstance().orderInfo.setTotalPrintingLocations(App.getInstance().orderInfo.getTotalPrintingLocations()+1);
	     }
	    if(App.getInstance().design.leftTshirtItemsList.size() > 0) {
	    	App.getInstance().orderInfo.setTotalPrintingLocations(App.getInstance().orderInfo.getTotalPrintingLocations()+1);
	    }
	    if(App.getInstance().design.rightTshirtItemsList.size() > 0) {
	    	App.getInstance().orderInfo.setTotalPrintingLocations(App.getInstance().orderInfo.getTotalPrintingLocations()+1);
	    }
	    
	    checkSixHourReminder();
	}
	
	/**
	 * Sums S, M, L, XL and 2XL to 5XL into the shirt total, and 2XL to 5XL alone into the oversize
	 * total. The women's and youth fields are not part of either sum. For example, a new design
	 * with only quantityL = 1 gives a total of 1 and an oversize count of 0.
	 */
	public void updateQuantities() {
		//recalculate quantities
    	 int totalQuantity = App.getInstance().design.quantityS +
    			 App.getInstance().design.quantityM + 
    			 App.getInstance().design.quantityL + 
    			 App.getInstance().design.quantityXL +
    			 App.getInstance().design.quantity2XL +
    			 App.getInstance().design.quantity3XL +
    			 App.getInstance().design.quantity4XL +
    			 App.getInstance().design.quantity5XL;
         App.getInstance().orderInfo.setTshirtsQuantity(totalQuantity);
         
         
         int totalOversizeQuantity = App.getInstance().design.quantity2XL +
    			 	App.getInstance().design.quantity3XL +
    			 	App.getInstance().design.quantity4XL +
    			 	App.getInstance().design.quantity5XL;
         App.getInstance().orderInfo.setTshirtsOversizeQuantity(totalOversizeQuantity);
 	}
	
	public void addRectangle() {
		itemOptionsPanel.showItemOptions(toolController.addRectangleShape(this, tshirtView));
    	 
    	 itemsListController.refreshAdapter();
    	 updateItemCounts();
    	 tshirtView.invalidate();
    	 saveCurrentDesign();

	}
	
	public void addEllipse() {
		itemOptionsPanel.showItemOptions(toolController.addEllipseShape(this, tshirtView));
    	 
    	 itemsListController.refreshAdapter();
    	 updateItemCounts();
    	 tshirtView.invalidate();
    	 saveCurrentDesign();
	}
	
	/**
	 * Request code 1 is the one onActivityResult matches to handle the picked image.
	 */
	public void pickImage() {
		Intent intent = new Intent(Intent.ACTION_PICK);
	    intent.setType("image/*");
	    startActivityForResult(intent, 1);
	}
	
	public void clearSelection() {
		toolController.deselectAllItems();
		itemsListController.refreshAdapter();
		itemOptionsPanel.hidePanels();
		tshirtView.invalidate();
	}
	
	public void showTitle() {
		listTitle.setVisibility(View.VISIBLE);
	}
	
	@Override
	public synchronized void onActivityResult(int requestCode, int resultCode, Intent data) {
	    if (resultCode == RESULT_OK) {
	    	try {
		        if (requestCode == 1 && data != null) {
		        	 Uri selectedImageURI = data.getData();
	                 String[] filePathColumn = {MediaStore.Images.Media.DATA};
	
	                 Cursor imageCursor = this.getContentResolver().query(selectedImageURI, filePathColumn, null, null, null );
	                 String imagePath;
	                 try {
	                 	imageCursor.moveToFirst();
	                 	imagePath = imageCursor.getString(imageCursor.getColumnIndex(filePathColumn[0]));
	                 } finally {
	                 	imageCursor.close();
	                 }
		            
		             if(imagePath != null) {
		            	 tshirtView.addImage(imagePath);
		            	 itemsListController.refreshAdapter();
			             updateItemCounts();
			             tshirtView.invalidate();
		             }
		        }
	    	} catch(Exception e) {
	    		
	    	}
	    }
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		MainActivity.instance=this;
		
		//determine tablet or phone devices and set the orientation
		//accordingly
		setupOrientation();
		
		//find out the maximum heap size
		long maxHeapKb = Runtime.getRuntime().maxMemory() / 1024;
		long maxHeapMb = maxHeapKb / 1024;
		if(maxHeapMb <= 18) {
			App.getInstance().shirtImageSize = 500;
		} else if(maxHeapMb <= 42) {
			App.getInstance().shirtImageSize = 800;
		} else {
			App.getInstance().shirtImageSize = 1100;
		}
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics ();
	    display.getMetrics(outMetrics);
		if(outMetrics.heightPixels < 550 && App.getInstance().shirtImageSize == 1100) {
			App.getInstance().shirtImageSize = 800;
		}
		
		
		//get the display density and store it in a public variable
		density = outMetrics.density;
		densityDpi = outMetrics.densityDpi;
		if(density < .3)
			density = 1;
		
	    //Set main layout
	    setContentView(R.layout.activity_main);
	    
	    toolController = new TshirtItemController(this);
	    
	    //setup DB
	    designStore = new DesignDatabase(this);
	    
	    if(designStore.countDesigns() == 0) {
    		createNewDesign("My Design 1");
    		SharedPreferences.Editor editor = App.getInstance().prefs.edit();
            editor.putBoolean("designsUpdatedV1toV2", true);
            editor.commit();
	    } else {
	    	if(!App.getInstance().prefs.getBoolean("designsUpdatedV1toV2", false)) {
	    	    migrateV1Designs();
    	      
	    		SharedPreferences.Editor editor = App.getInstance().prefs.edit();
	            editor.putBoolean("designsUpdatedV1toV2", true);
	            editor.commit();
	    	}
	    	
	    	// Falls back to id 1 when no design has been opened before.
	    	int lastDesignId = App.getInstance().prefs.getInt("lastOpenDesign", 1);

    		App.getInstance().design = designStore.loadDesign(lastDesignId);
	        
	        toolController.deselectAllItems();
	    }
	    
	    tshirtView = (TshirtView) findViewById(R.id.tshirtView);
	    
        
        quoteController = new QuoteController(this);
        addButtonsController = new AddButtonsController(this);
        garmentPanel = new GarmentPanel(this);
        itemOptionsPanel = new ItemOptionsPanel(this, tshirtView);
        itemsListController = new ItemsListController(this);
        designMenuController = new DesignMenuController(this);
        designMenuController.showDesignTitle(App.getInstance().design.getDesignName());
        // The phone control panel exists only on phones; updatePhoneControlPanel checks the device
        // type before using it.
        if(devType == devTypePhone) {
        	phoneControlPanel = new ControlPanelController(this);
        }
        
        tshirtView.setGarmentSide(App.getInstance().design.currentGarmentSide);
        listTitle = ((TextView) findViewById(R.id.list_title)); 
	}
	
	@Override
    protected void onPause() {
		super.onPause();
		// Fragments are cleared on pause and set up again in onResume, so each resume rebuilds
		// them.
		quoteController.clearFragments();
	}
	
	@Override
    protected void onResume() {
		super.onResume();
        quoteController.initFragments();
	 }
	
	public void hideTitle() {
		listTitle.setVisibility(View.INVISIBLE);
	}
	
	public void updatePhoneControlPanel() {
		// Also checks that the phone control panel view is present in the current layout.
		if(devType == devTypePhone && findViewById(R.id.phone_control_panel) != null) {
            if(toolController.hasSelectedItem()) {
            	phoneControlPanel.enableItemControl();
            } else {
            	phoneControlPanel.disableItemControl();
            	phoneControlPanel.hideItemControls(this);
            }
    	}
	}
	
	/**
	 * Works out the age of the quote in seconds from its created time. At 6 hours (21600 seconds)
	 * or more, the quote status is set to 5. For example, a quote created 7 hours ago is 25200
	 * seconds old, so it is marked.
	 */
	public void checkSixHourReminder() {
		long timeNewQuoteMills = new Date().getTime();
		long timeOldQuoteMills = App.getInstance().orderInfo.createdTime;
		long differenceSeconds = (timeNewQuoteMills -timeOldQuoteMills)/(1000);
		
		if(differenceSeconds >= 60 * 60 * 6) {
			App.getInstance().orderInfo.setQuoteStatus(0);
			App.getInstance().orderInfo.setQuoteStatus(5);
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		//ignore that bundle
	}
}
