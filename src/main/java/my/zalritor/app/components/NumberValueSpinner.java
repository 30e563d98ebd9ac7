/*
 * A horizontal row shows a value label between decrease and increase image buttons, inflated from
 * a layout. The buttons' touch listeners carry direction codes 0 and 1, spinValue steps and clamps
 * the value, and the setters store it and refresh the label.
 */
package my.zalritor.app.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kapron.ap.zalritor.R;

import unnamed.SpinnerTouchListener;

public class NumberValueSpinner extends LinearLayout {

	public final ImageButton decreaseButton;
	public final ImageButton increaseButton;
	public final TextView valueText;

	/**
	 * These bounds are applied only by spinValue, setMin and setMax; setValue stores any number as
	 * given.
	 */
	public int minValue = 1;
	public int maxValue = 10;
	public int value = 1;

	public NumberValueSpinner(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		this.setOrientation(HORIZONTAL);
		this.setGravity(Gravity.CENTER_VERTICAL);
		final LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.announce_number_spinner, this, true);
		valueText = (TextView) findViewById(R.id.textview_spinner_value);
		decreaseButton = (ImageButton) findViewById(R.id.button_decrease_spinner_value);
		increaseButton = (ImageButton) findViewById(R.id.button_increase_spinner_value);
		decreaseButton
				.setOnTouchListener(new SpinnerTouchListener(this, 0));
		increaseButton
				.setOnTouchListener(new SpinnerTouchListener(this, 1));
		// This must come after valueText is found, since setValue writes to it.
		setValue(0);
	}

	public int getMax() {
		return maxValue;
	}

	public int getMin() {
		return minValue;
	}

	public int getValue() {
		return value;
	}

	public String getValueString() {
		return String.valueOf(value);
	}

	public void setMax(final int newValue) {
		maxValue = newValue;
		// Pulls the current value down to the new maximum, e.g. value 8 with setMax(5) becomes 5;
		// the minimum is not checked.
		setValue(value > maxValue ? maxValue : value);

	}

	public void setMin(final int newValue) {
		minValue = newValue;
		setValue(value < minValue ? minValue : value);
	}

	public void setValue(final int newValue) {
		value = newValue;
		valueText.setText(getValueString());
	}

	/**
	 * Steps the value in the given direction (combined with the orientation),
	 * then keeps it within the min/max range.
	 */
	public final void spinValue(final int direction) {
		// HORIZONTAL is 0 and VERTICAL is 1, so in this horizontal layout direction 1 increments
		// and 0 decrements; a vertical orientation swaps them.
		switch (direction ^ getOrientation()) {
			case 1:
				value++;
				break;
			case 0:
				value--;
				break;
			default:
				break;
		}
		// Clamps after stepping, e.g. value 10 with max 10 steps to 11 and is set back to 10.
		value = value < minValue ? minValue : (value > maxValue ? maxValue : value);
		valueText.setText(getValueString());
		invalidate();
	}
}
