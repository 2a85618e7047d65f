/*
 * Shows the static view_quote_incorrect layout inside the given container; it keeps no state,
 * reads no order data and registers no listeners.
 */
package com.veldavo.tshirtdesigner.quote;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veldavo.tshirtdesigner.R;

public class QuoteIncorrectFragment extends android.support.v4.app.DialogFragment
{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.view_quote_incorrect, container, false);
		return view;
	}
}
