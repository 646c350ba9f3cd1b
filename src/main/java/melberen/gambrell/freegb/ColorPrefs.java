/*
 * Reads display settings from the private "Colors" SharedPreferences file, returning a fixed
 * default when a key is absent, and turns size names into text sizes. The color getters take a
 * side flag: true reads the plain key and false reads the key with an extra x. This lets the two
 * sides keep separate values under the same defaults. The font-name getters return names that
 * applyTextSize understands.
 */
package melberen.gambrell.freegb;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.TypedValue;
import android.widget.TextView;

class ColorPrefs {

	
	/**
	 * Stored as an int with default 1, unlike the font-name settings, which are strings.
	 */
	static int getFontBwSize(Context context){
		SharedPreferences settings = context.getSharedPreferences("Colors", Context.MODE_PRIVATE);
		int fontbw = settings.getInt("fontbw", 1);
		return fontbw;
	}
	
	/**
	 * leftOrRight is a boxed Boolean, so passing null throws NullPointerException when the if
	 * unboxes it. The same holds for the other getters that take a Boolean.
	 */
	static String getLabelRowColor(Context context,Boolean leftOrRight){
		String labelRowColor;
		SharedPreferences settings = context.getSharedPreferences("Colors", Context.MODE_PRIVATE);
		if (leftOrRight){
	    labelRowColor = settings.getString("labelRowColor", "#000000"); // default black
		}
		else{
		labelRowColor = settings.getString("labelRowColorx", "#000000"); // default black
		}
		return labelRowColor;
	}
	
	/**
	 * Border colors use the short keys bx and bxx rather than the name-plus-x pattern, and both
	 * default to #000000.
	 */
	static String getBorderColor(Context context,boolean leftOrRight){
		String borderColor;
		SharedPreferences settings = context.getSharedPreferences("Colors", Context.MODE_PRIVATE);
		if (leftOrRight){
			borderColor = settings.getString("bx", "#000000");
		}
		else{
			borderColor = settings.getString("bxx", "#000000");
		}
		return borderColor;
	}
	
	/**
	 * Each name maps to a dimension resource read in pixels and applied with COMPLEX_UNIT_PX, so
	 * no second scaling happens; for example, "medium" uses textsize16. A name not listed leaves
	 * the view's size unchanged, and a null size throws NullPointerException from the String
	 * switch.
	 */
	static void applyTextSize(String size,TextView textView,Context context){
		
		switch (size){	    
	    case "small":
	    	textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,context.getResources().getDimension(R.dimen.textsize12));
	    	return;
	    case "medium" :    	    	
	    	textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,context.getResources().getDimension(R.dimen.textsize16));
	    	return;
	    case "normal": 
	    	textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,context.getResources().getDimension(R.dimen.textsize20));
	    	return;
	    case "large" : 
	    	textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,context.getResources().getDimension(R.dimen.textsize24)); 
	    	return;
	    case "xlarge" :  
	    	textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,context.getResources().getDimension(R.dimen.textsize28));
	    	return;
	    case "xxl" :
	    	textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,context.getResources().getDimension(R.dimen.textsize32));
	    	return;
	    case "xxxl" :
	    	textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,context.getResources().getDimension(R.dimen.textsize36));
	    	return;
	    case "huge" : 
	    	textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,context.getResources().getDimension(R.dimen.textsize40));
	    	return; 
	    }
	  
	}

	
	static String getLargeFontName(Context context){
		SharedPreferences settings = context.getSharedPreferences("Colors", Context.MODE_PRIVATE);		
		// The defaults "xlarge" here, "medium" and "small" in the other font-name getters are all
		// cases handled by applyTextSize.
		String fontl = settings.getString("fontl", "xlarge");
		return fontl;
	}
	
	static String getLabelTextColor(Context context,Boolean leftOrRight){
		String labelTextColor;
		SharedPreferences settings = context.getSharedPreferences("Colors", Context.MODE_PRIVATE);
		if (leftOrRight){
		labelTextColor = settings.getString("labelTextColor", "#b8b8b8");
		}
		else{
		labelTextColor = settings.getString("labelTextColorx", "#b8b8b8");
		}		
		return labelTextColor;
	}
	
	static String getBackgroundFontName(Context context){
		SharedPreferences settings = context.getSharedPreferences("Colors", Context.MODE_PRIVATE);		
		String fontbg = settings.getString("fontbg", "medium");
		return fontbg;
	}
	
	static String getBookmarksRowColor(Context context,Boolean leftOrRight){
		String bookmarksRowColor;
		SharedPreferences settings = context.getSharedPreferences("Colors", Context.MODE_PRIVATE);
		if (leftOrRight){
	    bookmarksRowColor = settings.getString("bookmarksRowColor", "#b8b8b8");
		}
		else{ 
		bookmarksRowColor = settings.getString("bookmarksRowColorx", "#b8b8b8");
		}
		return bookmarksRowColor;	
	}
	
	static int getBulletFontSize(Context context){
		SharedPreferences settings = context.getSharedPreferences("Colors", Context.MODE_PRIVATE);
		int fontbul = settings.getInt("fontbul", 1);
		return fontbul;
	}
	
	static String getBookmarksTextColor(Context context,Boolean leftOrRight){
		String bookmarksTextColor;
		SharedPreferences settings = context.getSharedPreferences("Colors", Context.MODE_PRIVATE);
		if (leftOrRight){
		bookmarksTextColor = settings.getString("bookmarksTextColor", "#000000"); // default black
		}
		else{
		bookmarksTextColor = settings.getString("bookmarksTextColorx", "#000000"); // default black
		}
		return bookmarksTextColor;
	}
	
	
	
	static String getButtonFontName(Context context){
		SharedPreferences settings = context.getSharedPreferences("Colors", Context.MODE_PRIVATE);
		String fontbu = settings.getString("fontbu", "small");		
		return fontbu;
}
	
	
}
