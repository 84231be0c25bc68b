package com.sytario.android.utils;

import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;

/**
 * Storage checks, and sizes and margins given for a reference screen scaled to this screen.
 */
public class FragmentUtils {

	public static boolean getSdCardState() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static boolean getIsExternalCardAvailble(Context context) {
		return getSdCardState();
	}

	public static String getSdcardPath(Context context) {
		return context.getExternalFilesDir(null).getAbsolutePath();
	}

	/**
	 * Sets each view's height, and its width unless it is 0, from sizes given for a screen of
	 * refHeight by refWidth.
	 */
	public static void setHeight_Width(double height, double width, double refHeight,
			double refWidth, int screenWidth, int screenHeight, boolean flag, View... views) {
		for (View view : views) {
			ViewGroup.LayoutParams params = view.getLayoutParams();
			params.height = (int) (height * screenHeight / refHeight);
			if (width != 0) {
				params.width = (int) (width * screenWidth / refWidth);
			}
			view.setLayoutParams(params);
		}
	}

	public static void setHeight_WidthLinear(double height, double width, double refHeight,
			double refWidth, int screenWidth, int screenHeight, boolean flag, View... views) {
		setHeight_Width(height, width, refHeight, refWidth, screenWidth, screenHeight, flag, views);
	}

	public static void setMargins(double left, double top, double right, double bottom,
			double refHeight, double refWidth, int screenWidth, int screenHeight, View... views) {
		for (View view : views) {
			ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
			params.setMargins((int) (left * screenWidth / refWidth), (int) (top * screenHeight / refHeight),
					(int) (right * screenWidth / refWidth), (int) (bottom * screenHeight / refHeight));
			view.setLayoutParams(params);
		}
	}
}
