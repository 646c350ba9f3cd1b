/*
 * Places two preset color buttons beside a color wheel once the wheel has been measured, and wires
 * them to pick pure black or pure white. The wheel's on-screen rectangle is known only after
 * layout, so the work runs in a one-shot pre-draw listener. That listener computes margins from
 * the rectangle and the screen height, sets click handlers, paints swatch backgrounds, then
 * unregisters itself. Each click writes the chosen hex into the color field, recolors the preview
 * view according to ColorPickerScreen's text-color mode, and passes the RGB value back to the
 * wheel.
 */
package melberen.gambrell.freegb;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ColorPickerLayout{
	
	/**
	 * The context must be an Activity, since it is cast to one for the display metrics and for
	 * finding the color field and preview view. The view must contain both button layouts and the
	 * wheel.
	 */
	static void setupColorPicker(final Context context, final View view){
		
		final Rect rect = new Rect();
		
		
        final RelativeLayout topLayout = (RelativeLayout)view.findViewById(R.id.bb11);
        final RelativeLayout bottomLayout = (RelativeLayout)view.findViewById(R.id.bb22);
        final CP colorWheel = (CP) view.findViewById(R.id.colorPicker);
        
        
        DisplayMetrics displayMetrics = new DisplayMetrics();
		((Activity) context)
				.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		
		final int height = displayMetrics.heightPixels;
		
		// wait until the wheel is laid out
		ViewTreeObserver vto1 = colorWheel.getViewTreeObserver(); 
		vto1.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
		    public boolean onPreDraw(){
		    	
		    	
		    	
		    	// retrieve the dimensions of the wheel
		    	colorWheel.getGlobalVisibleRect(rect);
		    	
		    	// Worked example: a wheel rect with top 300, bottom 900 and width 600 on a
		    	// 1920-pixel display gives tall 100, m = 1020 + 50 = 1070, t1m 200 and us 25. The
		    	// buttons are then placed with those margins and inset 25 from the right.
		    	int tall = rect.height() / 6;
				int m = (height - rect.bottom) + (tall / 2 );
				
				int t1m = rect.top - tall;
		    	
		    	int us = rect.width() / 24;
    	
        	    	
		    	
		    	
		    	// adjust the buttons accordingly
		    	RelativeLayout.LayoutParams topParams = (RelativeLayout.LayoutParams) topLayout.getLayoutParams();
		    	topParams.setMargins(0, t1m, us, 0);
		    	topParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			    topLayout.setLayoutParams(topParams);
			
		    	RelativeLayout.LayoutParams bottomParams = (RelativeLayout.LayoutParams) bottomLayout.getLayoutParams();
		    	bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		    	bottomParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		    	bottomParams.bottomMargin = m;
		    	bottomParams.rightMargin = us;
			
		    	bottomLayout.setLayoutParams(bottomParams);
		    	
		    	topLayout.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						EditText e = (EditText) ((Activity) context).findViewById(R.id.color);
						e.setBackgroundColor(Color.WHITE);
						String hex = "#000000";
															e.setText(hex);
															boolean textColorMode = ColorPickerScreen
																	.getTextColorMode();
															TextView announce = (TextView) ((Activity) context)
																	.findViewById(R.id.button);
															if (textColorMode) {
																announce.setTextColor(Color
																		.parseColor(hex));
																announce.setBackgroundColor(Color.WHITE);
															} else {
																announce.setBackgroundColor(Color
																		.parseColor(hex));
																// Only the last setBackgroundColor takes effect, so
																// in background mode the preview ends up black,
																// which is the same color as hex here.
																announce.setBackgroundColor(Color.BLACK);
															}
															e.setTextColor(Color
																	.parseColor(hex));
															String resultString = hex.replaceFirst("^#","");
															// Stripping the leading # and parsing base 16 gives
															// 0 here and 0xFFFFFF (16777215) in the white
															// handler. The value carries no alpha byte.
															int result = Integer.parseInt(resultString,16);
															
															colorWheel.setColor(result);
															
					}
		    		
		    	});
		    	
		    	bottomLayout.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						EditText e = (EditText) ((Activity) context).findViewById(R.id.color);
						e.setBackgroundColor(Color.BLACK);
						String hex = "#FFFFFF";
															e.setText(hex);
															boolean textColorMode = ColorPickerScreen
																	.getTextColorMode();
															TextView announce = (TextView) ((Activity) context)
																	.findViewById(R.id.button);
															if (textColorMode) {
																announce.setTextColor(Color
																		.parseColor(hex));
																announce.setBackgroundColor(Color.BLACK);
															} else {
																announce.setBackgroundColor(Color
																		.parseColor(hex));
																announce.setBackgroundColor(Color.WHITE);
															}
															e.setTextColor(Color
																	.parseColor(hex));
															
															String resultString = hex.replaceFirst("^#","");
															int result = Integer.parseInt(resultString,16);
											
															colorWheel.setColor(result);
															
					}
		    		
		    	});
		    	
		    	int fs = DialogFactory.computeFontSize(context);
				
				Bitmap.Config conf = Bitmap.Config.RGB_565; // see other conf types
				// The swatch side is (fs + 40) / 2 pixels; for example, a font size of 24 gives 32
				// by 32. RGB_565 stores no alpha, so the swatches are opaque.
				Bitmap bm = Bitmap.createBitmap( (fs + 40) / 2, ((fs + 40) / 2), conf); // this creates a MUTABLE bitmap
				
			
				Bitmap c = Bitmap.createBitmap( (fs + 40) / 2, ((fs + 40) / 2), conf); // this creates a MUTABLE bitmap
				c = BitmapHelper.paintBlackSwatch(c) ;
				
				Bitmap b = BitmapHelper.paintWhiteSwatch(bm);
				// The top button shows the black swatch and the bottom one the white swatch,
				// matching the color each click selects.
				topLayout.setBackground(new BitmapDrawable(context.getResources(),c));
				bottomLayout.setBackground(new BitmapDrawable(context.getResources(),b));
				
		    	// Unregistering keeps the margins and listeners from being redone on every later
		    	// frame. Returning true lets this frame draw.
		    	colorWheel.getViewTreeObserver().removeOnPreDrawListener(this);
		    	
		    	return true;
		    }});
		
	}

	

	

}
