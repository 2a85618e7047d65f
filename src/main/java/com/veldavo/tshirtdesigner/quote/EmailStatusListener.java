/*
 * Re-runs EmailStatusFragment.updateStatus whenever the order's emailStatus property changes and
 * ignores every other property, keeping the status text and button current.
 */
package com.veldavo.tshirtdesigner.quote;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class EmailStatusListener  implements PropertyChangeListener
{
	final EmailStatusFragment owner;

	EmailStatusListener(EmailStatusFragment emailStatusFragment)
	{
		this.owner = emailStatusFragment;
	}

	public void propertyChange(PropertyChangeEvent event)
	{
		if ("emailStatus".equals(event.getPropertyName()))
		{
			this.owner.updateStatus();
		}
	}
}
