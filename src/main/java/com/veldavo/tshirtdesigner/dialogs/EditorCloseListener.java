/*
 * Passes each tap straight to ItemOptionsPanel.confirmRemoveItem.
 */
package com.veldavo.tshirtdesigner.dialogs;

import android.view.View;

class EditorCloseListener implements View.OnClickListener {
    final ItemOptionsPanel editor;

    EditorCloseListener(ItemOptionsPanel panel) {
        editor = panel;
    }

    @Override
    public void onClick(View v) {
        editor.confirmRemoveItem();

    }

}
