/*
 * Holds the name of the app's cloud-to-device messaging permission.
 */
package com.zalranex.android_make_sodakf;

public final class Manifest 
{
	public static final class permission 
	{
		public static final String C2D_MESSAGE = "com.zalranex.android_make_sodakf.permission.C2D_MESSAGE";
	}
}
