/*
 * On Android 3.x only (API 11 up to, but not including, 14), sets FLAG_HARDWARE_ACCELERATED on the
 * activity's window by calling Window.setFlags through reflection, passing the value as both flags
 * and mask. Any failure is logged and ignored, and a null activity does nothing.
 */
package cn.callalin.bitauto.utils;

import android.app.Activity;
import android.os.Build;
import android.view.Window;

import cn.callalin.android.core.utils.LogUtils;

import java.lang.reflect.Method;

public class HardwareAccelerationUtil
{
	private static int FLAG_HARDWARE_ACCELERATED = 0x1000000;

	/**
	 * 设置3.0以上，4.0以下机器硬加速
	 */
	public static void hardwareAcceleratedByWindow(Activity activity)
	{
		// 如果是3.0以上，4.0以下的机器
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH)
		{
			Class<?>[] classType = new Class<?>[] { int.class, int.class };
			try
			{
				Method setFlags = Window.class.getMethod("setFlags", classType);
				Object[] objects = new Object[] { FLAG_HARDWARE_ACCELERATED, FLAG_HARDWARE_ACCELERATED };
				if (activity != null)
				{
					setFlags.invoke(activity.getWindow(), objects);
				}
			} catch (Throwable e)
			{
				LogUtils.d("Exception", e);
			}
		}
	}

}
