/*
 * Static state shared between screens: image file paths, two bitmaps, the privacy policy address
 * and the developer name used for the store search.
 */
package com.galdafen.addtexttophoto;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class Utility {
	public static ArrayList<String> filepath;
	public static Bitmap bitmapFrame;
	public static Bitmap bitmapFinal;
	public static final String Privacy_policy = "https://docs.example/privacy-policy";
	public static String DEV_ACC_NAME =  "Sample Developer";
}
