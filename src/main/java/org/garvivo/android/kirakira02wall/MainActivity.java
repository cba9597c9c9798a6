/*
 * Shows a paged grid of 68 wallpaper thumbnails plus one promotional page, lets the user pick the
 * active wallpaper, and unlocks locked wallpapers by spending points. onCreate reads the saved
 * wallpaper index and brightness from SharedPreference, and setupViews builds the 18 pages and
 * restores the focus highlight and lock icons. onResume then pulls the point balance from
 * MetapsHelper into the number display. Thumbnail taps go to onClick(View), which moves the
 * highlight and saves the index, opens a purchase dialog, or sends the user to RewardActivity;
 * mPoint, mWallpaperIndex and mImageKeys are shared across these paths. PointUtils must be
 * initialised before any unlock check, so onCreate sets it up first.
 */
package org.garvivo.android.kirakira02wall;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import jp.gmotech.MoreApps.MoreAppsActivity;
import jp.gmotech.MoreApps.MoreAppsIntentService;
import jp.maru.mrd.IconCell;
import jp.maru.mrd.IconLoader;

/**
 * Implements three callbacks: page changes from the horizontal pager, taps on the 68 tagged
 * wallpaper thumbnails (one listener shared by all of them), and point grants reported by
 * MetapsHelper.
 */
