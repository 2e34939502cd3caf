package app.so.util.view.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows three rows of its adapter's items, the current one in the middle. Dragging it up by a
 * row's height moves to the next item, down to the one before; a cyclic wheel goes round.
 */
public class WheelView extends View {

	private static final int VISIBLE_ITEMS = 3;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private WheelAdapter adapter;

	private int currentItem = 0;

	private boolean cyclic = false;

	private float downY;

	private int downItem;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextSize(24 * getResources().getDisplayMetrics().scaledDensity);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		requestLayout();
		invalidate();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/** An index past either end is wrapped round when cyclic, and ignored otherwise. */
	public void setCurrentItem(int index) {
		int item = itemAt(index);
		if (item >= 0) {
			currentItem = item;
			invalidate();
		}
	}

	/** The item at index, wrapped round when cyclic; -1 past either end otherwise. */
	private int itemAt(int index) {
		int count = adapter.getItemsCount();
		if (cyclic) {
			return (index % count + count) % count;
		}
		return index >= 0 && index < count ? index : -1;
	}

	private int rowHeight() {
		return Math.max(1, getHeight() / VISIBLE_ITEMS);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int length = adapter == null ? 1 : adapter.getMaximumLength();
		int width = (int) (paint.measureText("0") * (length + 2));
		int height = (int) (paint.getTextSize() * 1.6f) * VISIBLE_ITEMS;
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (adapter == null) {
			return;
		}
		int row = rowHeight();
		float baseline = row / 2f - (paint.ascent() + paint.descent()) / 2f;
		for (int i = 0; i < VISIBLE_ITEMS; i++) {
			int item = itemAt(currentItem + i - VISIBLE_ITEMS / 2);
			if (item >= 0) {
				paint.setColor(i == VISIBLE_ITEMS / 2 ? Color.BLACK : Color.GRAY);
				canvas.drawText(adapter.getItem(item), getWidth() / 2f, row * i + baseline, paint);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			downItem = currentItem;
			return true;
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			int turn = Math.round((downY - event.getY()) / rowHeight());
			int item = itemAt(downItem + turn);
			// A wheel that does not go round stops at its ends.
			currentItem = item >= 0 ? item : (turn < 0 ? 0 : adapter.getItemsCount() - 1);
			invalidate();
			return true;
		}
		return super.onTouchEvent(event);
	}
}
