package app.so.util.view.wheel;

/**
 * A wheel's items: the numbers from min to max, each written with format (plain when null).
 */
public class NumericWheelAdapter implements WheelAdapter {

	private final int min;

	private final int max;

	private final String format;

	public NumericWheelAdapter(int min, int max, String format) {
		this.min = min;
		this.max = max;
		this.format = format;
	}

	@Override
	public int getItemsCount() {
		return max - min + 1;
	}

	@Override
	public String getItem(int index) {
		int value = min + index;
		return format == null ? Integer.toString(value) : String.format(format, value);
	}

	@Override
	public int getMaximumLength() {
		return Math.max(getItem(0).length(), getItem(getItemsCount() - 1).length());
	}
}
