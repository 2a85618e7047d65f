/*
 * Raises the small count on the shared design by one per click, with no upper limit, then redraws
 * and saves the sizes breakdown.
 */
package com.veldavo.tshirtdesigner.quote;

import android.view.View;

class SmallIncrementListener implements View.OnClickListener {

    final SizesBreakdownFragment fragment;

    SmallIncrementListener(SizesBreakdownFragment sizesBreakdownFragment) {
        fragment = sizesBreakdownFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.app.design.quantityS = fragment.app.design.quantityS + 1;

        fragment.refreshDisplay(fragment.activity);
    }
}
