/*
 * Draws one bitmap rotated about a fixed point, the horizontal center at three quarters of the
 * view's height, and redraws when setDirection changes the angle.
 */
package com.example.vetinh;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

import com.galverix.gps.viewe.R;

class HinhTron extends View{
	private float direction = 0;
    public HinhTron(Context context) {
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Integer division happens before conversion: width 1081 gives 540, and height 1000 gives
		// mY 750.
		float mX = canvas.getWidth() / 2;
        float mY = (3*canvas.getHeight()) / 4;
        canvas.rotate(direction, mX, mY);	        
		Bitmap bitmapHinhTron=BitmapFactory.decodeResource(getResources(), R.drawable.laban);	
		canvas.drawBitmap(bitmapHinhTron, mX - bitmapHinhTron.getWidth()/2 , 
	        		mY - bitmapHinhTron.getHeight()/2, null);
		// Invalidating inside onDraw schedules another frame, so the view keeps redrawing.
		invalidate();
	}
	
    public void setDirection(float d) {
        // Stored negated, so d = 90 rotates the canvas by -90 degrees, counter-clockwise.
        direction = -d;
        invalidate();
    }

}
