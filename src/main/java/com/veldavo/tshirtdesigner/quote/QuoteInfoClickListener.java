/*
 * Opens a dialog that shows the order's quote info as HTML with tappable links. The dialog can
 * only be closed with its Close button. After showing it, the listener asks the activity to check
 * its six-hour reminder.
 */
package com.veldavo.tshirtdesigner.quote;

import android.app.AlertDialog;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.veldavo.tshirtdesigner.App;
import com.veldavo.tshirtdesigner.R;

class QuoteInfoClickListener implements View.OnClickListener {

    final QuoteReceivedFragment fragment;

    QuoteInfoClickListener(QuoteReceivedFragment quoteReceivedFragment) {
        fragment = quoteReceivedFragment;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.activity);
        LayoutInflater inflater = fragment.activity.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.quote_info_display_dialog, null);
        TextView infoDisplay = (TextView) dialogView.findViewById(R.id.quote_info_display_dialog);

        // Without a link movement method, links in the rendered HTML would show but would not
        // respond to taps.
        infoDisplay.setMovementMethod(LinkMovementMethod.getInstance());
        infoDisplay.setText(Html.fromHtml(App.getInstance().orderInfo.quoteInfoHtml));
        infoDisplay.setPadding(7, 7, 7, 7);

        builder.setView(infoDisplay);
        // Back presses and taps outside the dialog are ignored, so QuoteInfoDismissListener's
        // Close button is the only way out.
        builder.setCancelable(false);
        builder.setNegativeButton("Close", new QuoteInfoDismissListener(this));

        builder.create().show();
        // show() does not block, so this check runs while the dialog is still on screen, not after
        // it closes.
        fragment.activity.checkSixHourReminder();
    }
}
