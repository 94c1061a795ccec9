/*
 * Shows a form of seven text fields for one UnitAbilities category, filled from that category's
 * current values, with OK and Cancel buttons. The dialog shows itself as soon as it is built. OK
 * parses every numeric field into the category and hands it to the owning MilitaryControlPanel
 * through addNewCategory, while Cancel only hides the dialog. clear swaps in a fresh category so
 * the same dialog can be shown again for another new entry.
 */
package game.military.gui;

import game.data.LayoutSettings;
import game.libraries.output.ErrorDisplay;
import game.military.UnitAbilities;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * 	
 * Dialog for creating a new unit category
 */
class EditCategory extends JDialog implements ActionListener {

	private UnitAbilities category;

	private JTextField attackValue = new JTextField();
	private JTextField defenseValue = new JTextField();
	private JTextField breachValue = new JTextField();
	private JTextField costValue = new JTextField();
	private JTextField supportValue = new JTextField();
	private JTextField movementValue = new JTextField();
	private JTextField name = new JTextField();

	private JButton OKButton;
	private JButton cancelButton;
	
	private MilitaryControlPanel owner;
	
	
	private static final String LAYOUT_NAME = "editMilitaryCategory";

	public EditCategory(JInternalFrame owner) {
		this(owner, new UnitAbilities());
	}
	
	public EditCategory(JInternalFrame owner, UnitAbilities category) {
		// The owner must be a MilitaryControlPanel, or this cast throws ClassCastException; the
		// panel is needed because onOK calls back its addNewCategory.
		this.owner = (MilitaryControlPanel)owner;
		this.category = category;
		initialize();
		fillValues();
		pack();
		LayoutSettings.register(LAYOUT_NAME, this);
		show();
	}

	private void initialize() {
		// Eight rows of two cells: seven label and field pairs, then OK and Cancel side by side on
		// the last row.
		getContentPane().setLayout(new GridLayout(8, 2));
		getContentPane().add(new JLabel("Category Name"));
		getContentPane().add(name);

		getContentPane().add(new JLabel("Attack"));
		getContentPane().add(attackValue);
		getContentPane().add(new JLabel("Breach"));
		getContentPane().add(breachValue);
		getContentPane().add(new JLabel("Cost"));
		getContentPane().add(costValue);
		getContentPane().add(new JLabel("Defense"));
		getContentPane().add(defenseValue);
		getContentPane().add(new JLabel("Movement"));
		getContentPane().add(movementValue);
		getContentPane().add(new JLabel("Support"));
		getContentPane().add(supportValue);

		OKButton = new JButton("OK");
		OKButton.addActionListener(this);
		getContentPane().add(OKButton);

		cancelButton = new JButton("Cancel");
		cancelButton.addActionListener(this);
		getContentPane().add(cancelButton);
	}
	
	public void clear() {
		// A new object is used so that the next entry does not write into the category already
		// passed to the owner on a previous OK.
		category = new UnitAbilities();
		fillValues();
	}

	private void fillValues() {
		// Numbers are shown with Float.toString, so a value of 3 appears as "3.0", which
		// Float.parseFloat reads back unchanged.
		attackValue.setText(Float.toString(category.getAttack()));
		breachValue.setText(Float.toString(category.getBreach()));
		costValue.setText(Float.toString(category.getCost()));
		defenseValue.setText(Float.toString(category.getDefense()));
		movementValue.setText(Float.toString(category.getMovement()));
		supportValue.setText(Float.toString(category.getSupport()));
		name.setText(category.getName());
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		Object o = e.getSource();
		if (o.equals(OKButton)) {
			onOK();
		} else if (o.equals(cancelButton)) {
			onCancel();
		}
	}

	private void onCancel() {
		hide();
	}
	
	private void onOK() {
		try {
			// Fields are parsed in this order; if one is not a float, the setters before it have
			// already changed category, the warning is shown and the dialog stays open.
			category.setAttack(Float.parseFloat(attackValue.getText()));
			category.setBreach(Float.parseFloat(breachValue.getText()));
			category.setCost(Float.parseFloat(costValue.getText()));
			category.setDefense(Float.parseFloat(defenseValue.getText()));
			category.setMovement(Float.parseFloat(movementValue.getText()));
			category.setSupport(Float.parseFloat(supportValue.getText()));
			category.setName(name.getText());
			// The owner adds the category to its profile and rebuilds its rows, so the new
			// category shows up with its own slider.
			owner.addNewCategory(category);
			hide();
		} catch (NumberFormatException e) {
			ErrorDisplay.warn("Expected a number - some field is invalid");
		}
	}
}
