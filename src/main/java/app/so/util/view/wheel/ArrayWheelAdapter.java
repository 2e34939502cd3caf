package app.so.util.view.wheel;

/**
 * A wheel's items from an array; length is the most characters an item has.
 */
public class ArrayWheelAdapter<T> implements WheelAdapter {

	private final T[] items;

	private final int length;

	public ArrayWheelAdapter(T[] items, int length) {
		this.items = items;
		this.length = length;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	public String getItem(int index) {
		return items[index].toString();
	}

	@Override
	public int getMaximumLength() {
		return length;
	}
}
