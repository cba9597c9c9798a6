/*
 * Holds the constants the app shares: an identifier handed to IconLoader, Intent extra keys,
 * SharedPreferences keys, outbound web and store links, and the table of wallpaper drawables.
 * LiveWallpaperService reads the brightness and wallpaper-index preferences and looks up its
 * bitmap in sWallpapers, so those three must stay consistent with each other. HowtoActivity passes
 * ASTERISK_ID when it builds its IconLoader.
 */
package org.garvivo.android.kirakira02wall;

public class Config {

	public static final String GMO_ID = "YOUR_GMO_ID";		// GMO ID
	/**
	 * Passed as the first argument to the IconLoader constructor in HowtoActivity.onCreate.
	 */
	public static final String ASTERISK_ID = "YOUR_ASTERISK_ID";

	/**
	 * Keys for values carried in Intent extras.
	 */
	public static final String EXTRA_POINT 	= "extra_point";
	public static final String EXTRA_CURRENT_POINT = "extra_current_point";
	
	// Preference Key
	public static final String PREF_BACK_COUNT 		= "pref_back_count";
	/**
	 * LiveWallpaperService reads this with a default of 200. It dims the frame with a black
	 * overlay of alpha 200 minus this value, so 200 means no dimming and lower values mean more.
	 */
	public static final String PREF_BRIGHTNESS 		= "pref_brightness";
	public static final String PREF_VIBRATION 		= "pref_vibration";
	/**
	 * Position in sWallpapers of the image the live wallpaper draws. The service reads it with a
	 * default of 0 and reloads its bitmap when the stored value differs from its own.
	 */
	public static final String PREF_WALLPAPER_INDEX = "pref_wallpaper_index";
	/**
	 * Point balance that MetapsHelper keeps; locked wallpapers are bought with it.
	 */
	public static final String PREF_POINT 			= "pref_point";
	/**
	 * Prefix of the unlock state of each wallpaper, followed by its index (pref_enable_18).
	 */
	public static final String PREF_ENABLE 			= "pref_enable_";
	
	/**
	 * Web pages and store pages the app can open. Every store link carries the same from parameter
	 * and differs only in its type and val parameters.
	 */
	public static final String LINK_FACEBOOK = "http://www.facebook.com/pages/example-page/0000000000";
	public static final String LINK_THIS_APP = "http://store.example/lite/market.php?from=kirakira02wall&type=detail&val=org.garvivo.android.kirakira02wall";
	public static final String LINK_FULL_VERSION = "http://store.example/lite/market.php?from=kirakira02wall&type=detail&val=org.garvivo.android.kirakirawallfull";
	public static final String LINK_DOCOMO  = "http://info.example/lite/docomo/";
	public static final String LINK_DECOME = "http://decome.example/tp1112f/tp1112.html?ct=e";
	public static final String LINK_MORE_INFO  = "http://info.example/lite/docomo/pesomawashi/index.html#explain";
	public static final String LINK_PESO_BLOG  = "http://store.example/lite/market.php?from=kirakira02wall&type=pesoblog";
	public static final String LINK_GARVIVO = "http://store.example/lite/market.php?from=kirakira02wall&type=pub&val=peso.apps.pub.arts";
	
	private static final String PKG_BASE = "org.garvivo.android.";
	private static final String THIS_APP = "kirakira02wall";
	
	/**
	 * Detail pages of other apps. Each one equals BASE_DETAIL followed by a package name, written
	 * out in full.
	 */
	public static final String LINK_PESO_MAWASHI 	= "http://store.example/lite/market.php?from=kirakira02wall&type=detail&val=org.garvivo.android.pesomawashi";
	public static final String LINK_PESO_CLOCK   	= "http://store.example/lite/market.php?from=kirakira02wall&type=detail&val=org.garvivo.android.pesoclocklite";
	public static final String LINK_KUMAMON_MEMO  	= "http://store.example/lite/market.php?from=kirakira02wall&type=detail&val=org.garvivo.android.kumamonmemo";
	public static final String LINK_KUMAMON_ANALOG	= "http://store.example/lite/market.php?from=kirakira02wall&type=detail&val=org.garvivo.android.kumamonclock";
	public static final String LINK_PESO_MEMO 		= "http://store.example/lite/market.php?from=kirakira02wall&type=detail&val=org.garvivo.android.pesomemo";
	public static final String LINK_PESO_HOME 		= "http://store.example/lite/market.php?from=kirakira02wall&type=detail&val=jp.co.zucks.android.pesohome";
	public static final String LINK_PESO_ACLOCK 	= "http://store.example/lite/market.php?from=kirakira02wall&type=detail&val=org.garvivo.android.pesoanalogclock";
	public static final String LINK_JONEY_BATTERY   = "http://store.example/lite/market.php?from=kirakira02wall&type=detail&val=org.garvivo.android.johnnybattery";
	public static final String LINK_CATS_CLOCK	  	= "http://store.example/lite/market.php?from=kirakira02wall&type=detail&val=org.garvivo.android.catsclock";
	public static final String LINK_CATS_MEMO	  	= "http://store.example/lite/market.php?from=kirakira02wall&type=detail&val=org.garvivo.android.catsmemo";
	
