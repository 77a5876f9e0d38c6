/*
 * A vertical A–Z index strip that draws 26 letters in equal slots. While touched, it maps the
 * finger's y position to a letter, reports changes to a listener and mirrors the letter in an
 * optional overlay TextView. selectedIndex is shared between the touch handler and onDraw, which
 * paints the selected letter in a deeper grey until the finger lifts.
 */
package com.quavedor.touch.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.quavedor.touch.R;

public class SideLetterBar extends View {
	public interface OnLetterChangedListener {
		public void onLetterChanged(String letter);
	}

	private OnLetterChangedListener listener;
	private static final String[] LETTERS = { "A", "B", "C", "D", "E", "F",
			"G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S",
			"T", "U", "V", "W", "X", "Y", "Z" };
	/**
	 * -1 means no letter is highlighted.
	 */
	private int selectedIndex = -1;
	private Paint paint = new Paint();
	private TextView overlay;
	private boolean touching = false;

	public SideLetterBar(Context context) {
		super(context);

	}

	public SideLetterBar(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public SideLetterBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOverlay(TextView o) {
		overlay = o;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (touching)
			canvas.drawColor(0x00000000);
		int height = getHeight();
		int width = getWidth();
		// Integer slot height. With height 520 each slot is 20 px, and letter i has its baseline
		// at the bottom of its slot, so A sits at 20 and Z at 520.
		int singleHeight = height / LETTERS.length;
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setTextSize(getResources().getDimension(R.dimen.side_letter_bar_letter_size));
			paint.setColor(getResources().getColor(R.color.gray));
			paint.setAntiAlias(true);
			if (i == selectedIndex) {
				paint.setColor(getResources().getColor(R.color.gray_deep));
			}
			float xPos = width / 2 - paint.measureText(LETTERS[i]) / 2;
			float yPos = singleHeight * i + singleHeight;
			canvas.drawText(LETTERS[i], xPos, yPos, paint);
			// Reset on each pass so the highlight colour does not carry into the next letter.
			paint.reset();
		}

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		final float y = event.getY();
		final int oldSelected = selectedIndex;
		final OnLetterChangedListener listener = this.listener;
		// Maps y to a slot, e.g. y 50 in a 520 px bar gives 2.5, truncated to 2 (C). A y below the
		// bar gives 26 or more and is ignored, while a small negative y truncates to 0 (A).
		final int c = (int) (y / getHeight() * LETTERS.length);
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			touching = true;
			// The selection and the overlay change only when a listener is set.
			if (oldSelected != c && listener != null) {
				if (c >= 0 && c < LETTERS.length) {
					listener.onLetterChanged(LETTERS[c]);
					selectedIndex = c;
					invalidate();
					if (overlay != null) {
						overlay.setVisibility(View.VISIBLE);
						overlay.setText(LETTERS[c]);
					}
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (oldSelected != c && listener != null) {
				if (c >= 0 && c < LETTERS.length) {
					listener.onLetterChanged(LETTERS[c]);
					selectedIndex = c;
					invalidate();
					if (overlay != null) {
						overlay.setVisibility(View.VISIBLE);
						overlay.setText(LETTERS[c]);
					}
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			touching = false;
			// Lifting the finger clears the highlight and hides the overlay.
			selectedIndex = -1;
			invalidate();
			if (overlay != null) {
				overlay.setVisibility(View.GONE);
			}
			break;
		}
		// Returns true without calling super, so this view consumes the whole gesture itself.
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		return super.onTouchEvent(event);
	}

	public void setOnLetterChangedListener(OnLetterChangedListener listener) {
		this.listener = listener;
	}

}
