package com.veldavo.tshirtdesigner.quote;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldavo.tshirtdesigner.App;
import com.veldavo.tshirtdesigner.R;

/**
 * Shows the order's customMessage in the custom-message view.
 */
public class QuoteCustomMessageFragment extends android.support.v4.app.DialogFragment
{
	private TextView customMessageText;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.view_quote_custommessage, container, false);
		this.customMessageText = ((TextView)view.findViewById(R.id.quote_custom_message));
		// The value is read once at creation, so later changes to customMessage are not shown.
		this.customMessageText.setText(App.getInstance().orderInfo.customMessage);
		return view;
	}
}
