/*
 * Draws one unrotated bitmap centered on the same point HinhTron uses, the horizontal center at
 * three quarters of the height, and requests a redraw after each frame.
 */
package com.example.vetinh;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

import com.galverix.gps.viewe.R;

class TamHinhTron extends View {

	public TamHinhTron(Context context) {
		super(context);
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float mX = canvas.getWidth() / 2;
        float mY = (3*canvas.getHeight()) / 4;
        Bitmap  bitmapTam=BitmapFactory.decodeResource(getResources(), R.drawable.tam);
		// Subtracting half the bitmap size centers it: a 100-pixel-wide bitmap at mX 540 starts at
		// x 490.
		canvas.drawBitmap(bitmapTam, mX - bitmapTam.getWidth()/2 , 
	        		mY - bitmapTam.getHeight()/2, null);
		invalidate();
	}

}
