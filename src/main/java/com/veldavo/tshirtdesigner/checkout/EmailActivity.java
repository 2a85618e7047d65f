/*
 * Runs the screen where a user enters an email address, with an optional name, phone number and
 * message, before sending. onCreate records the live instance and picks a tablet or phone layout
 * and orientation from a stored device type. It then wires each field and button to listener
 * objects that receive this activity. A fresh EmailStatusFragment is added to the status box on
 * each resume and removed on each pause.
 */
package com.veldavo.tshirtdesigner.checkout;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.veldavo.tshirtdesigner.App;
import com.veldavo.tshirtdesigner.R;
import com.veldavo.tshirtdesigner.quote.EmailStatusFragment;

public class EmailActivity extends android.support.v4.app.FragmentActivity {
	
	/**
	 * Set in onCreate and cleared in onDestroy, unless a newer instance has taken its place.
	 */
	static EmailActivity instance;
	
	/**
	 * Set in onResume and cleared in onPause, so onPause relies on onResume having run first.
	 */
	private EmailStatusFragment statusFragment;
    
	private String emptyText = "";
	/**
	 * Must run after setContentView and after app is assigned, since it looks up views in the
	 * layout and reads the stored address.
	 */
	private void setupViews() {

		emailText = "";
		final Button cancelButton = (Button) this.findViewById(R.id.email_cancel_button);
		final Button positiveButton = (Button) this.findViewById(R.id.email_positive_button);
		final CheckBox extraInfoBox = (CheckBox) findViewById(R.id.email_form_extra_info);
		final EditText emailAddressField = (EditText) this.findViewById(R.id.email_form_email);
		final EditText messageField = (EditText) this.findViewById(R.id.email_form_message);
		final EditText phoneField = (EditText) this.findViewById(R.id.email_form_phone);
		final EditText nameField = (EditText) this.findViewById(R.id.email_form_name);
		final TextView messageTitle = (TextView) this.findViewById(R.id.email_form_message_title);
		final TextView phoneTitle = (TextView) this.findViewById(R.id.email_form_phone_title);
		final TextView nameTitle = (TextView) this.findViewById(R.id.email_form_name_title);
		final TextView reminder = (TextView) this.findViewById(R.id.email_form_reminder);
		
		emailAddressField.setText(app.userEmail);
		emailAddressField.setOnClickListener(new EditTextFocusListener(this, emailAddressField));
		
		extraInfoBox.setOnClickListener(new CheckBoxToggleListener(this, messageField, phoneField, nameField, messageTitle, phoneTitle, nameTitle));
		emailAddressField.addTextChangedListener(new EmailValidationWatcher(this, emailAddressField, positiveButton, reminder));
		
		cancelButton.setOnClickListener(new CloseClickListener(this));
		
		positiveButton.setOnClickListener(new SendClickListener(this, extraInfoBox, nameField, phoneField, messageField));
			
		// check e-mail, initially
		if (!android.util.Patterns.EMAIL_ADDRESS.matcher(app.userEmail.toString()).matches()) {
          // The pattern check runs once here on the prefilled address; later edits reach the
          // validation watcher registered above.
          positiveButton.setEnabled(false);
        }
	}

	App app;
	String emailText;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;

        app = App.getInstance();

        SharedPreferences settings = getSharedPreferences("settings", MODE_PRIVATE);
		// Value 1 selects the tablet layout in sensor landscape; any other value, including the
		// default 0 when the key is absent, selects the phone layout in sensor portrait.
		int devType = settings.getInt("devType", 0);
		
		if (devType == 1) {
			setContentView(R.layout.email_design_dialog_tablet);
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}
		else {
	        setContentView(R.layout.email_design_dialog_phone);
	        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		}
		
		// set up views
        setupViews();
    }
    
	@Override
	protected void onPause() {
		super.onPause();
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.remove(statusFragment);
		ft.commit();
		statusFragment = null;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// A new fragment each time, since onPause removed and dropped the previous one.
		statusFragment = new EmailStatusFragment();
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.add(R.id.email_dialog_status_box, statusFragment);
		ft.commit();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (instance == this) {
			instance = null;
		}
	}
}
