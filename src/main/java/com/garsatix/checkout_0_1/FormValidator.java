/*
 * Static checks for checkout form fields; each returns true when the input passes, and otherwise
 * puts an error message on the given widget and returns false, so callers can run several and
 * combine the results.
 */
package com.garsatix.checkout_0_1;

import android.util.Patterns;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FormValidator {

	public static boolean checkNotEmpty (EditText term) {
		boolean result = true;
		if (term.getText().length() == 0)
		{
			term.setError("Cannot be left blank.");
			result = false;
		}
		return result;
	}

	public static boolean checkExpiry (Spinner inputMonth, Spinner inputYear, TextView error) {
		boolean result = true;
		error.setError(null);
		Date date = null;
		Date thisMonth = null;
		// Non-lenient parsing rejects out-of-range months such as "13" instead of rolling them
		// into the next year.
		SimpleDateFormat sdf = new SimpleDateFormat("MM/yyyy");
		sdf.setLenient(false);


		try {
			date = sdf.parse(inputMonth.getSelectedItem().toString()+"/"+inputYear.getSelectedItem().toString());
			// Formatting and then reparsing the current time gives the first day of the current
			// month, so a card whose expiry month is the current one still passes.
			thisMonth = sdf.parse(sdf.format(new Date()));
		} catch (Exception e) { }

		// A failed parse leaves date null, which is reported as expired.
		if (date == null || date.before(thisMonth))
		{
			error.setError("Card Expired");
			result = false;
		}
		return result;
	}

	private static boolean isValidLuhn(String value) {
		boolean result = false;
		int luhn = 0;
		String card = new StringBuffer(value).reverse().toString();
		int iCard = 0;
		int iDigit = 0;

		// Walks the reversed number: even positions add the digit, and odd positions add twice the
		// digit, minus 9 when that exceeds 9; e.g. "79927398713" sums to 70, a multiple of 10, so
		// it passes.
		for (int i = 0; i < card.length(); i++){

			iCard = Character.digit(card.charAt(i), 10);

			if (i % 2 == 0){
				// this is for odd digits, they are 1-indexed in the algorithm
				luhn += iCard;  
			} else {
				// add 2 * digit for 0-4, add 2 * digit - 9 for 5-9
				iDigit = 2 * iCard;
				luhn += (iCard >= 5) ? iDigit - 9 : iDigit;
			}
		}
		if ((luhn % 10) == 0)
		{
			result = true;
		}

		return result;
	}
	public static boolean checkZip (EditText term)
	{
		boolean result = true;
		if (term.getText().length() < 5)
		{
			term.setError("Not a valid Zip.");
			result = false;
		}
		return result;
	}

	private static boolean isNumeric(String str) 
	{
		return str.matches("[-+]?\\d*\\.?\\d+");  //match a number with optional sign and decimal.
	}

	public static boolean checkCvv (EditText term)
	{
		boolean result = true;
		// The value must match the signed-decimal pattern and then be 3 or 4 characters long.
		if (!isNumeric(term.getText().toString()))
		{
			result = false;
			term.setError("Not a valid Cvv.");
		}
		else if (term.getText().length() <3 || term.getText().length() > 4)
		{
			result = false;
			term.setError("Not a valid Cvv.");
		}
		return result;
	}

	public static boolean checkEmail (EditText term)
	{
		boolean result = true;
		if (!Patterns.EMAIL_ADDRESS.matcher(term.getText()).matches())
		{
			term.setError("Not a valid Email.");
			result = false;
		}
		return result;
	}
	
	public static boolean checkCardNumber (EditText term)
	{
		boolean result = checkNotEmpty(term);
		if (result)
		{
			result = isValidLuhn (term.getText().toString());
			if (!result)
			{
				term.setError("Not a valid Card Number.");
			}
		}
		return result;
	}

}
