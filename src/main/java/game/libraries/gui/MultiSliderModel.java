/*
 * Ties a group of sliders to float Data values, shown as integer percentages scaled by 100. In
 * summable mode, releasing one unlocked slider rescales the other unlocked sliders so that all
 * values add up to the maximum. Locked sliders keep their value and snap back if dragged. In the
 * other mode each slider simply sets its own value. SliderEntry wraps one Data with its slider,
 * text field and optional label. Each entry has an isChanging flag that stops its own programmatic
 * slider updates from re-entering the balancing.
 */
package game.libraries.gui;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class MultiSliderModel
{
	private List sliderList = new ArrayList();
	private SliderEntry bottomEntry = null;
	/**
	 * The total that summable mode balances to, also set as every slider's upper bound.
	 */
	private int maximum = 100;
	private boolean summable;
	
	public MultiSliderModel(int max, boolean sum)
	{
		summable = sum;
		maximum = max;
	}
	
	public MultiSliderModel(int max)
	{
		this(max, true);
	}
	
	public MultiSliderModel(boolean sum)
	{
		this(100, sum);
	}

	public MultiSliderModel()
	{
		this(100, true);
	}
	
	public boolean isSummable()
	{
		return summable;
	}
	
	public void addSlider(Data data)
	{
		SliderEntry se = new SliderEntry(data);
		sliderList.add(se);
	}
	
	/**
	 * The text field is set before setSlider because setSlider writes the current value into it
	 * straight away.
	 */
	public void addSlider(JSlider slider, JTextField field, Data data)
	{
		SliderEntry se = new SliderEntry(data);
		sliderList.add(se);
		se.setField(field);
		se.setSlider(slider);
	}
	
	public void addSlider(JSlider slider, JTextField field, Data data, JLabel label)
	{
		SliderEntry se = new SliderEntry(data);
		sliderList.add(se);
		se.setField(field);
		// The label is set before setSlider so it is filled in at once.
		se.setLabel(label);
		se.setSlider(slider);
	}
	
	public void setLock(JSlider slider, boolean locked)
	{
		for (Iterator i = sliderList.iterator(); i.hasNext();)
		{
			SliderEntry se = (SliderEntry)(i.next());
			// Matches by slider identity, so entries added without a slider never match.
			if (se.slider == slider)
			{
				se.setLocked(locked);
			}
		}
	}
	
	public boolean isLocked(JSlider slider)
	{
		for (Iterator i = sliderList.iterator(); i.hasNext();)
		{
			SliderEntry se = (SliderEntry)(i.next());
			if (se.slider == slider)
			{
				return se.isLocked();
			}
		}
		return false;
	}
	
	/**
	 * Example with maximum 100, the moved slider released at 60, another slider at 40 unlocked and
	 * one at 20 locked. lockedTotal is 20, so the value stays 60 (the cap is 80). The sum 40 + 20
	 * + 60 = 120 is not 100, so f = (100 - 80) / 40 = 0.5, the unlocked slider becomes 20 and the
	 * total is 100.
	 */
	private void balance(SliderEntry sliderEntry, int value)
	{
		if (summable)
		{
			// total the unlocked entries, and total all the entries
			int remainingAvailable = 0;
			int lockedTotal = 0;
			for (Iterator i = sliderList.iterator(); i.hasNext();)
			{
				SliderEntry se = (SliderEntry)(i.next());
				if (sliderEntry != se)
				{
					int rawValue = se.getValue();
					if (se.isLocked())
					{
						lockedTotal += rawValue;
					}
					else
					{
						remainingAvailable += rawValue;
					}
				}
			}
			// The moved slider takes no more than the locked ones leave
			value = Math.min(value, maximum - lockedTotal);
			// Case where remaining balances too
			if (remainingAvailable + lockedTotal + value == maximum)
			{
				// The others already fill the rest exactly, so only the moved slider's data
				// changes.
				sliderEntry.setValue(value);
			}
			else
			{
				// Case where remaining has to be scaled
				int oldTotal = lockedTotal + value;
				int newTotal = oldTotal;
				float f = (float)(maximum - oldTotal) / remainingAvailable;
				SliderEntry lastEntry = null;
				int newRawValue = 0;
				for (Iterator i = sliderList.iterator(); i.hasNext();)
				{
					SliderEntry se = (SliderEntry)(i.next());
					if (sliderEntry != se && !se.isLocked())
					{
						lastEntry = se;
						newRawValue = (int)(se.getValue() * f);
						se.setValue(newRawValue);
						newTotal += newRawValue;
					}
				}
				// When no other unlocked entry exists, nothing can absorb the change, and the
				// moved entry's data is left as it was.
				if (lastEntry != null)
				{
					sliderEntry.setValue(value);
					// Adjust so the total equals the maximum
					if (newTotal != maximum)
					{
						// Truncating to int in the loop can leave the total short, so the
						// difference is added to the last unlocked entry that was scaled.
						lastEntry.setValue(newRawValue + (maximum - newTotal));
					}
				}
			}
		}
		else
		{
			// No balancing in this mode; the value goes straight to this entry, which must have a
			// text field.
			sliderEntry.textField.setText(Integer.toString(value));
			sliderEntry.setValue(value);
		}
	}
	
	public void save()
	{
		for (Iterator i = sliderList.iterator(); i.hasNext();)
		{
			SliderEntry se = (SliderEntry)(i.next());
			se.save();
		}
	}
	
	public class SliderEntry
	{
		private Data data;
		/**
		 * The last percentage set through this entry, shown in the text field; getValue instead
		 * reads the Data again each time.
		 */
		private int value;
		private boolean locked = false;
		JSlider slider;
		JTextField textField;
		JLabel label;
		
		void setLabel(JLabel l)
		{
			label = l;
		}

		void setSlider(JSlider s)
		{
			slider = s;
			slider.setMaximum(maximum);
			slider.setValue(value);
			textField.setText(Integer.toString(value));
			if (label != null)
			{
				label.setText(Integer.toString(getRealValue()));
			}
	
			slider.addChangeListener(new ChangeListener()
			{
				public void stateChanged(ChangeEvent event)
				{
					// Ignores events caused by this entry's own setValue and setSlider calls.
					if (isChanging)
					{
						return;
					}
					JSlider slider = (JSlider)(event.getSource());
					// Acts only once the user releases the slider, not on each drag step.
					if (!slider.getValueIsAdjusting())
					{
						if (isLocked())
						{
							// A locked slider goes back to its value
							setSlider();
							return;
						}
		
						int sliderValue = slider.getValue();
						isChanging = true;
						balance(SliderEntry.this, sliderValue);
						isChanging = false;
					}
				}
			});
		}
		
		void setField(JTextField tf)
		{
			textField = tf;
		}
	
		public SliderEntry(Data theData)
		{
			data = theData;
			// Data holds a fraction, e.g. 0.257 becomes 25, truncated rather than rounded.
			value = (int)(100 * data.getData());
		}
		
		public void setLocked(boolean l)
		{
			locked = l;
		}
		
		public boolean isLocked()
		{
			return locked;
		}

		public void save()
		{
		}
		
		public int getValue()
		{
			return (int)(100 * data.getData());
		}
		
		public int getRealValue()
		{
			return (int)(100 * data.getRealData());
		}

		public Data getData()
		{
			return data;
		}
		
		private void setValue(int i)
		{
			isChanging = true;
			// Stored back as a fraction, e.g. 35 becomes 0.35f, before the slider is moved to
			// match.
			data.setData(i / 100.0f);
			value = i;
			setSlider();
			isChanging = false;
		}
		
		private void setSlider()
		{
			slider.setValue(getValue());
			textField.setText(Integer.toString(value));
			if (label != null)
			{
				label.setText(Integer.toString(getRealValue()));
			}
		}
		
		// Establish when the balancing is happening to prevent
		// endless looping
		private boolean isChanging = false;
	}
	
	static public interface Data
	{
		float getData();
		void setData(float d);
		float getRealData();
	}
}
