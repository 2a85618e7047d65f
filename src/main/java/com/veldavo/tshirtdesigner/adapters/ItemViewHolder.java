/*
 * Holds one design-item row's label and icon, cached in the row's tag.
 */
package com.veldavo.tshirtdesigner.adapters;

import android.widget.ImageView;
import android.widget.TextView;

class ItemViewHolder { 
	TextView label;
	ImageView icon;
}
