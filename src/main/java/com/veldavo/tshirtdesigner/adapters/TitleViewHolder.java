/*
 * Caches a design list row's title view in the row's tag.
 */
package com.veldavo.tshirtdesigner.adapters;

import android.widget.TextView;

class TitleViewHolder { 
	TextView title;
}
