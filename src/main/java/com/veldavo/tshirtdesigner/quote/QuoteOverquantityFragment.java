package com.veldavo.tshirtdesigner.quote;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldavo.tshirtdesigner.App;
import com.veldavo.tshirtdesigner.R;

/**
 * Shows the order's overquantityMessage in the over-quantity message view.
 */
public class QuoteOverquantityFragment extends android.support.v4.app.DialogFragment
{
	private TextView overquantityText;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.view_quote_overquantity, container, false);
		this.overquantityText = ((TextView)view.findViewById(R.id.quote_overquantity_message));
		// The value is read once at creation, so later changes to the message are not shown.
		this.overquantityText.setText(App.getInstance().orderInfo.overquantityMessage);
		return view;
	}
}
