/*
 * Holds one mask's index, image, mask and area paths and bounding rectangle, tied to its
 * MaskManager.
 */
package com.obvotra.components.favorites;

import android.graphics.RectF;

public class MaskEntry {
	
	public int index;
	public String imagePath = null, maskPath = null, areaPath = null;
	public RectF rect = null;
	
	final MaskManager owner;
	
	public MaskEntry(MaskManager owner, int index, String imagePath, String maskPath, String areaPath, RectF rect) {
		this.owner = owner;
		// areaPath must be non-null; debug turns on when it is empty or ends with the index, e.g.
		// index 3 with "area3".
		Utils.setDebugEnabled(areaPath.equals("") || areaPath.endsWith("" + index));
		
		this.index = index;
		this.imagePath = imagePath;
		this.maskPath = maskPath;
		this.areaPath = areaPath;
		this.rect = rect;
	}

}
