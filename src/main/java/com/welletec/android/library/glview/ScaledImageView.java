/*
 * Shows a resource bitmap full screen, scaled to fit. The constructor decodes the image at its
 * stored size and takes its top-left pixel as the background colour. It records the bitmap size
 * and a target size capped at 960 by 640, and adds itself to the container's orientation
 * listeners. updateMatrix centres the image, turns it into landscape, scales it and turns it back
 * to match the view; it runs when the view size changes.
 */
package com.welletec.android.library.glview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

public class ScaledImageView extends ImageView
{
	Bitmap			bitmap;
	Runnable		resizeListener;
	final ViewManager	container;

	boolean			attached;
	
	/**
	 * Orientation 0 means taller than wide (see ScreenSize).
	 */
	ScreenSize		bitmapSize;
	ScreenSize		targetSize;
	int				viewWidth;
	int				viewHeight;
	
	public ScaledImageView(Activity activity,ViewManager inContainer,int id)
	{
		super(activity);
		container = inContainer;
		setScaleType(ScaleType.MATRIX);
		targetSize = new ScreenSize();

		BitmapFactory.Options options = new BitmapFactory.Options();
		// All densities are the same and scaling is off, so the bitmap keeps the file's pixel
		// size.
		options.inSampleSize = 1;
		options.inScaled = false;
		options.inDither = false;
		options.inDensity = DisplayMetrics.DENSITY_DEFAULT;
		options.inScreenDensity = DisplayMetrics.DENSITY_DEFAULT;
		options.inTargetDensity = DisplayMetrics.DENSITY_DEFAULT;
		Bitmap tmpBitmap = BitmapFactory.decodeResource(activity.getResources(),id,options);
		tmpBitmap.setDensity(Bitmap.DENSITY_NONE);
		setImageBitmap(tmpBitmap);
		setBackgroundColor(tmpBitmap.getPixel(0, 0));
		
		// Taken from the decode options after decoding.
		bitmapSize = new ScreenSize(options.outWidth,options.outHeight);
		// Caps the default 960 by 640 at the bitmap's own size. Example: a 480 x 800 bitmap gives
		// long 800 and short 480, so the target becomes 800 by 480 with orientation 0.
		targetSize.longSide = Math.min(targetSize.longSide,bitmapSize.longSide);
		targetSize.shortSide = Math.min(targetSize.shortSide,bitmapSize.shortSide);
		targetSize.orientation = bitmapSize.orientation;

		bitmap = tmpBitmap;
		
		resizeListener = new ResizeListener(this);
		container.orientationListeners.add(resizeListener);
	}
	
	private void attachToContainer()
	{
	    container.addView(this,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT));
	}
	
	private void detachFromContainer()
	{
		container.removeView(this);
	}
	
	final void updateMatrix()
	{
		// Update matrix
	    if( bitmap != null ) {
	    	ScreenSize viewSize = new ScreenSize(viewWidth,viewHeight);
	    	Matrix m = new Matrix();
	    	Matrix m2 = new Matrix();
	    	
	    	// A portrait bitmap is moved so its centre sits at the origin, then turned to
	    	// landscape, so the steps below always work on a landscape image. Halves are integer
	    	// halves.
	    	if( (bitmapSize.orientation&1)==0 ) {
				m.setTranslate(-bitmapSize.shortSide/2,-bitmapSize.longSide/2);
				m.postRotate(-90);
	    	}
	    	else {
				m.setTranslate(-bitmapSize.longSide/2,-bitmapSize.shortSide/2);
	    	}

	    	float scale;
	    	// Scale
	    	if( (viewSize.longSide*targetSize.shortSide) < (viewSize.shortSide*targetSize.longSide) ) {
	    		scale = ((float)viewSize.longSide)/targetSize.longSide;
	    	}
	    	else {
	    		scale = ((float)viewSize.shortSide)/targetSize.shortSide;
	    	}
			m2.setScale(scale,scale);
			m.postConcat(m2);

	    	// A portrait view turns the image back, then the image is moved from the origin to the
	    	// view centre.
	    	if( (viewSize.orientation&1)==0 ) {
				m.postRotate(+90);
				m2.setTranslate(viewSize.shortSide/2,viewSize.longSide/2);
	    	}
	    	else {
	    		m2.setTranslate(viewSize.longSide/2,viewSize.shortSide/2);	    		
	    	}
			m.postConcat(m2);
	    	
	    	setImageMatrix(m);
	    }
	}
	
	public void show()
	{
	    attachToContainer();
		attached = true;
	}
	
	public void hide()
	{
		attached = false;
		detachFromContainer();
	}
	
	public void release()
	{
		// The listener is removed first, so no resize can reach the view while it is being
		// released.
		if( resizeListener != null ) {
			container.orientationListeners.remove(resizeListener);
		}
		if( attached ) {
			hide();
		}
		
		if( bitmap != null ) {
			// The bitmap is recycled only once, because the field is cleared right after.
			bitmap.recycle();
		}
		bitmap = null;
		resizeListener = null;
	}
	
	@Override
	protected void onSizeChanged(int w,int h,int oldw,int oldh)
	{
		super.onSizeChanged(w,h,oldw,oldh);

		// Only a real change updates the stored size and rebuilds the matrix.
		if( w!=oldw || h!=oldh ) {
		    viewWidth = w;
			viewHeight = h;
			
			updateMatrix();
		}
	}
}
