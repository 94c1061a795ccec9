package game.libraries.gui;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;

/**
 * The view of a MultiSliderModel: one row per slider with its name, the slider, its value in
 * hundredths and, when asked, the real value beside it. Summable sliders are kept totalling the
 * maximum: moving one rescales the others, except those whose lock box is ticked.
 */
public class MultiSlider extends JPanel
{
	private MultiSliderModel model;
	private boolean showReal;
	private int row = 0;

	public MultiSlider(boolean summable, boolean showReal)
	{
		super(new GridBagLayout());
		model = new MultiSliderModel(summable);
		this.showReal = showReal;
	}

	public void addSlider(String name, MultiSliderModel.Data data)
	{
		final JSlider slider = new JSlider();
		JTextField field = new JTextField(3);
		field.setEditable(false);
		JLabel real = showReal ? new JLabel() : null;
		// The model sets the slider, field and label from the data, and keeps them in step.
		model.addSlider(slider, field, data, real);

		place(new JLabel(name), 0, 0);
		place(slider, 1, 1);
		place(field, 2, 0);
		if (showReal)
		{
			place(real, 3, 0);
		}
		if (model.isSummable())
		{
			final JCheckBox lock = new JCheckBox("Lock");
			lock.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent event)
				{
					model.setLock(slider, lock.isSelected());
				}
			});
			place(lock, 4, 0);
		}
		row++;
	}

	private void place(Component component, int column, double weight)
	{
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = column;
		c.gridy = row;
		c.weightx = weight;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(1, 3, 1, 3);
		add(component, c);
	}
}