	private static final  String BASE_DETAIL = "http://store.example/lite/market.php?from=kirakira02wall&type=detail&val=";
	private static final  String BASE_PUB = "http://store.example/lite/market.php?from=kirakira02wall&type=pub&val=";	
	private static final  String BASE_PESOBLOG = "http://store.example/lite/market.php?from=kirakira02wall&type=pesoblog";
	
	/**
	 * Drawable resource ids of the 68 selectable wallpapers. A stored PREF_WALLPAPER_INDEX is a
	 * position in this array, so valid values run from 0 to 67. An index outside that range makes
	 * the service's getStageBitmap throw ArrayIndexOutOfBoundsException. Reordering entries
	 * changes which image a saved index shows.
	 */
	public static int[] sWallpapers = {
		R.drawable.neco_lw01,		
		R.drawable.neco_lw02,		
		R.drawable.neco_lw03,		
		R.drawable.neco_lw04,		
		R.drawable.neco_lw05,		
		R.drawable.neco_lw06,		
		R.drawable.neco_lw07,			
		R.drawable.neco_lw08,			
		R.drawable.neco_lw09,			
		R.drawable.neco_lw10,			
		R.drawable.neco_lw11,			
		R.drawable.neco_lw12,				
		R.drawable.neco_lw13,				
		R.drawable.neco_lw14,			
		R.drawable.neco_lw15,			
		R.drawable.neco_lw16,			
		R.drawable.neco_lw17,			
		R.drawable.neco_lw18,				
		R.drawable.neco_lw19,	
		R.drawable.neco_lw20,	
		R.drawable.neco_lw21,			
		R.drawable.neco_lw22,			
		R.drawable.neco_lw23,			
		R.drawable.neco_lw24,					
		R.drawable.neco_lw25,
		R.drawable.neco_lw26,
		R.drawable.neco_lw27,
		R.drawable.neco_lw28,
		R.drawable.neco_lw29,
		R.drawable.neco_lw30,
		R.drawable.neco_lw31,
		R.drawable.neco_lw32,
		R.drawable.neco_lw33,
		R.drawable.neco_lw34,
		R.drawable.neco_lw35,
		R.drawable.neco_lw36,
		R.drawable.neco_lw37,
		R.drawable.neco_lw38,
		R.drawable.neco_lw39,
		R.drawable.neco_lw40,
		R.drawable.neco_lw41,
		R.drawable.neco_lw42,
		R.drawable.neco_lw43,
		R.drawable.neco_lw44,
		R.drawable.neco_lw45,
		R.drawable.neco_lw46,
		R.drawable.neco_lw47,
		R.drawable.neco_lw48,
		R.drawable.neco_lw49,
		R.drawable.neco_lw50,
		R.drawable.neco_lw51,
		R.drawable.neco_lw52,
		R.drawable.neco_lw53,
		R.drawable.neco_lw54,
		R.drawable.neco_lw55,
		R.drawable.neco_lw56,
		R.drawable.neco_lw57,
		R.drawable.neco_lw58,
		R.drawable.neco_lw59,
		R.drawable.neco_lw60,
		R.drawable.neco_lw61,
		R.drawable.neco_lw62,
		R.drawable.neco_lw63,
		R.drawable.neco_lw64,
		R.drawable.neco_lw65,
		R.drawable.neco_lw66,
		R.drawable.neco_lw67,
		R.drawable.neco_lw68,
	};
}
