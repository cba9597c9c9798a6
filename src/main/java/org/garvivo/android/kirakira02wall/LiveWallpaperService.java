/*
 * A live wallpaper whose engine draws one bitmap at its native size. The bitmap is centred
 * vertically, scrolled horizontally with the home-screen offset, and then covered by a black
 * overlay whose opacity comes from the brightness preference. The engine reads the wallpaper index
 * and brightness when it is created and again each time it becomes visible, reloading the bitmap
 * if the index changed. onSurfaceChanged sets the screen size, the rect and the first bitmap that
 * drawFrame relies on. Two taps within 200 ms open MainActivity.
 */
package org.garvivo.android.kirakira02wall;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.util.Date;

public class LiveWallpaperService extends WallpaperService {

	@Override
	public Engine onCreateEngine() {
		return new WallpaperEngine();
	}
	
	public class WallpaperEngine extends Engine {

		/**
		 * How many pixels wider the bitmap is than the screen. The bitmap is drawn at x = -offset
		 * × this value. Example: a 960-wide bitmap on a 480-wide screen gives 480, and offset 0.5
		 * draws it at x = -240.
		 */
		private int mBackFactor = 0;		
		/**
		 * Time of the previous tap in ms, compared against by isDoubletap.
		 */
		private long mTouchTime = 0L;
		
		private Bitmap mBitmapBack = null;
		
		/**
		 * Top edge that centres the bitmap vertically; it is negative when the bitmap is taller
		 * than the screen. Example: screen height 800 and bitmap height 900 give -50.
		 */
		private int mBackYPos = 0;
		private int mScreenWidth = 0;
		private int mScreenHeight = 0;
		/**
		 * Horizontal scroll fraction reported by the host: 0 shows the bitmap's left edge, 1 its
		 * right edge and 0.5 its middle.
		 */
		private float mOffset = 0.5f;

		private Rect mScreenRect = null;
		
		private int mWallpapaerIndex = 0;
		private int mBrightness = 200;
		
		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			// Taps are still handled, through COMMAND_TAP in onCommand.
			setTouchEventsEnabled(false);
			mBrightness = SharedPreference.read(LiveWallpaperService.this, Config.PREF_BRIGHTNESS, 200);
			mWallpapaerIndex = SharedPreference.read(LiveWallpaperService.this, Config.PREF_WALLPAPER_INDEX, 0);
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			if (mBitmapBack != null) {
				mBitmapBack.recycle();
				mBitmapBack = null;
			}
		}


		@Override
		public void onSurfaceCreated(SurfaceHolder holder) {
			super.onSurfaceCreated(holder);
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format,
				int width, int height) {
			super.onSurfaceChanged(holder, format, width, height);
			
			mScreenWidth  = width;
			mScreenHeight = height;
			mScreenRect = new Rect(0, 0, width, height);			
			
			// Decoded only once, so a later size change reuses the bitmap and only recomputes the
			// width difference and the vertical position.
			if (mBitmapBack == null) {
				mBitmapBack = getStageBitmap(LiveWallpaperService.this, mWallpapaerIndex);
			}
			
			mBackFactor = mBitmapBack.getWidth() - width;
			mBackYPos = (height - mBitmapBack.getHeight()) / 2;
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			super.onSurfaceDestroyed(holder);
		}

		@Override
		public void onDesiredSizeChanged(int desiredWidth, int desiredHeight) {
			super.onDesiredSizeChanged(desiredWidth, desiredHeight);
		}

		@Override
		public void onOffsetsChanged(float xOffset, float yOffset,
				float xOffsetStep, float yOffsetStep, int xPixelOffset,
				int yPixelOffset) {
			super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep,
					xPixelOffset, yPixelOffset);
			
			// In preview the view is pinned to the middle, whatever offset the host reports.
			if (isPreview()) {
				mOffset = 0.5f;
			} else {
				mOffset = xOffset;
			}
			
			drawFrame();
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			// Preferences are read again each time the wallpaper is shown, so values saved
			// elsewhere take effect the next time it becomes visible.
			if (visible) {
				int index = SharedPreference.read(LiveWallpaperService.this, Config.PREF_WALLPAPER_INDEX, 0 );
				if (mWallpapaerIndex != index) {
					mWallpapaerIndex = index;
					// The old bitmap is recycled before the new one is decoded.
					mBitmapBack.recycle();
					mBitmapBack = getStageBitmap(LiveWallpaperService.this, mWallpapaerIndex);
					if (mBitmapBack != null) {
						mBackFactor = mBitmapBack.getWidth() - mScreenWidth;
						mBackYPos = (mScreenHeight - mBitmapBack.getHeight()) / 2;
					}
				}				
				mBrightness = SharedPreference.read(LiveWallpaperService.this, Config.PREF_BRIGHTNESS, 200 );
				drawFrame();
			}
		}
		
		@Override
		public Bundle onCommand(String action, int x, int y, int z,
				Bundle extras, boolean resultRequested) {
			
			// Only taps are acted on, but every command, tap or not, is still passed to the
			// superclass.
			if (action.equals(WallpaperManager.COMMAND_TAP)) {
				if (isDoubletap()) {
					Intent intent = new Intent(LiveWallpaperService.this, MainActivity.class);
					// NEW_TASK is required to start an activity from a service. CLEAR_TOP removes
					// any activities above an existing MainActivity in its task.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}
			}
			
			return super.onCommand(action, x, y, z, extras, resultRequested);
		}
		
		/**
		 * Returns true when this call comes less than 200 ms after the previous one. The time is
		 * stored on every call, so a run of quick taps keeps counting: taps at 0, 150 and 300 ms
		 * return false, true, true.
		 */
		private boolean isDoubletap() {
			boolean rtn = false;
			long time = (new Date()).getTime();
			if (time - mTouchTime < 200) {
				rtn = true;
			}
			mTouchTime = time;
			return rtn;
		}

		private void drawFrame() {
			final SurfaceHolder holder = getSurfaceHolder();

			Canvas c = null;
			try {
				c = holder.lockCanvas();
				if (c != null) {
					// The frame is drawn in three passes: a black fill, the bitmap, then a
					// translucent black overlay.
					Paint paint = new Paint();
					paint.setARGB(255, 0, 0, 0);

					c.drawRect(mScreenRect, paint);
					if (mScreenWidth > mScreenHeight) {
						// 横長の画面では無条件でセンタリング
						c.drawBitmap(mBitmapBack, -0.5f * mBackFactor, mBackYPos, null);						
					} else {
						// 縦長の画面ではオフセットを考慮
						c.drawBitmap(mBitmapBack, -mOffset * mBackFactor, mBackYPos, null);						
					}
					// Overlay alpha is 200 minus brightness: a brightness of 200 gives 0 (no
					// dimming) and 100 gives alpha 100.
					paint.setARGB(255 - mBrightness - 55, 0, 0, 0);
					c.drawRect(mScreenRect, paint);
				}
			} finally {
				// The finally block posts a locked canvas even when drawing throws.
				if (c != null) {
					holder.unlockCanvasAndPost(c);
				}
			}
		}
		
		/**
		 * Decodes the drawable at the given position of Config.sWallpapers.
		 */
		private Bitmap getStageBitmap(Context context, int index) {
			return BitmapFactory.decodeResource(context.getResources(), Config.sWallpapers[index]);
		}
		
	}
}
