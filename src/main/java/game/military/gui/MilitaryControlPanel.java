/*
 * Internal frame that edits a civilization's BuildUnitsPlan, taken from its AI. A check box
 * switches the AI's automatic build orders, a text field sets the overall military share as a
 * percentage, and one slider per category sets that category's production level. The category rows
 * are rebuilt from the plan's AbilityArmyProfile by updateOrdersPane. The New Category button
 * opens an EditCategory dialog, whose OK calls addNewCategory here, which adds the category and
 * rebuilds the rows. The listeners are inner classes that read and write the shared plan and
 * widgets of this frame.
 */
package game.military.gui;

import game.ai.AbstractAI;
import game.ai.BuildUnitsPlan;
import game.ai.PlayerAI;
import game.data.LayoutSettings;
import game.gui.Picture;
import game.interfaces.Civilization;
import game.libraries.output.ErrorDisplay;
import game.military.AbilityArmyProfile;
import game.military.AbilityLevel;
import game.military.ArmyProfile;
import game.military.UnitAbilities;
import game.military.UnitArchetype;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * 
 * Internal frame to choose the units that you want to produce
 *
 */
public class MilitaryControlPanel extends JInternalFrame {

	/**
	 * Shared by the listeners and the row builder; it is set once in the constructor, before any
	 * pane is built.
	 */
	private BuildUnitsPlan plan;

	private JPanel checkBoxPane;
	private JCheckBox checkBox;

	private JPanel mainPane;

	private JPanel spendingsPane;

	private JTextField spendingsValue;

	private JScrollPane ordersPane;

	private JPanel buildOrdersPane;

	private JButton newAbility;

	private ActionListener newAbilityListener;

	private EditCategory edit;

	class NewAbilityListener implements ActionListener {

		private JInternalFrame frame;
		NewAbilityListener(JInternalFrame p) {
			frame = p;
		}
		/* (non-Javadoc)
		 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
		 */
		public void actionPerformed(ActionEvent e) {
			// The dialog is created on the first click and kept; later clicks reset it to an empty
			// category and show it again rather than building a new one.
			if (edit == null)
				edit = new EditCategory(frame);
			else {
				edit.clear();
				edit.show();
			}
		}

	}

	class SpendingsListener implements ActionListener {
		private MilitaryControlPanel frame;
		SpendingsListener(MilitaryControlPanel p) {
			frame = p;
		}

		public void actionPerformed(ActionEvent e) {
			try {
				float proportion = Float.parseFloat(spendingsValue.getText());
				// The field holds a percentage, so entering 25 sets a production of 0.25; only a
				// non-numeric entry triggers the warning.
				plan.setMilitaryProduction(proportion / 100.0f);
			} catch (NumberFormatException ex) {
				ErrorDisplay.warn("Military spendings must be a number between 0 and 100");
			}
		}

	}

	class CheckBoxActionListener implements ActionListener {
		private MilitaryControlPanel frame;

		CheckBoxActionListener(MilitaryControlPanel p) {
			frame = p;
		}

		/**
		 * The civilization's AI must be a PlayerAI for this cast, as it must be in
		 * setCheckBoxPane.
		 */
		public void actionPerformed(ActionEvent e) {
			((PlayerAI) plan
				.getCivilization()
				.getAI())
				.setAutoBuildOrders(checkBox.isSelected());
		}
	}

	class SliderListener implements ChangeListener {
		private BuildUnitsPlan plan;
		private UnitAbilities abilities;

		SliderListener(UnitAbilities abilities, BuildUnitsPlan plan) {
			this.plan = plan;
			this.abilities = abilities;
		}

		/* (non-Javadoc)
		 * @see javax.swing.event.ChangeListener#stateChanged(javax.swing.event.ChangeEvent)
		 */
		public void stateChanged(ChangeEvent e) {
			JSlider s = (JSlider) e.getSource();
			AbilityArmyProfile p = (AbilityArmyProfile) plan.getProfile();
			int value = s.getValue();
			// A new AbilityLevel is built on each change; the int slider value is divided by 100,
			// so a slider at 75 sets level 0.75 for this category.
			AbilityLevel l = new AbilityLevel(abilities);
			l.level = value;
			l.level /= 100.0f;
			p.setProductionLevel(l);
		}

	}

	private static final String LAYOUT_NAME = "militaryControlPanel";

	/**
	 * Frame for setting the military build orders of a civilization
	 */
	public MilitaryControlPanel(Civilization c) {
		super("Military", true, /* resizable */
		true, /* closable */
		false, /* maximizable */
		true); // iconifiable
		// The civilization's AI must be an AbstractAI; the plan must exist before the panes are
		// built, since each of them reads it.
		plan = ((AbstractAI) c.getAI()).getBuildOrders();
		getContentPane().setLayout(new BorderLayout());
		setBackground(new Color(165, 158, 250));
		setSize(440, 20);
		setCheckBoxPane();
		setMainPane();
		setButton();
		LayoutSettings.register(LAYOUT_NAME, this);
		pack();
		show();
	}

