/*
 * Forwards order-info property changes named tshirtsQuantity or quoteStatus to
 * CheckoutFragment.updateCheckoutButton and ignores all others, so the checkout button follows
 * quantity and quote status.
 */
package com.veldavo.tshirtdesigner.quote;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class CheckoutPropertyListener implements PropertyChangeListener
{
	final CheckoutFragment fragment;

	CheckoutPropertyListener(CheckoutFragment checkoutFragment)
	{
		this.fragment = checkoutFragment;
	}

	public void propertyChange(PropertyChangeEvent event)
	{
		String propertyName = event.getPropertyName();
		if ("tshirtsQuantity".equals(propertyName))
			this.fragment.updateCheckoutButton();
		if ("quoteStatus".equals(propertyName))
			this.fragment.updateCheckoutButton();
	}
}
