/*
 * Shows each saved design as a list row holding only its name. A row is inflated from the given
 * layout only when none is offered for reuse, and a TitleViewHolder kept in the row's tag caches
 * the title view for later calls.
 */
package com.veldavo.tshirtdesigner.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.veldavo.tshirtdesigner.R;
import com.veldavo.tshirtdesigner.database.DesignSummary;

import java.util.ArrayList;

public class TitleAdapter extends ArrayAdapter {
	
	int layoutResource;
	Context context;
	ArrayList items=null;
	 
	public TitleAdapter(Context context, int layoutResource, ArrayList objects) {
	   super(context, layoutResource, objects);
	 
	   this.layoutResource = layoutResource;
	   this.context = context;
	   this.items = objects;
	}
	 
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	     
		TitleViewHolder itemHolder;
	    if(convertView == null)
	    {
	       // The stored Context must be an Activity, or this cast throws ClassCastException.
	       LayoutInflater inflater = ((Activity)context).getLayoutInflater();
	       convertView = inflater.inflate(layoutResource, parent, false);
	       itemHolder = new TitleViewHolder();
	       itemHolder.title= (TextView)convertView.findViewById(R.id.designTitle);
	       convertView.setTag(itemHolder);
	    }
	    else
	    {
	       itemHolder = (TitleViewHolder)convertView.getTag();
	    }
	 
	    // Entries must be DesignSummary objects; the row shows their designName field.
	    DesignSummary item = (DesignSummary)items.get(position);
	    itemHolder.title.setText(item.designName);
	         
	    return convertView;
	 
	}
}
