/*
 * Fills each row of a list of design items with an icon for the item's kind and a short label
 * colored by selection. getView inflates a row only when the list offers none to reuse, and keeps
 * an ItemViewHolder in the row's tag so later calls reach the label and icon without searching the
 * layout again. The label is the original file name for images and the item's text otherwise.
 * Texts keep only their first line, and every label is cut to 16 characters.
 */
package com.veldavo.tshirtdesigner.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldavo.tshirtdesigner.R;
import com.veldavo.tshirtdesigner.drawable_items.TshirtDrawableItemV2;

import java.util.ArrayList;

public class DrawableItemAdapter extends ArrayAdapter {
	    
		int layoutResource;
	    Context context;
	    ArrayList items=null;
	 
	    public DrawableItemAdapter(Context context, int layoutResource, ArrayList objects) {
	       super(context, layoutResource, objects);
	 
	       this.layoutResource = layoutResource;
	       this.context = context;
	       this.items = objects;
	    }
	 
	    @Override
	    public View getView(int position, View convertView, ViewGroup parent) {
	         
	        ItemViewHolder itemHolder;
	        if(convertView == null)
	        {
	           // The stored Context must be an Activity for this cast; any other Context throws
	           // ClassCastException on the first inflation.
	           LayoutInflater inflater = ((Activity)context).getLayoutInflater();
	           convertView = inflater.inflate(layoutResource, parent, false);
	           itemHolder = new ItemViewHolder();
	           itemHolder.icon = (ImageView)convertView.findViewById(R.id.imgIcon);
	           itemHolder.label= (TextView)convertView.findViewById(R.id.txtTitle);
	           convertView.setTag(itemHolder);
	        }
	        else
	        {
	           itemHolder = (ItemViewHolder)convertView.getTag();
	        }
	 
	        // Each entry must be a TshirtDrawableItemV2; this is the same list handed to the
	        // superclass, so both read the same entries.
	        TshirtDrawableItemV2 item = (TshirtDrawableItemV2)items.get(position);
	        String itemName = item.getText();
	        // type 3: image
	        if (item.getType() == TshirtDrawableItemV2.IMAGE) {
	        	itemName = item.getOriginalFileName();
	        }
	        
			// type 0: text
			if (item.getType() == TshirtDrawableItemV2.TEXT) {				
				// Multi-line text shows only its first line, with " ..." added when more lines
				// follow. A text of only line breaks splits into no lines and shows empty.
				String[] splitText = itemName.split("\n");
				itemName = splitText.length > 0 ? splitText[0] : "";
				if (splitText.length > 1) 
					itemName += " ...";
			}
			
	        // truncate to N characters
	        int N_CHARS = 16;
	        // Example: a 20-character name keeps its first 16 characters and gains "...", 19 in
	        // all; a name of exactly 16 stays whole.
	        if (itemName.length() > N_CHARS) {
	        	itemName = itemName.substring(0, N_CHARS) + "...";
	        }
	        
	        itemHolder.label.setText(itemName);
	        // Both branches set a color because a reused row still carries the color of the item
	        // it showed before.
	        if (item.isSelected()) {
	        	itemHolder.label.setTextColor(Color.YELLOW);
	        }
	        else {
	        	itemHolder.label.setTextColor(Color.rgb(165, 187, 209));
	        }
	        
			switch (item.getType()) {
				case TshirtDrawableItemV2.TEXT:
		           itemHolder.icon.setImageResource(R.drawable.icon_text); 
		           break;
				case TshirtDrawableItemV2.CIRCLE:
					itemHolder.icon.setImageResource(R.drawable.icon_circ); 
			        break;
				case TshirtDrawableItemV2.RECT:
					itemHolder.icon.setImageResource(R.drawable.icon_rect); 
					break;
				case TshirtDrawableItemV2.IMAGE:
					itemHolder.icon.setImageResource(R.drawable.icon_image); 
		        default:
		           break;
			       
			}	        
	         
	        return convertView;
	 
	 }
	 
}
