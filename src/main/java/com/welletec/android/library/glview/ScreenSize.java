/*
 * Stores a size as long and short side; orientation is 0 when height exceeds width and 1
 * otherwise. The no-argument form gives 960 by 640.
 */
package com.welletec.android.library.glview;

public class ScreenSize
{
	int longSide;
	int	shortSide;
	int	orientation;
	
	ScreenSize()
	{
		longSide = 960;
		shortSide = 640;
		orientation = 0;
	}
	
	ScreenSize(int inX,int inY)
	{
		// A square size counts as landscape and gets orientation 1.
		if( inY>inX ) {
			longSide = inY;
			shortSide = inX;
			orientation = 0;
		}
		else {
			longSide = inX;
			shortSide = inY;
			orientation = 1;
		}
	}
}
