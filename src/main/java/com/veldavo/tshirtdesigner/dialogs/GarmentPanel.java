/*
 * Finds the sixteen colour swatches and four side buttons of MainActivity's layout by id and gives
 * each its own listener holding this panel and the activity. Colour listeners recolour the preview
 * and focus their swatch through the package-private fields; side listeners pass a side constant
 * to the tshirt view. selectSide highlights one side button, first calling setSideBackgrounds to
 * reset all four.
 */
package com.veldavo.tshirtdesigner.dialogs;

import android.graphics.Color;
import android.widget.Button;

import com.veldavo.tshirtdesigner.MainActivity;
import com.veldavo.tshirtdesigner.R;
import com.veldavo.tshirtdesigner.TshirtDesignV2;

public class GarmentPanel {

	/**
	 * Package-private so each colour listener in this package can move focus onto its own swatch
	 * after recolouring.
	 */
	Button whiteButton;
	Button lightGrayButton;
	Button darkGrayButton;
	Button blackButton;
	Button naturalButton;
	Button goldButton;
	Button orangeButton;
	Button redButton;
	Button pinkButton;
	Button maroonButton;
	Button purpleButton;
	Button skyBlueButton;
	Button kellyGreenButton;
	Button forestGreenButton;
	Button royalButton;
	Button navyButton;

	/**
	 * Private: only selectSide and setSideBackgrounds change how these look.
	 */
	private Button frontButton;
	private Button backButton;
	private Button leftButton;
	private Button rightButton;

	/**
	 * Garment colors
	 */
	public static final int lightGray = Color.rgb(180, 180, 180);
	/**
	 * Packed ARGB ints from Color.rgb, so alpha is 255; white and red have no constant here, and
	 * their listeners pass Color.WHITE and Color.RED instead.
	 */
	public static final int darkGray = Color.rgb(70, 70, 70);
	/**
	 * Black here is 32 per channel, a near-black rather than Color.BLACK's 0, 0, 0.
	 */
	public static final int black = Color.rgb(32, 32, 32);
	public static final int natural = Color.rgb(251, 221, 185);
	public static final int gold = Color.rgb(255, 174, 0);
	public static final int orange = Color.rgb(255, 100, 0);
	public static final int pink = Color.rgb(246, 69, 119);
	public static final int maroon = Color.rgb(121, 8, 47);
	public static final int purple = Color.rgb(126, 0, 255);
	public static final int skyBlue = Color.rgb(0, 141, 239);
	public static final int kellyGreen = Color.rgb(0, 132, 50);
	public static final int forestGreen = Color.rgb(0, 60, 5);
	public static final int royal = Color.rgb(0, 30, 255);
	public static final int navy = Color.rgb(0, 16, 63);

	/**
	 * findViewById returns null for an id missing from the current layout, and bindListeners would
	 * then fail on that button, so build this only after the activity has set its content view.
	 */
	public GarmentPanel(MainActivity activity) {
		whiteButton = (Button) activity.findViewById(R.id.tshirt_color_white);
		lightGrayButton = (Button) activity.findViewById(R.id.tshirt_color_light_gray);
		darkGrayButton = (Button) activity.findViewById(R.id.tshirt_color_dark_gray);
		blackButton = (Button) activity.findViewById(R.id.tshirt_color_black);
		naturalButton = (Button) activity.findViewById(R.id.tshirt_color_natural);
		goldButton = (Button) activity.findViewById(R.id.tshirt_color_gold);
		orangeButton = (Button) activity.findViewById(R.id.tshirt_color_orange);
		redButton = (Button) activity.findViewById(R.id.tshirt_color_red);
		pinkButton = (Button) activity.findViewById(R.id.tshirt_color_pink);
		maroonButton = (Button) activity.findViewById(R.id.tshirt_color_maroon);
		purpleButton = (Button) activity.findViewById(R.id.tshirt_color_purple);
		skyBlueButton = (Button) activity.findViewById(R.id.tshirt_color_sky_blue);
		kellyGreenButton = (Button) activity.findViewById(R.id.tshirt_color_kelly_green);
		forestGreenButton = (Button) activity.findViewById(R.id.tshirt_color_forest_green);
		royalButton = (Button) activity.findViewById(R.id.tshirt_color_royal);
		navyButton = (Button) activity.findViewById(R.id.tshirt_color_navy);

		frontButton = (Button) activity.findViewById(R.id.garment_front);
		backButton = (Button) activity.findViewById(R.id.garment_back);
		leftButton = (Button) activity.findViewById(R.id.garment_left);
		rightButton = (Button) activity.findViewById(R.id.garment_right);

		// Runs after every lookup because it calls setOnClickListener on each button field.
		bindListeners(activity);
	}

