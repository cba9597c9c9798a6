package org.garvivo.android.kirakira02wall;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperColors;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.display.DisplayManagerGlobal;
import android.os.Binder;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.service.wallpaper.IWallpaperConnection;
import android.service.wallpaper.IWallpaperEngine;
import android.service.wallpaper.IWallpaperService;
import android.service.wallpaper.WallpaperService;
import android.view.Display;
import android.view.DisplayInfo;
import android.view.IWindow;
import android.view.WindowManager;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Does the system's part for the tests and the start: launches the app and binds its wallpaper.
 */
class Host {

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Starts MainActivity from the manifest's launcher intent, resumed, past its 100 ms posts. */
	static ActivityController<MainActivity> launch() {
		Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
		idle(100);
		return controller;
	}

	/** The wallpaper as the system runs it: the engine, its wrapper and its window. */
	static class Wallpaper {
		LiveWallpaperService.WallpaperEngine engine;
		IWallpaperEngine wrapper;

		IWindow window() {
			return ReflectionHelpers.getField(engine, "mWindow");
		}

		/** What the engine drew since the last call: the bitmap, where, and the dimming alpha. */
		String drawn() {
			Canvas canvas = engine.getSurfaceHolder().lockCanvas();
			engine.getSurfaceHolder().unlockCanvasAndPost(canvas);
			ShadowCanvas shadow = Shadow.extract(canvas);
			String description = shadow.getDescription();
			String drawn = description.substring(description.lastIndexOf("drawable/") + 9) + " alpha "
					+ Color.alpha(shadow.getLastDrawnRect().paint.getColor());
			shadow.resetCanvasHistory();
			return drawn;
		}
	}

	/** Binds LiveWallpaperService and attaches an engine to the default display, as the system does. */
	static Wallpaper attachWallpaper(boolean preview) throws Exception {
		// Robolectric leaves the display's committed state UNKNOWN, and a wallpaper never shows on it.
		DisplayInfo info = new DisplayInfo();
		app().getSystemService(WindowManager.class).getDefaultDisplay().getDisplayInfo(info);
		info.committedState = Display.STATE_ON;
		ReflectionHelpers.callInstanceMethod(Shadow.extract(DisplayManagerGlobal.getInstance()), "changeDisplay",
				ClassParameter.from(int.class, Display.DEFAULT_DISPLAY), ClassParameter.from(DisplayInfo.class, info));

		final Wallpaper wallpaper = new Wallpaper();
		Intent intent = new Intent(WallpaperService.SERVICE_INTERFACE);
		IWallpaperService service = IWallpaperService.Stub.asInterface(
				Robolectric.buildService(LiveWallpaperService.class, intent).create().get().onBind(intent));
		service.attach(new IWallpaperConnection.Stub() {
			public void attachEngine(IWallpaperEngine engine, int displayId) {
				wallpaper.wrapper = engine;
			}
			public void engineShown(IWallpaperEngine engine) {
			}
			public ParcelFileDescriptor setWallpaper(String name) {
				return null;
			}
			public void onWallpaperColorsChanged(WallpaperColors colors, int displayId) {
			}
			public void onLocalWallpaperColorsChanged(RectF area, WallpaperColors colors, int displayId) {
			}
		}, new Binder(), WindowManager.LayoutParams.TYPE_WALLPAPER, preview, info.logicalWidth, info.logicalHeight,
				new Rect(), Display.DEFAULT_DISPLAY, WallpaperManager.FLAG_SYSTEM, null);
		idle(0);
		wallpaper.engine = ReflectionHelpers.getField(wallpaper.wrapper, "mEngine");
		return wallpaper;
	}
}
