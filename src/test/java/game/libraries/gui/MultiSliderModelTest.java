package game.libraries.gui;

import static org.junit.Assert.*;

import javax.swing.JSlider;
import javax.swing.JTextField;

import org.junit.Test;

/**
 * Summable sliders: moving one rescales the unlocked others so that all sum to the maximum.
 */
public class MultiSliderModelTest
{
	/**
	 * A slider moved past what the locked ones leave takes only that, and the others fall to
	 * nothing, never below.
	 */
	@Test
	public void aSliderTakesNoMoreThanTheLockedOnesLeave()
	{
		MultiSliderModel model = new MultiSliderModel();
		final float[] values = {0.2f, 0.3f, 0.5f};
		JSlider[] sliders = new JSlider[values.length];
		for (int i = 0; i < values.length; i++)
		{
			final int index = i;
			sliders[i] = new JSlider();
			model.addSlider(sliders[i], new JTextField(), new MultiSliderModel.Data()
			{
				public float getData() { return values[index]; }
				public void setData(float d) { values[index] = d; }
				public float getRealData() { return values[index]; }
			});
		}
		model.setLock(sliders[0], true);
		sliders[1].setValue(90);
		assertEquals(0.2f, values[0], 0.001f);
		assertEquals(0.8f, values[1], 0.001f);
		assertEquals(0f, values[2], 0.001f);
		assertEquals(80, sliders[1].getValue());
	}
}
