/*
 * Relays order-info property changes to the quote fragment. A change to the t-shirt quantity,
 * oversize quantity, printing location count or quote status recomputes the shown total, and other
 * property names are ignored.
 */
package com.veldavo.tshirtdesigner.quote;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class QuotePropertyChangeListener implements PropertyChangeListener {

    final QuoteReceivedFragment fragment;

    QuotePropertyChangeListener(QuoteReceivedFragment quoteReceivedFragment) {
        fragment = quoteReceivedFragment;
    }

    @Override
    public void propertyChange(PropertyChangeEvent event) {
        String property = event.getPropertyName();

        // The four checks are separate ifs, but an event carries one name, so at most one of them
        // fires per event.
        if ("tshirtsQuantity".equals(property)) {
            fragment.updateTotal();
        }
        if ("totalPrintingLocations".equals(property)) {
            fragment.updateTotal();
        }
        if ("tshirtsOversizeQuantity".equals(property)) {
            fragment.updateTotal();
        }
        if ("quoteStatus".equals(property)) {
            fragment.updateTotal();
        }
    }
}
