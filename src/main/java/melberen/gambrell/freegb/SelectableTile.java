/*
 * Extends BaseTile with a TileOwner reference, a selected flag that starts false, and a color
 * index that stays -1 until setColorIndex is called.
 */
package melberen.gambrell.freegb;

import android.graphics.Bitmap;

class SelectableTile extends BaseTile{

	private TileOwner owner;
	
	private boolean selected = false;
	private int colorIndex = -1;
	
	SelectableTile(Bitmap b, BmpInfoHeader bmpInfo, TileOwner owner){
		super(b,bmpInfo);
		this.owner = owner;
	}
	
	void setColorIndex(int i){
		colorIndex = i;
	}
	
	void setSelected(boolean selected){
		this.selected = selected;
	}
	
	
	
}
