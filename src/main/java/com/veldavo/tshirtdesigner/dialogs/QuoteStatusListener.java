/*
 * Reacts to orderInfo property changes. A new quote status re-picks the quote fragment, a new
 * quantity rechecks the quantity views and the reminder, and other properties are ignored.
 */
package com.veldavo.tshirtdesigner.dialogs;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class QuoteStatusListener implements PropertyChangeListener {
    final QuoteController owner;

    QuoteStatusListener(QuoteController controller) {
        owner = controller;
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        String name = evt.getPropertyName();
        if ("quoteStatus".equals(name)) {
            owner.showQuoteFragment(owner.activity);
            owner.refreshQuoteView(owner.activity);
        }
        if ("tshirtsQuantity".equals(name)) {
            owner.refreshQuoteView(owner.activity);
            owner.activity.checkSixHourReminder();
        }
    }
}
