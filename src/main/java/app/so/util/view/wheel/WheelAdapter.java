package app.so.util.view.wheel;

/**
 * The items of a WheelView.
 */
public interface WheelAdapter {
	int getItemsCount();

	String getItem(int index);

	/** The most characters an item has, which sets the wheel's width. */
	int getMaximumLength();
}