	private void setCheckBoxPane() {
		checkBoxPane = new JPanel();
		checkBoxPane.setLayout(new BorderLayout());
		JLabel label = new JLabel("Enable Military orders");
		checkBoxPane.add(label, BorderLayout.WEST);
		checkBox = new JCheckBox();
		// The box starts in the AI's current auto-build state, and its listener writes the new
		// state straight back on each click.
		checkBox.setSelected(((PlayerAI) plan.getCivilization().getAI()).isAutoBuildOrders());
		checkBox.addActionListener(new CheckBoxActionListener(this));
		checkBoxPane.add(checkBox, BorderLayout.EAST);
		getContentPane().add(checkBoxPane, BorderLayout.NORTH);
	}

	private void setMainPane() {
		mainPane = new JPanel();
		mainPane.setLayout(new BorderLayout());
		setSpendingsPane();
		setOrdersPane();
		getContentPane().add(mainPane, BorderLayout.CENTER);
	}

	private void setSpendingsPane() {
		spendingsPane = new JPanel();
		JLabel label = new JLabel("Overall military spendings percentage");
		spendingsPane.add(label, BorderLayout.WEST);
		spendingsValue = new JTextField(3);
		spendingsValue.setText(
			Float.toString(plan.getMilitaryProduction() * 100.0f));
		spendingsValue.addActionListener(
			new SpendingsListener(this));
		spendingsPane.add(spendingsValue, BorderLayout.EAST);
		mainPane.add(spendingsPane, BorderLayout.NORTH);
	}

	private void setOrdersPane() {
		buildOrdersPane = new JPanel();
		updateOrdersPane();
		ordersPane = new JScrollPane(buildOrdersPane);
		mainPane.add(ordersPane, BorderLayout.SOUTH);
	}

	private void setButton() {
		newAbility = new JButton("New Category");
		newAbilityListener = new NewAbilityListener(this);
		newAbility.addActionListener(newAbilityListener);
		getContentPane().add(newAbility, BorderLayout.SOUTH);
	}

	private void updateOrdersPane() {
		buildOrdersPane.removeAll();
		ArmyProfile profile = plan.getProfile();
		// Any other profile type is replaced by an empty AbilityArmyProfile, so the casts here and
		// in addNewCategory always find the expected type.
		if (profile == null || !(profile instanceof AbilityArmyProfile)) {
			profile = new AbilityArmyProfile();
			plan.setProfile(profile);
		}
		AbilityArmyProfile ab = (AbilityArmyProfile) profile;
		int n = ab.size();
		// One header row plus one row per category, with three columns: name, best unit and
		// proportion slider.
		GridLayout gridLayout = new GridLayout(n+1, 3);
		buildOrdersPane.setLayout(gridLayout);
		buildOrdersPane.add(new JLabel("Category"));
		buildOrdersPane.add(new JLabel("Unit"));
		buildOrdersPane.add(new JLabel("Proportion"));

		// Each entry maps a UnitAbilities key to a Float ratio, which addCategory turns into one
		// row.
		Iterator it = ab.getNormalizedAbilities();
		while (it.hasNext()) {
			Map.Entry entry = (Map.Entry) it.next();
			addCategory((UnitAbilities) entry.getKey(), 
						(Float) entry.getValue());
		}
	}
	
	private void addCategory(UnitAbilities abilities, float ratio) {
		buildOrdersPane.add(new JLabel(abilities.displayName()));
		// The unit and its picture name depend on the civilization, and the picture also on its
		// known technologies.
		UnitArchetype archetype = abilities.findBestUnit(plan.getCivilization());
		String imageName = archetype
			.getImage()
			.getString(plan.getCivilization().getTechnologies());
		ImageIcon image = new ImageIcon(Picture.get(imageName));
		buildOrdersPane.add(
			new JLabel(archetype.getName(), image, SwingConstants.LEADING));
		// The ratio is scaled to the slider's 0 to 100 range and truncated, so 0.337 starts the
		// slider at 33.
		JSlider s = new JSlider(0, 100, (int) (ratio * 100));
		s.addChangeListener(new SliderListener(abilities, plan));
		buildOrdersPane.add(s);
	}

	/**
	 * Called by EditCategory on OK; after adding the level, the rows are rebuilt and the frame
	 * packed so the new row fits.
	 */
	void addNewCategory(UnitAbilities abilities) {
		((AbilityArmyProfile)plan.getProfile()).addProduction(new AbilityLevel(abilities));
		updateOrdersPane();
		pack();
	}

}
