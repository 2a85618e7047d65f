/*
 * Opens a cancelable font chooser built from the select_font_dialog layout, with a Cancel button
 * and one button per bundled font. Each font button gets its own listener that holds this picker
 * and the created dialog. That listener reaches the activity through this picker's owner panel to
 * change the typeface, then dismisses the dialog.
 */
package com.veldavo.tshirtdesigner.dialogs;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.veldavo.tshirtdesigner.R;

class FontPickerListener implements View.OnClickListener {
    final ItemOptionsPanel owner;
    FontPickerListener(ItemOptionsPanel owner) {
        this.owner = owner;
    }

    /**
     * A new dialog and a new set of listeners are built on every click, so nothing carries over
     * from an earlier opening.
     */
    @Override
    public void onClick(View v) {
        AlertDialog.Builder fontAltBuilder = new AlertDialog.Builder(owner.activity);
        LayoutInflater fontAltInflater = owner.activity.getLayoutInflater();
        View fontAltPopupView = fontAltInflater.inflate(R.layout.select_font_dialog, null);
        fontAltBuilder.setCancelable(true);
        fontAltBuilder.setTitle("Choose Font:");
        // Cancel only dismisses the dialog; the typeface stays as it was.
        fontAltBuilder.setNegativeButton("Cancel", new CancelDismissListener(this));
        fontAltBuilder.setView(fontAltPopupView);
        AlertDialog fontAltAlert = fontAltBuilder.create();

        // The font buttons are wired after create() and show() because each listener needs this
        // dialog instance to close it. The buttons are looked up in the inflated view that was
        // passed to setView.
        fontAltAlert.show();
        ((Button)fontAltPopupView.findViewById(R.id.font_junction_button)).setOnClickListener(new JunctionFontListener(this, fontAltAlert));
        ((Button)fontAltPopupView.findViewById(R.id.font_ostrich_button)).setOnClickListener(new OstrichFontListener(this, fontAltAlert));
        ((Button)fontAltPopupView.findViewById(R.id.font_league_gothic_button)).setOnClickListener(new LeagueGothicFontListener(this, fontAltAlert));
        ((Button)fontAltPopupView.findViewById(R.id.font_goudy_button)).setOnClickListener(new GoudyFontListener(this, fontAltAlert));
        ((Button)fontAltPopupView.findViewById(R.id.font_chunkfive_button)).setOnClickListener(new ChunkfiveFontListener(this, fontAltAlert));
        ((Button)fontAltPopupView.findViewById(R.id.font_linden_hill_button)).setOnClickListener(new LindenHillFontListener(this, fontAltAlert));
        ((Button)fontAltPopupView.findViewById(R.id.font_league_script_button)).setOnClickListener(new LeagueScriptFontListener(this, fontAltAlert));
        ((Button)fontAltPopupView.findViewById(R.id.font_pecita_button)).setOnClickListener(new PecitaFontListener(this, fontAltAlert));
        ((Button)fontAltPopupView.findViewById(R.id.font_nicolas_frespech_button)).setOnClickListener(new NicolasFrespechFontListener(this, fontAltAlert));
        ((Button)fontAltPopupView.findViewById(R.id.font_knewave_button)).setOnClickListener(new KnewaveFontListener(this, fontAltAlert));
        ((Button)fontAltPopupView.findViewById(R.id.font_orbitron_button)).setOnClickListener(new OrbitronFontListener(this, fontAltAlert));
        ((Button)fontAltPopupView.findViewById(R.id.font_sniglet_button)).setOnClickListener(new SnigletFontListener(this, fontAltAlert));
        ((Button)fontAltPopupView.findViewById(R.id.font_typewriter_button)).setOnClickListener(new GtwFontListener(this, fontAltAlert));
        ((Button)fontAltPopupView.findViewById(R.id.font_caledo_button)).setOnClickListener(new CaledoFontListener(this, fontAltAlert));
        ((Button)fontAltPopupView.findViewById(R.id.font_h0bby_of_night_button)).setOnClickListener(new HobbyOfNightFontListener(this, fontAltAlert));
    }
}
