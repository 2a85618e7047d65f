/*
 * Shows one button whose text, visibility and click action follow the order's quote status. Status
 * 2 shows the t-shirt count and opens the sizes dialog on click. Status 4 hides the button. Any
 * other status shows "try again" and, on click, runs the activity's reminder check.
 * QuantityPropertyListener keeps the button in step while the view exists.
 */
package com.veldavo.tshirtdesigner.quote;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.veldavo.tshirtdesigner.App;
import com.veldavo.tshirtdesigner.MainActivity;
import com.veldavo.tshirtdesigner.R;

public class QuantitySelectorFragment extends android.support.v4.app.DialogFragment
{
	MainActivity activity;
	private final int maxQuantity = 999;
	private Button sizesButton;
	private SizesBreakdownFragment sizesDialog;
	private final QuantityPropertyListener changeListener = new QuantityPropertyListener(this);

	/**
	 * Example: status 2 with 15 shirts shows "quantity: 15", status 4 hides the button, and any
	 * other status shows "try again".
	 */
	final void updateButton()
	{
		if (App.getInstance().orderInfo.getQuoteStatus() == 2)
		{
			this.sizesButton.setVisibility(View.VISIBLE);
			this.sizesButton.setText("quantity: " + App.getInstance().orderInfo.getTshirtsQuantity());
		}
		else if (App.getInstance().orderInfo.getQuoteStatus() == 4)
			this.sizesButton.setVisibility(View.INVISIBLE);
		else
		{
			this.sizesButton.setVisibility(View.VISIBLE);
			this.sizesButton.setText("try again");
		}
	}

	/**
	 * Called again on each quote status change; each call sets a new listener in place of the
	 * previous one.
	 */
	public void updateClickListener()
	{
		if (App.getInstance().orderInfo.getQuoteStatus() == 2)
		{
			this.sizesButton.setOnClickListener(new OpenSizesDialogListener(this));
			return;
		}
			
		this.sizesButton.setOnClickListener(new RefreshQuantityListener(this));
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.quantity_selector_fragment, container, false);
		this.activity = ((MainActivity) getActivity());
		App.getInstance().orderInfo.addChangeListener(this.changeListener);
		this.sizesDialog = new SizesBreakdownFragment();
		this.sizesButton = ((Button)view.findViewById(R.id.open_sizes_breakdown_dialog));
		// Both run once at creation because the property listener reacts only to later changes.
		updateClickListener();
		updateButton();
		return view;
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		App.getInstance().orderInfo.removeChangeListener(this.changeListener);
	}
}
