package org.garvivo.android.kirakira02wall;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start under Robolectric, not a test (surefire leaves it out of the test run): the
 * picker from the launcher intent, saved as target/start-main.png, and the live wallpaper as the
 * system binds it. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void picker() throws Exception {
		MainActivity activity = Host.launch().get();
		View window = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new android.graphics.Canvas(bitmap));
		File png = new File("target/start-main.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		PageHorizontalScrollView pager = activity.findViewById(R.id.PageHScrollView);
		int locked = 0;
		for (int i = 0; i < 68; i++) {
			locked += PointUtils.isEnable(i) ? 0 : 1;
		}
		System.out.println("MainActivity resumed: " + ((ViewGroup) pager.getChildAt(0)).getChildCount() + " pages, "
				+ ((ViewGroup) activity.findViewById(R.id.PageControl)).getChildCount() + " dots, showing page "
				+ pager.getScrollX() / pager.getWidth() + "; chosen wallpaper "
				+ SharedPreference.read(activity, Config.PREF_WALLPAPER_INDEX, 0) + "; points "
				+ SharedPreference.read(activity, Config.PREF_POINT, 0) + "; " + locked + " of 68 locked");
		System.out.println("Window " + bitmap.getWidth() + "x" + bitmap.getHeight() + " saved as " + png.getAbsolutePath());
	}

	@Test
	public void wallpaper() throws Exception {
		Host.Wallpaper wallpaper = Host.attachWallpaper(false);
		System.out.println("LiveWallpaperService engine drew " + wallpaper.drawn());
	}
}
