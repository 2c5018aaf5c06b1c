/*
 * Renders a Drawable into a new ARGB_8888 Bitmap, for callers that need pixels rather than a
 * drawable.
 */
package com.ixrebex.milanlauncher.license;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class AppIcons {

	/**
	 * Draws any drawable onto a new bitmap of its intrinsic size; a drawable without one (a colour,
	 * for example) gives a 1x1 bitmap. The drawable's bounds are restored afterwards.
	 */
	public static Bitmap drawableToBitmap(Drawable drawable) {
		// A missing intrinsic size is -1. Taking the max with 1 turns -1 by 48 into 1 by 48,
		// because createBitmap rejects a side of zero or less.
		int width = Math.max(drawable.getIntrinsicWidth(), 1);
		int height = Math.max(drawable.getIntrinsicHeight(), 1);

		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);

		// Restoring the old bounds afterwards keeps any other user of the same drawable from
		// seeing the bitmap's size.
		Rect oldBounds = drawable.copyBounds();
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		drawable.setBounds(oldBounds);

		return bitmap;
	}

}
