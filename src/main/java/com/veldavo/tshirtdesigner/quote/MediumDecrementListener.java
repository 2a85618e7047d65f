/*
 * Lowers the medium count on the shared design by one per click, then redraws and saves through
 * the sizes breakdown, which disables this button at zero.
 */
package com.veldavo.tshirtdesigner.quote;

import android.view.View;

class MediumDecrementListener implements View.OnClickListener {

    final SizesBreakdownFragment fragment;

    MediumDecrementListener(SizesBreakdownFragment sizesBreakdownFragment) {
        fragment = sizesBreakdownFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.app.design.quantityM = fragment.app.design.quantityM - 1;

        fragment.refreshDisplay(fragment.activity);
    }
}
