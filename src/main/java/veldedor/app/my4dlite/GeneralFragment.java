/*
 * Shows one draw's results, passed in as a GeneralModel under the "data" argument, with a
 * scratch-off layer the user rubs away by touch. onCreateView inflates the layout, instantiateAll
 * looks up the views and builds the scratch bitmap, canvas and paint, and getData fills the text
 * views and styles the action bar. The steps must run in that order: the overlay is copied from
 * the scratch ImageView's drawable, which must be a BitmapDrawable, and createScratchCanvas reads
 * the bm and overlay fields that createScratchBitmap and instantiateAll set first. Each touch then
 * erases a soft circle from the overlay and shows it again in the ImageView.
 */
package veldedor.app.my4dlite;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import veldedor.app.my4dlite.models.GeneralModel;

public class GeneralFragment extends Fragment {

	private TextView drawDate, firstPrize, secondPrize, thirdPrize, sp01, sp02,
			sp03, sp04, sp05, sp06, sp07, sp08, sp09, sp10, weekday, co01,
			co02, co03, co04, co05, co06, co07, co08, co09, co10;
	private ImageView iv;
	private Bundle bundle;
	private GeneralModel gm;
	private View rootView;
	/**
	 * Draws onto overlay, so erasing through it changes the bitmap that iv displays.
	 */
	private Canvas canvas;
	private Paint pTouch;
	/**
	 * Untouched copy of the scratch image, set in createScratchBitmap and painted into overlay
	 * once.
	 */
	private Bitmap bm;
	private BitmapDrawable drawable;
	private Bitmap overlay;
	private ActionBar ab;
	private ScrollView sv;
	/**
	 * Last touch point, in the coordinates of whichever view received the event.
	 */
	private int X, Y;

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		rootView = inflater.inflate(
				R.layout.general_result_layout, container, false);
		instantiateAll();
		getData();
		