public class MainActivity extends PesoBaseActivity
	implements PageHorizontalScrollViewListener, View.OnClickListener, MetapsHelper.OnMetapsGetPoint {

	/**
	 * Number of selectable wallpapers, indexed 0 to 67. Each page holds four, so SIZE/4 gives 17
	 * wallpaper pages; the pager count adds one more for the promotional page.
	 */
	private static final int SIZE = 68;
	/**
	 * Lock overlay for each wallpaper, indexed the same way as the thumbnail tags. An overlay is
	 * visible while PointUtils reports that wallpaper as not enabled.
	 */
	private ImageView[] mImageKeys;
	/**
	 * Dot indicator under the pager. setupViews, onPageChanged and the delayed page jump keep it
	 * on the same page as mViewer.
	 */
	private PageControlLayout mPageControl;
	/**
	 * Horizontal pager that holds the 18 row layouts as pages, in index order.
	 */
	private PageHorizontalScrollView mViewer;
	private MetapsHelper mMetapsHelper = null;
	/**
	 * Shows mPoint. Updated in updateViews and right after a purchase.
	 */
	private NumberLayout mNumberPoint = null;
	/**
	 * Currently selected wallpaper, saved under PREF_WALLPAPER_INDEX. It must stay within
	 * 0..SIZE-1, because setFocus and loseFocus split it into page and slot.
	 */
	private int mWallpaperIndex = 0;
	/**
	 * Brightness on the seek bar's 0..200 scale. onCreate defaults it to 200 when nothing is
	 * saved.
	 */
	private int mBrightness = 0;
	/**
	 * Cached point balance. updateViews reloads it from MetapsHelper, and a purchase lowers it
	 * locally before pushing the new value back.
	 */
	private int mPoint = 0;
	/**
	 * Point cost for each wallpaper index. The static block sets only indexes 18 to 67 (to 9), so
	 * 0 to 17 keep Java's default of 0. If one of those is ever locked, any balance of 0 or more
	 * passes the cost check in onClick, and the dialog asks for 0 points.
	 */
	private static final int[] LEVEL = new int[SIZE];

	static {
		// Points required to unlock each wallpaper
		LEVEL[18] = 9;
		LEVEL[19] = 9;
		LEVEL[20] = 9;
		LEVEL[21] = 9;
		LEVEL[22] = 9;
		LEVEL[23] = 9;
		LEVEL[24] = 9;
		LEVEL[25] = 9;
		LEVEL[26] = 9;
		LEVEL[27] = 9;
		LEVEL[28] = 9;
		LEVEL[29] = 9;
		LEVEL[30] = 9;
		LEVEL[31] = 9;
		LEVEL[32] = 9;
		LEVEL[33] = 9;
		LEVEL[34] = 9;
		LEVEL[35] = 9;
		LEVEL[36] = 9;
		LEVEL[37] = 9;
		LEVEL[38] = 9;
		LEVEL[39] = 9;
		LEVEL[40] = 9;
		LEVEL[41] = 9;
		LEVEL[42] = 9;
		LEVEL[43] = 9;
		LEVEL[44] = 9;
		LEVEL[45] = 9;
		LEVEL[46] = 9;
		LEVEL[47] = 9;
		LEVEL[48] = 9;
		LEVEL[49] = 9;
		LEVEL[50] = 9;
		LEVEL[51] = 9;
		LEVEL[52] = 9;
		LEVEL[53] = 9;
		LEVEL[54] = 9;
		LEVEL[55] = 9;
		LEVEL[56] = 9;
		LEVEL[57] = 9;
		LEVEL[58] = 9;
		LEVEL[59] = 9;
		LEVEL[60] = 9;
		LEVEL[61] = 9;
		LEVEL[62] = 9;
		LEVEL[63] = 9;
		LEVEL[64] = 9;
		LEVEL[65] = 9;
		LEVEL[66] = 9;
		LEVEL[67] = 9;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// PointUtils has to be ready before setupViews, because its lock-icon loop and every later
		// thumbnail tap call PointUtils.isEnable.
		PointUtils.init(getApplicationContext());
		// Read before setupViews so that setFocus and the delayed page jump use the saved
		// selection. The default of 0 selects the first thumbnail when nothing has been saved yet.
		mWallpaperIndex = SharedPreference.read(getApplicationContext(),
							Config.PREF_WALLPAPER_INDEX, 0);
		mBrightness = SharedPreference.read(this, Config.PREF_BRIGHTNESS, 200);
		setupViews();

		// Created after setupViews and before the first onResume, where updateViews calls getPoint
		// on it. Passing this twice makes the activity both the context and the OnMetapsGetPoint
		// receiver of onGetPoint.
		mMetapsHelper = new MetapsHelper(this, this);
		mMetapsHelper.init();
		// Counts creations of this activity and may show the one-time review prompt; see
		// suggestReview.
		suggestReview();

		// The field is null on every new instance, so the loader is built here once per activity
		// instance. Each of the four IconCell views from the main layout is attached to it, which
		// means setupViews must already have set the content view.
		if (myIconLoader == null) {
			myIconLoader = new IconLoader<Integer>("YOUR_MEDIA_CODE", this);
			((IconCell) findViewById(R.id.myCell1)).addToIconLoader(myIconLoader);
			((IconCell) findViewById(R.id.myCell2)).addToIconLoader(myIconLoader);
			((IconCell) findViewById(R.id.myCell3)).addToIconLoader(myIconLoader);
			((IconCell) findViewById(R.id.myCell4)).addToIconLoader(myIconLoader);
			// Only sets the refresh interval. Loading itself starts in onResume and stops in
			// onPause.
			myIconLoader.setRefreshInterval(600);
		}

		// Starts MoreAppsIntentService with a zone id under the MoreAppsZoneId extra. The
		// close-button handler passes the same key when it opens MoreAppsActivity.
		final Intent i = new Intent(getApplication(), MoreAppsIntentService.class);
		i.putExtra("MoreAppsZoneId", "YOUR_ZONE_ID");
		startService(i);
	}

	/**
	 * Used by onCreate, onResume and onPause. It stays null until onCreate builds it, which the
	 * null checks in onResume and onPause allow for.
	 */
	private IconLoader<Integer> myIconLoader = null;
	
	@Override
	protected void onResume() {
		super.onResume();
		// Lets the helper resume before updateViews reads its balance.
		mMetapsHelper.onResume();
		// Re-reads the balance every time the activity comes back to the foreground, so the number
		// display matches MetapsHelper after returning from other screens.
		updateViews();
		if (myIconLoader != null) {
			myIconLoader.startLoading();
		}
	}

	@Override
	protected void onPause() {
		// Stops icon loading before super.onPause, matching the startLoading call in onResume.
		if (myIconLoader != null) {
			myIconLoader.stopLoading();
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Inflates the main layout and picks localised button art. It wires every click handler,
	 * builds the 18 pager pages, and syncs the focus highlight and lock overlays with saved state.
	 * It must run after PointUtils.init and after mWallpaperIndex has been read.
	 */
	private void setupViews() {
		setContentView(R.layout.main);

		ImageButton buttonBack = (ImageButton) findViewById(R.id.ButtonBack);
		ImageButton buttonHowto = (ImageButton) findViewById(R.id.ButtonHowto);
		ImageButton buttonFree = (ImageButton) findViewById(R.id.ButtonFree);
		// Util.isJapan chooses between the Japanese drawables and the _en variants. The same
		// switch is repeated for the promotional tiles and the dialog buttons.
		if (Util.isJapan()) {
			buttonBack.setBackgroundResource(R.drawable.btn_close_selector);
			buttonHowto.setBackgroundResource(R.drawable.btn_howto_selector);
			buttonFree.setBackgroundResource(R.drawable.btn_free_selector);
		} else {
			buttonBack.setBackgroundResource(R.drawable.btn_close_en_selector);
			buttonHowto.setBackgroundResource(R.drawable.btn_howto_en_selector);
			buttonFree.setBackgroundResource(R.drawable.btn_free_en_selector);
		}
		
		// The ButtonBack view opens MoreAppsActivity with the zone id extra and does not finish
		// this activity.
		buttonBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				vibrate();
				final Intent i = new Intent(getApplication(), MoreAppsActivity.class);
				i.putExtra("MoreAppsZoneId", "YOUR_ZONE_ID");
				startActivity(i);
			}
		
		});
		
		buttonHowto.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				vibrate();
				Intent intent = new Intent(getApplicationContext(), HowtoActivity.class);
				startActivity(intent);
				// Applied immediately after startActivity, so the how-to screen slides in from the
				// bottom while this one slides out to the top.
				overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_top);
			}
			
		});

		ImageButton buttonBright = (ImageButton) findViewById(R.id.ButtonBright);
		buttonBright.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Inflated again on each tap, so every dialog gets its own seek bar, set from the
				// current mBrightness.
				LayoutInflater inflater = LayoutInflater.from(MainActivity.this);
				View seekView = inflater.inflate(R.layout.seekdialog,
						(ViewGroup) findViewById(R.id.dialog_root));
				SeekBar seekbar = (SeekBar) seekView.findViewById(R.id.seekbar);
				// The 0..200 range matches the default of 200 read in onCreate.
				seekbar.setMax(200);
				seekbar.setProgress(mBrightness);
				seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onProgressChanged(SeekBar seekBar, int progress,
							boolean fromUser) {
						// Updates the field live while the thumb moves. Only the OK button saves
						// it, so closing the dialog any other way keeps the dragged value in
						// memory for this session without writing it to preferences.
						mBrightness = progress;
					}
				});
				AlertDialog dialog = new AlertDialog.Builder(MainActivity.this).setTitle(R.string.brightness).setView(seekView)
					.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							vibrate();
							// Saves the brightness chosen on the seek bar under PREF_BRIGHTNESS.
							SharedPreference.write(getApplicationContext(), Config.PREF_BRIGHTNESS, mBrightness);
						}
					}).create();
				dialog.show();
				vibrate();
			}
		});

		// The point display and the Free button both open the point-earning screen through
		// MetapsHelper.openMetaps.
		findViewById(R.id.LayoutPoint).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				vibrate();
				MetapsHelper.openMetaps(MainActivity.this);
			}

		});

		buttonFree.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				vibrate();
				MetapsHelper.openMetaps(MainActivity.this);
			}

		});

		mNumberPoint = (NumberLayout) findViewById(R.id.LayoutNumber);
		mPageControl = (PageControlLayout) findViewById(R.id.PageControl);
		mPageControl.setResourceId(R.drawable.kabegami_pager_on, R.drawable.kabegami_pager_off);
		// 68/4 = 17 wallpaper pages plus the promotional page gives 18 dots, one for each row
		// added to mViewer below.
		mPageControl.setPageCount(SIZE/4+1); // PR画面分追加
		// Starts on the first dot. The delayed task below moves both pager and dots to the saved
		// wallpaper's page.
		mPageControl.updatePage(0);

		// The fallback width of 480 applies only when no default display is returned. Each page is
		// as wide as the display, so one row of four thumbnails fills one pager page.
		int width = 480;
		Display display = getWindowManager().getDefaultDisplay();
		if (display != null) {
			width = display.getWidth();
		}
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
		LayoutInflater inflater = getLayoutInflater();
		mViewer = (PageHorizontalScrollView) findViewById(R.id.PageHScrollView);
		// The pager is initialised and its listener set before any page is added.
		mViewer.init();
		mViewer.setOnPageScrollListner(this);
		// Eighteen copies of the same row layout. layout01 to layout17 hold wallpapers 0 to 67 in
		// groups of four, and layout18 holds the four promotional tiles. Every row reuses the ids
		// ImageWallpaper01..04, ImageKey01..04 and ImageFocus01..04, so lookups have to go through
		// the row view, not the activity.
		LinearLayout layout01 = (LinearLayout) inflater.inflate(R.layout.wallpaper_row, null);
		LinearLayout layout02 = (LinearLayout) inflater.inflate(R.layout.wallpaper_row, null);
		LinearLayout layout03 = (LinearLayout) inflater.inflate(R.layout.wallpaper_row, null);
		LinearLayout layout04 = (LinearLayout) inflater.inflate(R.layout.wallpaper_row, null);
		LinearLayout layout05 = (LinearLayout) inflater.inflate(R.layout.wallpaper_row, null);
		LinearLayout layout06 = (LinearLayout) inflater.inflate(R.layout.wallpaper_row, null);
		LinearLayout layout07 = (LinearLayout) inflater.inflate(R.layout.wallpaper_row, null);
		LinearLayout layout08 = (LinearLayout) inflater.inflate(R.layout.wallpaper_row, null);
		LinearLayout layout09 = (LinearLayout) inflater.inflate(R.layout.wallpaper_row, null);
		LinearLayout layout10 = (LinearLayout) inflater.inflate(R.layout.wallpaper_row, null);
		LinearLayout layout11 = (LinearLayout) inflater.inflate(R.layout.wallpaper_row, null);
		LinearLayout layout12 = (LinearLayout) inflater.inflate(R.layout.wallpaper_row, null);
		LinearLayout layout13 = (LinearLayout) inflater.inflate(R.layout.wallpaper_row, null);
		LinearLayout layout14 = (LinearLayout) inflater.inflate(R.layout.wallpaper_row, null);
		LinearLayout layout15 = (LinearLayout) inflater.inflate(R.layout.wallpaper_row, null);
		LinearLayout layout16 = (LinearLayout) inflater.inflate(R.layout.wallpaper_row, null);
		LinearLayout layout17 = (LinearLayout) inflater.inflate(R.layout.wallpaper_row, null);
		LinearLayout layout18 = (LinearLayout) inflater.inflate(R.layout.wallpaper_row, null);
		// The nth thumbnail in row r is wallpaper (r-1)*4 + (n-1). For example, imgWall22 is the
		// second slot of layout06, which is index 21.
		ImageView imgWall01 = (ImageView) layout01.findViewById(R.id.ImageWallpaper01);
		ImageView imgWall02 = (ImageView) layout01.findViewById(R.id.ImageWallpaper02);
		ImageView imgWall03 = (ImageView) layout01.findViewById(R.id.ImageWallpaper03);
		ImageView imgWall04 = (ImageView) layout01.findViewById(R.id.ImageWallpaper04);
		ImageView imgWall05 = (ImageView) layout02.findViewById(R.id.ImageWallpaper01);
		ImageView imgWall06 = (ImageView) layout02.findViewById(R.id.ImageWallpaper02);
		ImageView imgWall07 = (ImageView) layout02.findViewById(R.id.ImageWallpaper03);
		ImageView imgWall08 = (ImageView) layout02.findViewById(R.id.ImageWallpaper04);
		ImageView imgWall09 = (ImageView) layout03.findViewById(R.id.ImageWallpaper01);
		ImageView imgWall10 = (ImageView) layout03.findViewById(R.id.ImageWallpaper02);
		ImageView imgWall11 = (ImageView) layout03.findViewById(R.id.ImageWallpaper03);
		ImageView imgWall12 = (ImageView) layout03.findViewById(R.id.ImageWallpaper04);
		ImageView imgWall13 = (ImageView) layout04.findViewById(R.id.ImageWallpaper01);
		ImageView imgWall14 = (ImageView) layout04.findViewById(R.id.ImageWallpaper02);
		ImageView imgWall15 = (ImageView) layout04.findViewById(R.id.ImageWallpaper03);
		ImageView imgWall16 = (ImageView) layout04.findViewById(R.id.ImageWallpaper04);
		ImageView imgWall17 = (ImageView) layout05.findViewById(R.id.ImageWallpaper01);
		ImageView imgWall18 = (ImageView) layout05.findViewById(R.id.ImageWallpaper02);
		ImageView imgWall19 = (ImageView) layout05.findViewById(R.id.ImageWallpaper03);
		ImageView imgWall20 = (ImageView) layout05.findViewById(R.id.ImageWallpaper04);
		ImageView imgWall21 = (ImageView) layout06.findViewById(R.id.ImageWallpaper01);
		ImageView imgWall22 = (ImageView) layout06.findViewById(R.id.ImageWallpaper02);
		ImageView imgWall23 = (ImageView) layout06.findViewById(R.id.ImageWallpaper03);
		ImageView imgWall24 = (ImageView) layout06.findViewById(R.id.ImageWallpaper04);
		ImageView imgWall25 = (ImageView) layout07.findViewById(R.id.ImageWallpaper01);
		ImageView imgWall26 = (ImageView) layout07.findViewById(R.id.ImageWallpaper02);
		ImageView imgWall27 = (ImageView) layout07.findViewById(R.id.ImageWallpaper03);
		ImageView imgWall28 = (ImageView) layout07.findViewById(R.id.ImageWallpaper04);
		ImageView imgWall29 = (ImageView) layout08.findViewById(R.id.ImageWallpaper01);
		ImageView imgWall30 = (ImageView) layout08.findViewById(R.id.ImageWallpaper02);
		ImageView imgWall31 = (ImageView) layout08.findViewById(R.id.ImageWallpaper03);
		ImageView imgWall32 = (ImageView) layout08.findViewById(R.id.ImageWallpaper04);
		ImageView imgWall33 = (ImageView) layout09.findViewById(R.id.ImageWallpaper01);
		ImageView imgWall34 = (ImageView) layout09.findViewById(R.id.ImageWallpaper02);
		ImageView imgWall35 = (ImageView) layout09.findViewById(R.id.ImageWallpaper03);
		ImageView imgWall36 = (ImageView) layout09.findViewById(R.id.ImageWallpaper04);
		ImageView imgWall37 = (ImageView) layout10.findViewById(R.id.ImageWallpaper01);
		ImageView imgWall38 = (ImageView) layout10.findViewById(R.id.ImageWallpaper02);
		ImageView imgWall39 = (ImageView) layout10.findViewById(R.id.ImageWallpaper03);
		ImageView imgWall40 = (ImageView) layout10.findViewById(R.id.ImageWallpaper04);
		ImageView imgWall41 = (ImageView) layout11.findViewById(R.id.ImageWallpaper01);
		ImageView imgWall42 = (ImageView) layout11.findViewById(R.id.ImageWallpaper02);
		ImageView imgWall43 = (ImageView) layout11.findViewById(R.id.ImageWallpaper03);
		ImageView imgWall44 = (ImageView) layout11.findViewById(R.id.ImageWallpaper04);
		ImageView imgWall45 = (ImageView) layout12.findViewById(R.id.ImageWallpaper01);
		ImageView imgWall46 = (ImageView) layout12.findViewById(R.id.ImageWallpaper02);
		ImageView imgWall47 = (ImageView) layout12.findViewById(R.id.ImageWallpaper03);
		ImageView imgWall48 = (ImageView) layout12.findViewById(R.id.ImageWallpaper04);
		ImageView imgWall49 = (ImageView) layout13.findViewById(R.id.ImageWallpaper01);
		ImageView imgWall50 = (ImageView) layout13.findViewById(R.id.ImageWallpaper02);
		ImageView imgWall51 = (ImageView) layout13.findViewById(R.id.ImageWallpaper03);
		ImageView imgWall52 = (ImageView) layout13.findViewById(R.id.ImageWallpaper04);
		ImageView imgWall53 = (ImageView) layout14.findViewById(R.id.ImageWallpaper01);
		ImageView imgWall54 = (ImageView) layout14.findViewById(R.id.ImageWallpaper02);
		ImageView imgWall55 = (ImageView) layout14.findViewById(R.id.ImageWallpaper03);
		ImageView imgWall56 = (ImageView) layout14.findViewById(R.id.ImageWallpaper04);
		ImageView imgWall57 = (ImageView) layout15.findViewById(R.id.ImageWallpaper01);
		ImageView imgWall58 = (ImageView) layout15.findViewById(R.id.ImageWallpaper02);
		ImageView imgWall59 = (ImageView) layout15.findViewById(R.id.ImageWallpaper03);
		ImageView imgWall60 = (ImageView) layout15.findViewById(R.id.ImageWallpaper04);
		ImageView imgWall61 = (ImageView) layout16.findViewById(R.id.ImageWallpaper01);
		ImageView imgWall62 = (ImageView) layout16.findViewById(R.id.ImageWallpaper02);
		ImageView imgWall63 = (ImageView) layout16.findViewById(R.id.ImageWallpaper03);
		ImageView imgWall64 = (ImageView) layout16.findViewById(R.id.ImageWallpaper04);
		ImageView imgWall65 = (ImageView) layout17.findViewById(R.id.ImageWallpaper01);
		ImageView imgWall66 = (ImageView) layout17.findViewById(R.id.ImageWallpaper02);
		ImageView imgWall67 = (ImageView) layout17.findViewById(R.id.ImageWallpaper03);
		ImageView imgWall68 = (ImageView) layout17.findViewById(R.id.ImageWallpaper04);
		ImageView imgWall69 = (ImageView) layout18.findViewById(R.id.ImageWallpaper01);
		ImageView imgWall70 = (ImageView) layout18.findViewById(R.id.ImageWallpaper02);
		ImageView imgWall71 = (ImageView) layout18.findViewById(R.id.ImageWallpaper03);
		ImageView imgWall72 = (ImageView) layout18.findViewById(R.id.ImageWallpaper04);
		// The tag is the only link between a thumbnail and its wallpaper index, and onClick(View)
		// reads it back with an Integer cast. imgWall69 to imgWall72 are not tagged, and they get
		// their own listeners instead of this one.
		imgWall01.setTag(Integer.valueOf(0));
		imgWall02.setTag(Integer.valueOf(1));
		imgWall03.setTag(Integer.valueOf(2));
		imgWall04.setTag(Integer.valueOf(3));
		imgWall05.setTag(Integer.valueOf(4));
		imgWall06.setTag(Integer.valueOf(5));
		imgWall07.setTag(Integer.valueOf(6));
		imgWall08.setTag(Integer.valueOf(7));
		imgWall09.setTag(Integer.valueOf(8));
		imgWall10.setTag(Integer.valueOf(9));
		imgWall11.setTag(Integer.valueOf(10));
		imgWall12.setTag(Integer.valueOf(11));
		imgWall13.setTag(Integer.valueOf(12));
		imgWall14.setTag(Integer.valueOf(13));
		imgWall15.setTag(Integer.valueOf(14));
		imgWall16.setTag(Integer.valueOf(15));
		imgWall17.setTag(Integer.valueOf(16));
		imgWall18.setTag(Integer.valueOf(17));
		imgWall19.setTag(Integer.valueOf(18));
		imgWall20.setTag(Integer.valueOf(19));
		imgWall21.setTag(Integer.valueOf(20));
		imgWall22.setTag(Integer.valueOf(21));
		imgWall23.setTag(Integer.valueOf(22));
		imgWall24.setTag(Integer.valueOf(23));
		imgWall25.setTag(Integer.valueOf(24));
		imgWall26.setTag(Integer.valueOf(25));
		imgWall27.setTag(Integer.valueOf(26));
		imgWall28.setTag(Integer.valueOf(27));
		imgWall29.setTag(Integer.valueOf(28));
		imgWall30.setTag(Integer.valueOf(29));
		imgWall31.setTag(Integer.valueOf(30));
		imgWall32.setTag(Integer.valueOf(31));
		imgWall33.setTag(Integer.valueOf(32));
		imgWall34.setTag(Integer.valueOf(33));
		imgWall35.setTag(Integer.valueOf(34));
		imgWall36.setTag(Integer.valueOf(35));
		imgWall37.setTag(Integer.valueOf(36));
		imgWall38.setTag(Integer.valueOf(37));
		imgWall39.setTag(Integer.valueOf(38));
		imgWall40.setTag(Integer.valueOf(39));
		imgWall41.setTag(Integer.valueOf(40));
		imgWall42.setTag(Integer.valueOf(41));
		imgWall43.setTag(Integer.valueOf(42));
		imgWall44.setTag(Integer.valueOf(43));
		imgWall45.setTag(Integer.valueOf(44));
		imgWall46.setTag(Integer.valueOf(45));
		imgWall47.setTag(Integer.valueOf(46));
		imgWall48.setTag(Integer.valueOf(47));
		imgWall49.setTag(Integer.valueOf(48));
		imgWall50.setTag(Integer.valueOf(49));
		imgWall51.setTag(Integer.valueOf(50));
		imgWall52.setTag(Integer.valueOf(51));
		imgWall53.setTag(Integer.valueOf(52));
		imgWall54.setTag(Integer.valueOf(53));
		imgWall55.setTag(Integer.valueOf(54));
		imgWall56.setTag(Integer.valueOf(55));
		imgWall57.setTag(Integer.valueOf(56));
		imgWall58.setTag(Integer.valueOf(57));
		imgWall59.setTag(Integer.valueOf(58));
		imgWall60.setTag(Integer.valueOf(59));
		imgWall61.setTag(Integer.valueOf(60));
		imgWall62.setTag(Integer.valueOf(61));
		imgWall63.setTag(Integer.valueOf(62));
		imgWall64.setTag(Integer.valueOf(63));
		imgWall65.setTag(Integer.valueOf(64));
		imgWall66.setTag(Integer.valueOf(65));
		imgWall67.setTag(Integer.valueOf(66));
		imgWall68.setTag(Integer.valueOf(67));
		// All 68 wallpaper thumbnails share the activity's onClick(View). Their different tags are
		// what set them apart.
		imgWall01.setOnClickListener(this);
		imgWall02.setOnClickListener(this);
		imgWall03.setOnClickListener(this);
		imgWall04.setOnClickListener(this);
		imgWall05.setOnClickListener(this);
		imgWall06.setOnClickListener(this);
		imgWall07.setOnClickListener(this);
		imgWall08.setOnClickListener(this);
		imgWall09.setOnClickListener(this);
		imgWall10.setOnClickListener(this);
		imgWall11.setOnClickListener(this);
		imgWall12.setOnClickListener(this);
		imgWall13.setOnClickListener(this);
		imgWall14.setOnClickListener(this);
		imgWall15.setOnClickListener(this);
		imgWall16.setOnClickListener(this);
		imgWall17.setOnClickListener(this);
		imgWall18.setOnClickListener(this);
		imgWall19.setOnClickListener(this);
		imgWall20.setOnClickListener(this);
		imgWall21.setOnClickListener(this);
		imgWall22.setOnClickListener(this);
		imgWall23.setOnClickListener(this);
		imgWall24.setOnClickListener(this);
		imgWall25.setOnClickListener(this);
		imgWall26.setOnClickListener(this);
		imgWall27.setOnClickListener(this);
		imgWall28.setOnClickListener(this);
		imgWall29.setOnClickListener(this);
		imgWall30.setOnClickListener(this);
		imgWall31.setOnClickListener(this);
		imgWall32.setOnClickListener(this);
		imgWall33.setOnClickListener(this);
		imgWall34.setOnClickListener(this);
		imgWall35.setOnClickListener(this);
		imgWall36.setOnClickListener(this);
		imgWall37.setOnClickListener(this);
		imgWall38.setOnClickListener(this);
		imgWall39.setOnClickListener(this);
		imgWall40.setOnClickListener(this);
		imgWall41.setOnClickListener(this);
		imgWall42.setOnClickListener(this);
		imgWall43.setOnClickListener(this);
		imgWall44.setOnClickListener(this);
		imgWall45.setOnClickListener(this);
		imgWall46.setOnClickListener(this);
		imgWall47.setOnClickListener(this);
		imgWall48.setOnClickListener(this);
		imgWall49.setOnClickListener(this);
		imgWall50.setOnClickListener(this);
		imgWall51.setOnClickListener(this);
		imgWall52.setOnClickListener(this);
		imgWall53.setOnClickListener(this);
		imgWall54.setOnClickListener(this);
		imgWall55.setOnClickListener(this);
		imgWall56.setOnClickListener(this);
		imgWall57.setOnClickListener(this);
		imgWall58.setOnClickListener(this);
		imgWall59.setOnClickListener(this);
		imgWall60.setOnClickListener(this);
		imgWall61.setOnClickListener(this);
		imgWall62.setOnClickListener(this);
		imgWall63.setOnClickListener(this);
		imgWall64.setOnClickListener(this);
		imgWall65.setOnClickListener(this);
		imgWall66.setOnClickListener(this);
		imgWall67.setOnClickListener(this);
		imgWall68.setOnClickListener(this);
		// Each promotional tile in the last row has its own handler: this one and imgWall72 pass
		// an address to Util.startActivity2, imgWall70 uses Util.startActivity, and imgWall71
		// opens the Share dialog. Each one vibrates first, like every other button here.
		imgWall69.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				vibrate();
				Util.startActivity2(MainActivity.this, "http://apps.example/lite/market.php?from=kirakira02wall&type=detail&val=org.garvivo.android.kirakira02wall");
			}
		});
		imgWall70.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				vibrate();
				Util.startActivity(MainActivity.this, "http://www.facebook.com/pages/example-page/100000000000000");
			}
		});
		// Opens the share dialog rather than an address.
		imgWall71.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				vibrate();
				Share.openDialog(MainActivity.this);
			}
		});
		imgWall72.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				vibrate();
				Util.startActivity2(MainActivity.this, "http://apps.example/lite/market.php?from=kirakira02wall&type=pub&val=peso.apps.pub.arts");
			}
		});

		// Thumbnail drawables lw01 to lw68 map to wallpaper indexes 0 to 67 in order, matching the
		// tags above.
		imgWall01.setImageResource(R.drawable.thumb_neco_lw01);
		imgWall02.setImageResource(R.drawable.thumb_neco_lw02);
		imgWall03.setImageResource(R.drawable.thumb_neco_lw03);
		imgWall04.setImageResource(R.drawable.thumb_neco_lw04);
		imgWall05.setImageResource(R.drawable.thumb_neco_lw05);
		imgWall06.setImageResource(R.drawable.thumb_neco_lw06);
		imgWall07.setImageResource(R.drawable.thumb_neco_lw07);
		imgWall08.setImageResource(R.drawable.thumb_neco_lw08);
		imgWall09.setImageResource(R.drawable.thumb_neco_lw09);
		imgWall10.setImageResource(R.drawable.thumb_neco_lw10);
		imgWall11.setImageResource(R.drawable.thumb_neco_lw11);
		imgWall12.setImageResource(R.drawable.thumb_neco_lw12);
		imgWall13.setImageResource(R.drawable.thumb_neco_lw13);
		imgWall14.setImageResource(R.drawable.thumb_neco_lw14);
		imgWall15.setImageResource(R.drawable.thumb_neco_lw15);
		imgWall16.setImageResource(R.drawable.thumb_neco_lw16);
		imgWall17.setImageResource(R.drawable.thumb_neco_lw17);
		imgWall18.setImageResource(R.drawable.thumb_neco_lw18);
		imgWall19.setImageResource(R.drawable.thumb_neco_lw19);
		imgWall20.setImageResource(R.drawable.thumb_neco_lw20);
		imgWall21.setImageResource(R.drawable.thumb_neco_lw21);
		imgWall22.setImageResource(R.drawable.thumb_neco_lw22);
		imgWall23.setImageResource(R.drawable.thumb_neco_lw23);
		imgWall24.setImageResource(R.drawable.thumb_neco_lw24);
		imgWall25.setImageResource(R.drawable.thumb_neco_lw25);
		imgWall26.setImageResource(R.drawable.thumb_neco_lw26);
		imgWall27.setImageResource(R.drawable.thumb_neco_lw27);
		imgWall28.setImageResource(R.drawable.thumb_neco_lw28);
		imgWall29.setImageResource(R.drawable.thumb_neco_lw29);
		imgWall30.setImageResource(R.drawable.thumb_neco_lw30);
		imgWall31.setImageResource(R.drawable.thumb_neco_lw31);
		imgWall32.setImageResource(R.drawable.thumb_neco_lw32);
		imgWall33.setImageResource(R.drawable.thumb_neco_lw33);
		imgWall34.setImageResource(R.drawable.thumb_neco_lw34);
		imgWall35.setImageResource(R.drawable.thumb_neco_lw35);
		imgWall36.setImageResource(R.drawable.thumb_neco_lw36);
		imgWall37.setImageResource(R.drawable.thumb_neco_lw37);
		imgWall38.setImageResource(R.drawable.thumb_neco_lw38);
		imgWall39.setImageResource(R.drawable.thumb_neco_lw39);
		imgWall40.setImageResource(R.drawable.thumb_neco_lw40);
		imgWall41.setImageResource(R.drawable.thumb_neco_lw41);
		imgWall42.setImageResource(R.drawable.thumb_neco_lw42);
		imgWall43.setImageResource(R.drawable.thumb_neco_lw43);
		imgWall44.setImageResource(R.drawable.thumb_neco_lw44);
		imgWall45.setImageResource(R.drawable.thumb_neco_lw45);
		imgWall46.setImageResource(R.drawable.thumb_neco_lw46);
		imgWall47.setImageResource(R.drawable.thumb_neco_lw47);
		imgWall48.setImageResource(R.drawable.thumb_neco_lw48);
		imgWall49.setImageResource(R.drawable.thumb_neco_lw49);
		imgWall50.setImageResource(R.drawable.thumb_neco_lw50);
		imgWall51.setImageResource(R.drawable.thumb_neco_lw51);
		imgWall52.setImageResource(R.drawable.thumb_neco_lw52);
		imgWall53.setImageResource(R.drawable.thumb_neco_lw53);
		imgWall54.setImageResource(R.drawable.thumb_neco_lw54);
		imgWall55.setImageResource(R.drawable.thumb_neco_lw55);
		imgWall56.setImageResource(R.drawable.thumb_neco_lw56);
		imgWall57.setImageResource(R.drawable.thumb_neco_lw57);
		imgWall58.setImageResource(R.drawable.thumb_neco_lw58);
		imgWall59.setImageResource(R.drawable.thumb_neco_lw59);
		imgWall60.setImageResource(R.drawable.thumb_neco_lw60);
		imgWall61.setImageResource(R.drawable.thumb_neco_lw61);
		imgWall62.setImageResource(R.drawable.thumb_neco_lw62);
		imgWall63.setImageResource(R.drawable.thumb_neco_lw63);
		imgWall64.setImageResource(R.drawable.thumb_neco_lw64);
		imgWall65.setImageResource(R.drawable.thumb_neco_lw65);
		imgWall66.setImageResource(R.drawable.thumb_neco_lw66);
		imgWall67.setImageResource(R.drawable.thumb_neco_lw67);
		imgWall68.setImageResource(R.drawable.thumb_neco_lw68);
		// The promotional artwork follows the same Japanese-or-English switch as the buttons.
		if (Util.isJapan()) {
			imgWall69.setImageResource(R.drawable.pr_01);
			imgWall70.setImageResource(R.drawable.pr_02);
			imgWall71.setImageResource(R.drawable.pr_03);
			imgWall72.setImageResource(R.drawable.pr_04);
		} else {
			imgWall69.setImageResource(R.drawable.pr_01_en);
			imgWall70.setImageResource(R.drawable.pr_02_en);
			imgWall71.setImageResource(R.drawable.pr_03_en);
			imgWall72.setImageResource(R.drawable.pr_04_en);
		}

		// Only the 17 wallpaper rows have tracked key overlays; the promotional row has none, so
		// the array has exactly SIZE entries. Entry i uses the same row and slot as the thumbnail
		// tagged i.
		mImageKeys = new ImageView[SIZE];
		mImageKeys[0] = (ImageView) layout01.findViewById(R.id.ImageKey01);
		mImageKeys[1] = (ImageView) layout01.findViewById(R.id.ImageKey02);
		mImageKeys[2] = (ImageView) layout01.findViewById(R.id.ImageKey03);
		mImageKeys[3] = (ImageView) layout01.findViewById(R.id.ImageKey04);
		mImageKeys[4] = (ImageView) layout02.findViewById(R.id.ImageKey01);
		mImageKeys[5] = (ImageView) layout02.findViewById(R.id.ImageKey02);
		mImageKeys[6] = (ImageView) layout02.findViewById(R.id.ImageKey03);
		mImageKeys[7] = (ImageView) layout02.findViewById(R.id.ImageKey04);
		mImageKeys[8] = (ImageView) layout03.findViewById(R.id.ImageKey01);
		mImageKeys[9] = (ImageView) layout03.findViewById(R.id.ImageKey02);
		mImageKeys[10] = (ImageView) layout03.findViewById(R.id.ImageKey03);
		mImageKeys[11] = (ImageView) layout03.findViewById(R.id.ImageKey04);
		mImageKeys[12] = (ImageView) layout04.findViewById(R.id.ImageKey01);
		mImageKeys[13] = (ImageView) layout04.findViewById(R.id.ImageKey02);
		mImageKeys[14] = (ImageView) layout04.findViewById(R.id.ImageKey03);
		mImageKeys[15] = (ImageView) layout04.findViewById(R.id.ImageKey04);
		mImageKeys[16] = (ImageView) layout05.findViewById(R.id.ImageKey01);
		mImageKeys[17] = (ImageView) layout05.findViewById(R.id.ImageKey02);
		mImageKeys[18] = (ImageView) layout05.findViewById(R.id.ImageKey03);
		mImageKeys[19] = (ImageView) layout05.findViewById(R.id.ImageKey04);
		mImageKeys[20] = (ImageView) layout06.findViewById(R.id.ImageKey01);
		mImageKeys[21] = (ImageView) layout06.findViewById(R.id.ImageKey02);
		mImageKeys[22] = (ImageView) layout06.findViewById(R.id.ImageKey03);
		mImageKeys[23] = (ImageView) layout06.findViewById(R.id.ImageKey04);
		mImageKeys[24] = (ImageView) layout07.findViewById(R.id.ImageKey01);
		mImageKeys[25] = (ImageView) layout07.findViewById(R.id.ImageKey02);
		mImageKeys[26] = (ImageView) layout07.findViewById(R.id.ImageKey03);
		mImageKeys[27] = (ImageView) layout07.findViewById(R.id.ImageKey04);
		mImageKeys[28] = (ImageView) layout08.findViewById(R.id.ImageKey01);
		mImageKeys[29] = (ImageView) layout08.findViewById(R.id.ImageKey02);
		mImageKeys[30] = (ImageView) layout08.findViewById(R.id.ImageKey03);
		mImageKeys[31] = (ImageView) layout08.findViewById(R.id.ImageKey04);
		mImageKeys[32] = (ImageView) layout09.findViewById(R.id.ImageKey01);
		mImageKeys[33] = (ImageView) layout09.findViewById(R.id.ImageKey02);
		mImageKeys[34] = (ImageView) layout09.findViewById(R.id.ImageKey03);
		mImageKeys[35] = (ImageView) layout09.findViewById(R.id.ImageKey04);
		mImageKeys[36] = (ImageView) layout10.findViewById(R.id.ImageKey01);
		mImageKeys[37] = (ImageView) layout10.findViewById(R.id.ImageKey02);
		mImageKeys[38] = (ImageView) layout10.findViewById(R.id.ImageKey03);
		mImageKeys[39] = (ImageView) layout10.findViewById(R.id.ImageKey04);
		mImageKeys[40] = (ImageView) layout11.findViewById(R.id.ImageKey01);
		mImageKeys[41] = (ImageView) layout11.findViewById(R.id.ImageKey02);
		mImageKeys[42] = (ImageView) layout11.findViewById(R.id.ImageKey03);
		mImageKeys[43] = (ImageView) layout11.findViewById(R.id.ImageKey04);
		mImageKeys[44] = (ImageView) layout12.findViewById(R.id.ImageKey01);
		mImageKeys[45] = (ImageView) layout12.findViewById(R.id.ImageKey02);
		mImageKeys[46] = (ImageView) layout12.findViewById(R.id.ImageKey03);
		mImageKeys[47] = (ImageView) layout12.findViewById(R.id.ImageKey04);
		mImageKeys[48] = (ImageView) layout13.findViewById(R.id.ImageKey01);
		mImageKeys[49] = (ImageView) layout13.findViewById(R.id.ImageKey02);
		mImageKeys[50] = (ImageView) layout13.findViewById(R.id.ImageKey03);
		mImageKeys[51] = (ImageView) layout13.findViewById(R.id.ImageKey04);
		mImageKeys[52] = (ImageView) layout14.findViewById(R.id.ImageKey01);
		mImageKeys[53] = (ImageView) layout14.findViewById(R.id.ImageKey02);
		mImageKeys[54] = (ImageView) layout14.findViewById(R.id.ImageKey03);
		mImageKeys[55] = (ImageView) layout14.findViewById(R.id.ImageKey04);
		mImageKeys[56] = (ImageView) layout15.findViewById(R.id.ImageKey01);
		mImageKeys[57] = (ImageView) layout15.findViewById(R.id.ImageKey02);
		mImageKeys[58] = (ImageView) layout15.findViewById(R.id.ImageKey03);
		mImageKeys[59] = (ImageView) layout15.findViewById(R.id.ImageKey04);
		mImageKeys[60] = (ImageView) layout16.findViewById(R.id.ImageKey01);
		mImageKeys[61] = (ImageView) layout16.findViewById(R.id.ImageKey02);
		mImageKeys[62] = (ImageView) layout16.findViewById(R.id.ImageKey03);
		mImageKeys[63] = (ImageView) layout16.findViewById(R.id.ImageKey04);
		mImageKeys[64] = (ImageView) layout17.findViewById(R.id.ImageKey01);
		mImageKeys[65] = (ImageView) layout17.findViewById(R.id.ImageKey02);
		mImageKeys[66] = (ImageView) layout17.findViewById(R.id.ImageKey03);
		mImageKeys[67] = (ImageView) layout17.findViewById(R.id.ImageKey04);

		// Pages are added in index order, so page p holds wallpapers 4p to 4p+3. setFocus,
		// loseFocus and the delayed page jump all depend on this, and layout18 becomes page 17.
		mViewer.addPageView(layout01, param);
		mViewer.addPageView(layout02, param);
		mViewer.addPageView(layout03, param);
		mViewer.addPageView(layout04, param);
		mViewer.addPageView(layout05, param);
		mViewer.addPageView(layout06, param);
		mViewer.addPageView(layout07, param);
		mViewer.addPageView(layout08, param);
		mViewer.addPageView(layout09, param);
		mViewer.addPageView(layout10, param);
		mViewer.addPageView(layout11, param);
		mViewer.addPageView(layout12, param);
		mViewer.addPageView(layout13, param);
		mViewer.addPageView(layout14, param);
		mViewer.addPageView(layout15, param);
		mViewer.addPageView(layout16, param);
		mViewer.addPageView(layout17, param);
		mViewer.addPageView(layout18, param);
		// Turns on the highlight for the saved wallpaper now that its page exists in mViewer.
		setFocus(mWallpaperIndex);
		// The jump to the saved page is deferred by 100 through PesoWorker instead of being done
		// inline. For a saved index of 22 it computes page 5 and moves both the pager and the dot
		// indicator there.
		PesoWorker.postDelayed(new PesoWorker.OnTimerListener() {
			@Override
			public void onTime() {
				int p = mWallpaperIndex / 4;
				mViewer.setPage(p);
				mPageControl.updatePage(p);
			}
		}, 100);

		// Hides the lock overlay for each enabled wallpaper and shows it on the rest. After this,
		// showGetWallpaperDlg hides single overlays as wallpapers are bought.
		for (int i = 0; i < SIZE; i++) {
			if (PointUtils.isEnable(i)) {
				mImageKeys[i].setVisibility(View.GONE);
			} else {
				mImageKeys[i].setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Copies the balance from MetapsHelper into mPoint and the number display. It is called from
	 * onResume and after each point grant, so mPoint is only as fresh as the last of these calls.
	 */
	private void updateViews() {
		mPoint = mMetapsHelper.getPoint();
		mNumberPoint.set(mPoint);
	}

	/**
	 * Shows the highlight for one wallpaper by splitting the index into page index/4 and slot
	 * index%4. For index 22 that is page 5, slot 2, so ImageFocus03 in layout06 is shown. The
	 * index must be within 0..SIZE-1 for it to land on a wallpaper row.
	 */
	private void setFocus(int index) {
		int p = index / 4;
		int i = index % 4;
		View v = mViewer.getPageViewAt(p);
		if (i == 0) {
			v.findViewById(R.id.ImageFocus01).setVisibility(View.VISIBLE);
		} else if (i == 1) {
			v.findViewById(R.id.ImageFocus02).setVisibility(View.VISIBLE);
		} else if (i == 2) {
			v.findViewById(R.id.ImageFocus03).setVisibility(View.VISIBLE);
		} else if (i == 3) {
			v.findViewById(R.id.ImageFocus04).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Same page and slot arithmetic as setFocus, but it hides the highlight. onClick calls it with
	 * the old index before setFocus on the new one, so only the current selection's highlight is
	 * turned on.
	 */
	private void loseFocus(int index) {
		int p = index / 4;
		int i = index % 4;
		View v = mViewer.getPageViewAt(p);
		if (i == 0) {
			v.findViewById(R.id.ImageFocus01).setVisibility(View.GONE);
		} else if (i == 1) {
			v.findViewById(R.id.ImageFocus02).setVisibility(View.GONE);
		} else if (i == 2) {
			v.findViewById(R.id.ImageFocus03).setVisibility(View.GONE);
		} else if (i == 3) {
			v.findViewById(R.id.ImageFocus04).setVisibility(View.GONE);
		}
	}

	/**
	 * Counts creations of this activity in PREF_BACK_COUNT and shows the review prompt once, when
	 * the stored count is exactly 20. Counts 0 to 19 are just incremented. At 20 the dialog is
	 * shown and the count becomes 21. From 21 on the method writes nothing, so the prompt does not
	 * come back.
	 */
	protected void suggestReview() {
		int count = SharedPreference.read(getApplicationContext(), Config.PREF_BACK_COUNT, 0);
		if (count <= 20 ) {
			if (count == 20) {
				
				// The dialog is shown before its buttons are looked up and wired. The lookups go
				// through the inflated view, not the activity.
				View view = LayoutInflater.from(this).inflate(R.layout.review_dialog, null);
				final GarvivoDialog dialog = new GarvivoDialog(MainActivity.this);
				dialog.setView(view);
				dialog.show();
				ImageButton buttonYes = (ImageButton) view.findViewById(R.id.ButtonYes);
				ImageButton buttonNo = (ImageButton) view.findViewById(R.id.ButtonNo);
				if (Util.isJapan()) {
					buttonYes.setBackgroundResource(R.drawable.btn_yes_selector);
					buttonNo.setBackgroundResource(R.drawable.btn_no_selector);
				} else {
					buttonYes.setBackgroundResource(R.drawable.btn_yes_en_selector);
					buttonNo.setBackgroundResource(R.drawable.btn_no_en_selector);
				}

				buttonYes.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						
						// Closes the prompt before opening the listing page through
						// Util.startActivity2.
						dialog.cancel();
						vibrate();
						Util.startActivity2(MainActivity.this, "http://apps.example/lite/market.php?from=kirakira02wall&type=detail&val=org.garvivo.android.kirakira02wall");
					}
				});

				buttonNo.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Declining only closes the prompt. The count is already past 20, so the
						// prompt is not shown again.
						dialog.cancel();
						vibrate();
					}
				});
				
				// Writing 21 puts the count outside the range checked above, which stops both
				// later prompts and later writes.
				SharedPreference.write(getApplicationContext(), Config.PREF_BACK_COUNT, count + 1);
			} else {
				SharedPreference.write(getApplicationContext(), Config.PREF_BACK_COUNT, count + 1);
			}
		}
	}

	/**
	 * Called by the pager when the visible page changes, so the dot indicator follows the user's
	 * swipes.
	 */
	@Override
	public void onPageChanged(int page) {
		mPageControl.updatePage(page);
	}

	/**
	 * Handles taps on wallpaper thumbnails 0 to 67, identified by their Integer tag. An unlocked
	 * wallpaper becomes the selection: the old highlight goes off, the new one comes on, and the
	 * index is saved. A locked one costs LEVEL[index]. If mPoint covers it, the purchase dialog
	 * opens; otherwise RewardActivity receives the required and current points, for example 9 and
	 * 4.
	 */
	@Override
	public void onClick(View v) {
		vibrate();
		// Unboxes the tag. Every view registered with this listener was tagged in setupViews.
		int index = (Integer) v.getTag();
		if (PointUtils.isEnable(index)) {
			// loseFocus has to run before mWallpaperIndex changes, because it needs the old value
			// to find the highlight to hide.
			loseFocus(mWallpaperIndex);
			mWallpaperIndex = index;
			setFocus(mWallpaperIndex);
			SharedPreference.write(getApplicationContext(), Config.PREF_WALLPAPER_INDEX, mWallpaperIndex);
		} else {
			int point = LEVEL[index];
			// A balance equal to the cost is enough: with 9 points a wallpaper costing 9 can be
			// bought, leaving 0.
			if (mPoint >= point) {
				showGetWallpaperDlg(index);
			} else {
				Intent i = new Intent(getApplicationContext(), RewardActivity.class);
				i.putExtra(Config.EXTRA_POINT, point);
				i.putExtra(Config.EXTRA_CURRENT_POINT, mPoint);
				startActivity(i);
			}
		}
	}

	/**
	 * Shows the confirm dialog for buying one wallpaper, with a message built from the
	 * get_lwp_message format and LEVEL[index]. Yes takes the cost from mPoint, hands the new
	 * balance to MetapsHelper, refreshes the display, hides the lock overlay and records the
	 * unlock in PointUtils. No only closes the dialog.
	 */
	private void showGetWallpaperDlg(final int index) {
		View view = LayoutInflater.from(this).inflate(R.layout.get_lwp_dialog, null);
		final GarvivoDialog dialog = new GarvivoDialog(this);
		dialog.setView(view);
		dialog.show();

		TextView textMessage = (TextView) view.findViewById(R.id.TextMessage);
		String msg = String.format(getString(R.string.get_lwp_message), LEVEL[index]);
		textMessage.setText(msg);

		ImageButton buttonYes = (ImageButton) view.findViewById(R.id.ButtonYes);
		ImageButton buttonNo = (ImageButton) view.findViewById(R.id.ButtonNo);
		if (Util.isJapan()) {
			buttonYes.setBackgroundResource(R.drawable.btn_yes_selector);
			buttonNo.setBackgroundResource(R.drawable.btn_no_selector);
		} else {
			buttonYes.setBackgroundResource(R.drawable.btn_yes_en_selector);
			buttonNo.setBackgroundResource(R.drawable.btn_no_en_selector);
		}

		buttonYes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				vibrate();
				// A balance of 12 and a cost of 9 leave 3. onClick opens this dialog only when
				// mPoint was at least the cost at the time of the tap.
				mPoint -= LEVEL[index];
				// Pushes the lowered balance back so that the next updateViews, which reads from
				// MetapsHelper, does not restore the old amount.
				mMetapsHelper.setPoint(mPoint);
				mNumberPoint.set(mPoint);
				mImageKeys[index].setVisibility(View.GONE);
				// Saving the unlock sends later taps down the select branch of onClick, and it
				// keeps the overlay hidden when setupViews runs again.
				PointUtils.setEnable(getApplicationContext(), index, true);
				dialog.cancel();
			}
		});

		buttonNo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				vibrate();
				dialog.cancel();
			}
		});
	}

	/**
	 * Callback from MetapsHelper when points are granted. The toast and the refresh are posted
	 * through PesoWorker with a delay of 100 rather than run inline. The toast formats the granted
	 * amount with metaps_get_point, and updateViews then reloads the full balance from the helper.
	 */
	@Override
	public void onGetPoint(final int point) {
		PesoWorker.postDelayed(new PesoWorker.OnTimerListener() {
			@Override
			public void onTime() {
				String message = String.format(getString(R.string.metaps_get_point), point);
				Toast.makeText(MainActivity.this, message, Toast.LENGTH_LONG).show();
				updateViews();
			}
		}, 100);
	}
}
