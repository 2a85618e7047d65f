package com.veldavo.tshirtdesigner.quote;

import android.view.View;

/**
 * Click handler that dismisses the dialog getDialog() returns on the owning fragment.
 */
class DismissDialogListener implements View.OnClickListener
{
	final SizesBreakdownFragment owner;

	DismissDialogListener(SizesBreakdownFragment owner)
	{
		this.owner = owner;
	}

	public void onClick(View view)
	{
		this.owner.getDialog().dismiss();
	}
}