		iv.setOnTouchListener(new CustomTouchListener());
		firstPrize.setOnTouchListener(new CustomTouchListener());
		secondPrize.setOnTouchListener(new CustomTouchListener());
		thirdPrize.setOnTouchListener(new CustomTouchListener());
		return rootView;
	}

	/**
	 * Shared by iv and the three prize views, so a touch on a prize also erases from the overlay
	 * at that view's local coordinates.
	 */
	private class CustomTouchListener implements View.OnTouchListener {

		@Override
		@SuppressLint("NewApi")
		@SuppressWarnings("deprecation")
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Stops the ScrollView from taking over the gesture as a scroll while scratching;
				// released again on ACTION_UP.
				sv.requestDisallowInterceptTouchEvent(true);
				X = (int) event.getX();
				Y = (int) event.getY();
				// The first press clears a circle of radius 20; moves use 30, so a drag rubs a
				// wider path.
				canvas.drawCircle(X, Y, 20, pTouch);
				// Wraps the changed overlay in a new drawable so the ImageView redraws with the
				// erased area.
				iv.setImageDrawable(new BitmapDrawable(getResources(), overlay));
				break;
			case MotionEvent.ACTION_MOVE:
				sv.requestDisallowInterceptTouchEvent(true);
				X = (int) event.getX();
				Y = (int) event.getY();
				canvas.drawCircle(X, Y, 30, pTouch);
				iv.setImageDrawable(new BitmapDrawable(getResources(), overlay));
				break;
			case MotionEvent.ACTION_UP:
				sv.requestDisallowInterceptTouchEvent(false);
				break;
			default:
				break;
			}
			// Returning true consumes the event, so this view keeps getting the MOVE and UP events
			// of the same gesture.
			return true;
		}
	}

	private void instantiateAll() {
		drawDate = (TextView) rootView.findViewById(R.id.draw_date);
		firstPrize = (TextView) rootView.findViewById(R.id.first_prize);
		secondPrize = (TextView) rootView.findViewById(R.id.second_prize);
		thirdPrize = (TextView) rootView.findViewById(R.id.third_prize);
		sp01 = (TextView) rootView.findViewById(R.id.special_1);
		sp02 = (TextView) rootView.findViewById(R.id.special_2);
		sp03 = (TextView) rootView.findViewById(R.id.special_3);
		sp04 = (TextView) rootView.findViewById(R.id.special_4);
		sp05 = (TextView) rootView.findViewById(R.id.special_5);
		sp06 = (TextView) rootView.findViewById(R.id.special_6);
		sp07 = (TextView) rootView.findViewById(R.id.special_7);
		sp08 = (TextView) rootView.findViewById(R.id.special_8);
		sp09 = (TextView) rootView.findViewById(R.id.special_9);
		sp10 = (TextView) rootView.findViewById(R.id.special_10);
		co01 = (TextView) rootView.findViewById(R.id.consolation_1);
		co02 = (TextView) rootView.findViewById(R.id.consolation_2);
		co03 = (TextView) rootView.findViewById(R.id.consolation_3);
		co04 = (TextView) rootView.findViewById(R.id.consolation_4);
		co05 = (TextView) rootView.findViewById(R.id.consolation_5);
		co06 = (TextView) rootView.findViewById(R.id.consolation_6);
		co07 = (TextView) rootView.findViewById(R.id.consolation_7);
		co08 = (TextView) rootView.findViewById(R.id.consolation_8);
		co09 = (TextView) rootView.findViewById(R.id.consolation_9);
		co10 = (TextView) rootView.findViewById(R.id.consolation_10);
		weekday = (TextView) rootView.findViewById(R.id.draw_weekday);
		iv = (ImageView) rootView.findViewById(R.id.scratch_view);
		// The host activity must be an ActionBarActivity, or this cast throws ClassCastException.
		ab = ((ActionBarActivity) getActivity()).getSupportActionBar();
		sv = (ScrollView) rootView.findViewById(R.id.scrollView);
		// overlay must be assigned before createScratchCanvas, which builds its Canvas on that
		// field.
		overlay = createScratchBitmap();
		canvas = createScratchCanvas();
		touchSetting();
	}

	private void getData() {

		bundle = getArguments();
		// Requires arguments holding a GeneralModel under "data"; a missing bundle or key fails
		// here.
		gm = (GeneralModel) bundle.get("data");
		drawDate.setText(gm.getDrawdate());
		firstPrize.setText(gm.getPz01());
		secondPrize.setText(gm.getPz02());
		thirdPrize.setText(gm.getPz03());
		// Joins the three weekday parts with tabs and upper-cases the first and third.
		weekday.setText(gm.getWeekday().toUpperCase() + "\t"
				+ gm.getWeekday2() + "\t" + gm.getWeekday3().toUpperCase());
		sp01.setText(gm.getSt01());
		sp02.setText(gm.getSt02());
		sp03.setText(gm.getSt03());
		sp04.setText(gm.getSt04());
		sp05.setText(gm.getSt05());
		sp06.setText(gm.getSt06());
		sp07.setText(gm.getSt07());
		sp08.setText(gm.getSt08());
		sp09.setText(gm.getSt09());
		sp10.setText(gm.getSt10());
		co01.setText(gm.getCo01());
		co02.setText(gm.getCo02());
		co03.setText(gm.getCo03());
		co04.setText(gm.getCo04());
		co05.setText(gm.getCo05());
		co06.setText(gm.getCo06());
		co07.setText(gm.getCo07());
		co08.setText(gm.getCo08());
		co09.setText(gm.getCo09());
		co10.setText(gm.getCo10());
		// The title is HTML, so the model's color string goes into a font tag around the
		// upper-cased title.
		ab.setTitle(Html.fromHtml("<strong><font color='"
				+ gm.getActionBarTextColor() + "'>  " + gm.getT().toUpperCase()
				+ "</font></strong>"));
		// Color.parseColor throws IllegalArgumentException if the model's color string cannot be
		// parsed.
		ab.setBackgroundDrawable(new ColorDrawable(Color.parseColor(gm
				.getActionBarColor())));
		ab.setIcon(getResources().getDrawable(gm.getIcon()));
		rootView.setBackgroundResource(gm.getBackgroundDrawable());

	}

	public Bitmap createScratchBitmap() {
		drawable = (BitmapDrawable) iv.getDrawable();
		bm = drawable.getBitmap();
		// A blank ARGB_8888 bitmap the size of the source, so erased pixels can hold zero alpha.
		return Bitmap.createBitmap(bm.getWidth(), bm.getHeight(),
				Bitmap.Config.ARGB_8888);
	}

	public Canvas createScratchCanvas() {
		canvas = new Canvas(overlay);
		// Copies the scratch image into overlay; sets the canvas field as well as returning it.
		canvas.drawBitmap(bm, 0f, 0f, null);
		return canvas;
	}

	private void touchSetting() {
		pTouch = new Paint(Paint.ANTI_ALIAS_FLAG);
		// SRC_OUT with a transparent source gives zero alpha wherever the circle falls, so drawing
		// clears those pixels.
		pTouch.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
		pTouch.setColor(Color.TRANSPARENT);
		// A blur radius of 15 softens the edge of each erased circle.
		pTouch.setMaskFilter(new BlurMaskFilter(15, BlurMaskFilter.Blur.NORMAL));
	}
}