	/**
	 * Every button gets a separate listener instance; all share this one panel and the same
	 * activity.
	 */
	private void bindListeners(MainActivity activity) {
		// Garment color click listeners
		whiteButton.setOnClickListener(new WhiteColorListener(this, activity));
		lightGrayButton.setOnClickListener(new LightGrayColorListener(this, activity));
		darkGrayButton.setOnClickListener(new DarkGrayColorListener(this, activity));
		blackButton.setOnClickListener(new BlackColorListener(this, activity));
		naturalButton.setOnClickListener(new NaturalColorListener(this, activity));
		goldButton.setOnClickListener(new GoldColorListener(this, activity));
		orangeButton.setOnClickListener(new OrangeColorListener(this, activity));
		redButton.setOnClickListener(new RedColorListener(this, activity));
		pinkButton.setOnClickListener(new PinkColorListener(this, activity));
		maroonButton.setOnClickListener(new MaroonColorListener(this, activity));
		purpleButton.setOnClickListener(new PurpleColorListener(this, activity));
		skyBlueButton.setOnClickListener(new SkyBlueColorListener(this, activity));
		kellyGreenButton.setOnClickListener(new KellyGreenColorListener(this, activity));
		forestGreenButton.setOnClickListener(new ForestGreenColorListener(this, activity));
		royalButton.setOnClickListener(new RoyalColorListener(this, activity));
		navyButton.setOnClickListener(new NavyColorListener(this, activity));

		// These listeners only pass a side constant to the tshirt view; the button highlight is
		// drawn by selectSide.
		frontButton.setOnClickListener(new FrontSideListener(this, activity));
		backButton.setOnClickListener(new BackSideListener(this, activity));
		leftButton.setOnClickListener(new LeftSideListener(this, activity));
		rightButton.setOnClickListener(new RightSideListener(this, activity));

	}

	// Sides: 0 front, 1 left, 2 back, 3 right.
	public void selectSide(int side, MainActivity activity) {
		// A value matching none of the four TshirtDesignV2 side constants hits no case, so every
		// button keeps its current background.
		switch (side) {
		case TshirtDesignV2.FRONT:
			// Resetting all four first clears the previous side's highlight; without it two
			// buttons could show the focused drawable at once.
			setSideBackgrounds(activity);
			frontButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.view_front_button_focused));
			break;
		case TshirtDesignV2.LEFT:
			setSideBackgrounds(activity);
			leftButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.view_left_button_focused));
			break;
		case TshirtDesignV2.BACK:
			setSideBackgrounds(activity);
			backButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.view_back_button_focused));
			break;
		case TshirtDesignV2.RIGHT:
			setSideBackgrounds(activity);
			rightButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.view_right_button_focused));
			break;
		}
	}

	/**
	 * Puts all four side buttons back on their plain drawables, leaving none highlighted.
	 */
	public void setSideBackgrounds(MainActivity activity) {
		frontButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.view_front_button));
		leftButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.view_left_button));
		backButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.view_back_button));
		rightButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.view_right_button));
	}

}
