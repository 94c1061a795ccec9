package game.gui.panels;

import game.government.administration.GovernmentProfile;
import game.player.Player;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Shows a government profile: a line of explanation, the social roles of its power blocks and
 * its policies. The sliders edit the profile itself; their real values are read from the
 * player's government.<br />
 * Usage of Java API: javax.swing<br />
 * Library classes: SocialRolesPanel, PoliciesPanel
 */
public class PowerBlockProfilePanel extends JPanel {

	public PowerBlockProfilePanel(GovernmentProfile profile, String explanation){
		setLayout(new BorderLayout());
		add(new JLabel(explanation), BorderLayout.NORTH);
		JPanel panels = new JPanel(new GridLayout(1, 2));
		panels.add(new SocialRolesPanel(profile.getPowerStructure()));
		panels.add(new PoliciesPanel(profile.getNegotiatedPolicies(), profile.getRegimePolicies(),
				Player.getCivilization().getGovernment()));
		add(panels, BorderLayout.CENTER);
	}
}
