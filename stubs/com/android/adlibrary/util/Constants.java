// Stand-in for the ad library's Constants: the ad provider in use.
package com.android.adlibrary.util;

public class Constants {
    public static String adName = "CSJ";
}
