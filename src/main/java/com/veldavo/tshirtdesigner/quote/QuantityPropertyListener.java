/*
 * Refreshes QuantitySelectorFragment when the order info changes. tshirtsQuantity and
 * tshirtsOversizeQuantity changes re-run updateButton, and quoteStatus changes also re-run
 * updateClickListener, because the status decides whether a click opens the sizes dialog or
 * retries.
 */
package com.veldavo.tshirtdesigner.quote;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class QuantityPropertyListener implements PropertyChangeListener
{
	final QuantitySelectorFragment owner;

	QuantityPropertyListener(QuantitySelectorFragment quantitySelectorFragment)
	{
		this.owner = quantitySelectorFragment;
	}

	public void propertyChange(PropertyChangeEvent event)
	{
		String propertyName = event.getPropertyName();
		if ("tshirtsQuantity".equals(propertyName))
			this.owner.updateButton();
		if ("tshirtsOversizeQuantity".equals(propertyName))
			this.owner.updateButton();
		if ("quoteStatus".equals(propertyName))
		{
			this.owner.updateButton();
			this.owner.updateClickListener();
		}
	}
}
