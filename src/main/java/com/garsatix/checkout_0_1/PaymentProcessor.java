/*
 * Builds a card charge request for the current shirt order and sends it to a payment endpoint.
 * chargeCard gathers card, amount and address fields into a form, URL-encodes them with
 * encodeForm, appends the line items from buildLineItems, and starts a CardChargeTask with the
 * result. That task calls back into sendChargeRequest on its background thread, which posts the
 * body and returns the first reply line for the task to interpret. Order data comes from the App
 * singleton's design and orderInfo.
 */
package com.garsatix.checkout_0_1;

import android.app.Activity;

import com.veldavo.tshirtdesigner.App;
import com.veldavo.tshirtdesigner.R;
import com.veldavo.tshirtdesigner.TshirtColors;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;

public class PaymentProcessor {
	private CardChargeTask checkoutTask = null;
	Activity activity = null;

    public PaymentProcessor(Activity activity)
    {
    	this.activity = activity;
    }
    
    /**
     * Emits one entry per shirt size with a positive quantity, all in the shirt's current colour;
     * sizes 2XL to 5XL and W2XL use the oversize price, and the rest use the standard price.
     */
    String buildLineItems() {
    	
    	TshirtColors color = TshirtColors.fromColor(App.getInstance().design.getTshirtColor());
    	
    	String items = "line_items=[";
    	items += lineItemJson(  "S", 
				App.getInstance().design.quantityS,  
				color.getName(), 
				App.getInstance().orderInfo.pricePerTshirt,
				"S TShirt" );
    	items += lineItemJson("M", 
    			App.getInstance().design.quantityM,  
    			color.getName(), 
    			App.getInstance().orderInfo.pricePerTshirt,  
    			"M TShirt");
    	items += lineItemJson("L", 
    			App.getInstance().design.quantityL,  
    			color.getName(), 
    			App.getInstance().orderInfo.pricePerTshirt,  
	    		 "L TShirt");
    	items += lineItemJson("XL", 
    			App.getInstance().design.quantityXL,  
    			color.getName(), 
    			App.getInstance().orderInfo.pricePerTshirt,  
    			"XL TShirt");
    	items += lineItemJson("2XL", 
    			App.getInstance().design.quantity2XL,  
    			color.getName(), 
    			App.getInstance().orderInfo.pricePerOversizeTshirt,
    			"2XL TShirt");
    	items += lineItemJson("3XL", 
    			App.getInstance().design.quantity3XL,  
    			color.getName(), 
    			App.getInstance().orderInfo.pricePerOversizeTshirt,
    			"3XL TShirt");
    	items += lineItemJson("4XL", 
    			App.getInstance().design.quantity4XL,  
    			color.getName(), 
    			App.getInstance().orderInfo.pricePerOversizeTshirt,
    			"4XL TShirt");
    	items += lineItemJson("5XL", 
    			App.getInstance().design.quantity5XL,  
    			color.getName(), 
    			App.getInstance().orderInfo.pricePerOversizeTshirt,
    			"5XL TShirt");
    	items += lineItemJson("WS", 
    			App.getInstance().design.quantityWS,  
    			color.getName(), 
    			App.getInstance().orderInfo.pricePerTshirt,
    			"WS TShirt" );
    	items += lineItemJson("WM", 
    			App.getInstance().design.quantityWM,  
    			color.getName(), 
    			App.getInstance().orderInfo.pricePerTshirt,  
    			"WM TShirt");
    	items += lineItemJson("WL", 
    			App.getInstance().design.quantityWL,  
    			color.getName(), 
    			App.getInstance().orderInfo.pricePerTshirt,  
	    		"WL TShirt");
    	items += lineItemJson("WXL", 
    			App.getInstance().design.quantityWXL,  
    			color.getName(), 
    			App.getInstance().orderInfo.pricePerTshirt,  
    			"WXL TShirt");
    	items += lineItemJson("W2XL", 
    			App.getInstance().design.quantityW2XL,  
    			color.getName(), 
    			App.getInstance().orderInfo.pricePerOversizeTshirt,
    			"W2XL TShirt");
    	items += lineItemJson("YS", 
    			App.getInstance().design.quantityYS,  
    			color.getName(), 
    			App.getInstance().orderInfo.pricePerTshirt,
    			"YS TShirt" );
    	items += lineItemJson("YM", 
    			App.getInstance().design.quantityYM,  
    			color.getName(), 
    			App.getInstance().orderInfo.pricePerTshirt,  
    			"YM TShirt");
    	items += lineItemJson("YL", 
    			App.getInstance().design.quantityYL,  
    			color.getName(), 
    			App.getInstance().orderInfo.pricePerTshirt,  
	    		"YL TShirt");
    	items += lineItemJson("YXL", 
    			App.getInstance().design.quantityYXL,  
    			color.getName(), 
    			App.getInstance().orderInfo.pricePerTshirt,  
    			"YXL TShirt");
    	
    	// Each entry ends with a comma, so the last one is trimmed; e.g. 2 small shirts at 12.5
    	// give line_items=[{...,"qty":"2", "price":"12.50",...}], and with no shirts the result is
    	// line_items=[].
    	if (items.endsWith(","))
    		items = items.substring(0, items.length() - 1);
    	items += "]";

    	
    	return items;
    }

    
    String sendChargeRequest(String param) {

    	String results = null;
    	// Send data
    	try
    	{
    	    // Defined URL  where to send data
    	    URL url = new URL (App.getInstance().prefs.getString("paymentUrl", "https://payments.example/chargecard"));
    	     
    	    // Send POST data request
    	    
    	    URLConnection conn = url.openConnection();
    	    
    	    // Enabling output makes an HTTP connection send a POST; the body is written with the
    	    // platform default charset.
    	    conn.setDoOutput(true); 
    	    conn.setUseCaches(false); 


    	    	conn.setRequestProperty("Content-Type",
    	    			"application/x-www-form-urlencoded"); 
    	    	try (DataOutputStream wr = 
    	    			new DataOutputStream (conn.getOutputStream ())) { 
    	    	wr.write( param.toString().getBytes() ); 
    	    	wr.flush (); 
    	    	}
    	    	// Get the response
    	    	try (BufferedReader rd = new BufferedReader(new InputStreamReader(
    	    	conn.getInputStream()))) {
    	    	// Only the first line of the reply is kept; any exception in the exchange leaves
    	    	// results null, which the task reports as a failed charge.
    	    	results = rd.readLine();
    	    	}
    	    
    	}

    	catch(Exception e)
    	{
    	}
    	return results;
    }
     
    
    /**
     * Returns an empty string for quantities below 1, so that size is left out; otherwise returns
     * one object with a trailing comma, using Locale.US so the price always has a dot and two
     * decimals.
     */
    String lineItemJson(String size, int quantity, String color, float price, String product )
    {
    	
    	String result = "";
    	if (quantity < 1) return result;
    	
        result = String.format(Locale.US, "{\"size\":\"%s\",\"color\":\"%s\",\"qty\":\"%d\", \"price\":\"%.2f\", \"prodName\":\"%s\"},", size, color, quantity, price, product);
        return result;
    }
    
    
    /**
     * Joins every entry as name=value& with both sides URL-encoded in UTF-8, in the Hashtable's
     * unspecified key order, and keeps the final "&"; if an exception is thrown, the pairs built
     * so far are returned.
     */
    String encodeForm (Hashtable params)
    {
     	StringBuffer sbuf = new StringBuffer ( ); 
    	Enumeration names = params.keys(); 
    	try
    	{
    	 
    	while ( names.hasMoreElements() ) 
    	{ 
    		String name = URLEncoder.encode (names.nextElement().toString (), "UTF-8");
    		String value = params.get(name).toString (); 
    		value = URLEncoder.encode (value, "UTF-8"); 
    		
    		sbuf.append(name + "=" + value + "&");
    	} 
    	
    	}
    	catch (Exception e)
    	{
    		
    	}

    	return sbuf.toString();
    
    }
    
    
    /**
     * Posts the card and order details to the charge service in the background.
     * 
     * @param billing
     *        Billing address
     * @param shipping
     *        Shipping address
     */
    protected void chargeCard(Activity activity, 
    		String cardNumber,
    		String expDateMonth,
    		String CVV,
    		String expDateYear,
			Float freight,
			Float amount,
			String email,
			Address billing,
			Address shipping) 
    {
    	// Construct data

    	Hashtable form = new Hashtable();
    	
    	// Hashtable rejects null values, so every card, address and email field must be non-null
    	// here.
    	form.put ("x_card_num", cardNumber);
    	form.put ("x_card_code", CVV);
    	// Expiry is sent as month, a hyphen, then year, in whatever form the caller supplies them.
    	form.put ("x_exp_date", expDateMonth + "-" + expDateYear);
    	// Locale.US fixes the decimal point, so 12.5 becomes "12.50".
    	form.put ("x_amount", String.format(Locale.US, "%.2f", amount));
    	form.put ("x_freight", String.format(Locale.US, "%.2f", freight));
    	form.put ("x_description", App.getInstance ().getResources().getString(R.string.service_description));
    	
    	form.put ("x_first_name", billing.firstName);
    	form.put ("x_last_name", billing.lastName);
    	form.put ("x_address", billing.street);
    	form.put ("x_city", billing.city);
    	form.put ("x_state", billing.state);
    	form.put ("x_zip", billing.zip);
    	form.put ("x_email", email);
    	
    	form.put ("x_ship_to_first_name", shipping.firstName);
    	form.put ("x_ship_to_last_name", shipping.lastName);
    	form.put ("x_ship_to_address", shipping.street);
    	form.put ("x_ship_to_city", shipping.city);
    	form.put ("x_ship_to_state", shipping.state);
    	form.put ("x_ship_to_zip", shipping.zip);
    	
    	form.put ("session_folder", App.getInstance().orderInfo.snapshotFileName);
    	
    	String param = encodeForm(form);
    	// The trailing "&" left by encodeForm separates the form fields from the line_items pair.
    	param += buildLineItems ();
    	
    	// The task keeps this processor as its owner so its background step can call
    	// sendChargeRequest; the array is passed whole as the task's parameters.
    	checkoutTask = new CardChargeTask(this, activity);
    	checkoutTask.execute(new String[]{param});
    	return;
    }
}
