/*
 * Creates a rebel offshoot of an existing civilization, at war with an oppressor and named after
 * its mother civilization. The private constructor first sets up a high command with a fixed
 * attitude, a computer AI and the colour red. It then names the rebels, which through setName
 * registers them and gives them a government of their own, gives that government a ruler, and
 * only then copies diplomacy. The rebels share the mother's technologies, report the mother as
 * their civilization and do nothing in their economics turn.
 */
package game.government;

import game.ai.ComputerAI;
import game.ai.HighCommandPlan;
import game.ai.MilitaryAttitude;
import game.diplomacy.status.AttitudeStrength;
import game.diplomacy.status.DiplomaticStatus;
import game.diplomacy.status.DiplomaticStatuses;
import game.diplomacy.status.DiplomaticStrength;
import game.interfaces.Civilization;
import game.interfaces.Technologies;
import game.libraries.names.NamedObject;
import game.military.command.HighCommandClass;
import game.people.Person;

import java.awt.Color;
import java.util.Iterator;

public class FeudalCivilization extends CivilizationClass
{
    CivilizationClass motherCivilization;

    private FeudalCivilization(CivilizationClass motherCivilization, Civilization oppressor)
    {
        this.motherCivilization = motherCivilization;

        // Replaces the AI made by the superclass constructor with one built after the new high
        // command is in place.
        initAI();
        setColor(Color.red);

        NamedObject name = new NamedObject();
        name.setName(new StringBuffer().append(this.motherCivilization.getName()).append(" Rebels").toString());

        name.setAdjective(new StringBuffer().append("Rebel ").append(this.motherCivilization.getAdjective()).toString());
        name.setDescription(new StringBuffer().append("An offshoot of ").append(this.motherCivilization.getName()).append(" who rebelled against ").append(oppressor.getName()).append(" yoke.").toString());
        // setName runs initialize, so from here on the rebels are in Civilizations and
        // DiplomaticStatuses, which initDiplomacy needs.
        setName(name);
        // As in Civilizations.initNewCiv: without a ruler the government profile stays null.
        getGovernment().setRuler(new Person());

        initDiplomacy(oppressor);
    }

    /**
     * Reuses rebels found by their " Rebels" name, so repeated revolts from one civilization share
     * a single rebel civilization. The government civilization must be a CivilizationClass for the
     * cast to succeed.
     */
    public static Civilization getCivilization(Civilization governmentCivilization, Civilization oppressor)
    {
        // already enemies, just fight
        if (governmentCivilization.isEnemy(oppressor))
        {
            return governmentCivilization;
        }

        Civilization civilization = Civilizations.get(new StringBuffer().append(governmentCivilization.getName()).append(" Rebels").toString());

        if (civilization == null)
        {
            civilization = new FeudalCivilization((CivilizationClass)governmentCivilization, oppressor);
        }

        return civilization;
    }

    public Civilization getCivilization()
    {
        return motherCivilization;
    }

    public Technologies getTechnologies()
    {
        return motherCivilization.getTechnologies();
    }

    public void economicsTurn()
    {
    }


    //////////
    // init methods

    private void initAI()
    {
        HighCommandClass highCommand = new HighCommandClass();
        highCommand.setCivilization(this);

        MilitaryAttitude attitude = new MilitaryAttitude();

        attitude.setDisband(1.0F);
        attitude.setOwnSquare(1.0F);
        attitude.setDefault("move");

        highCommand.addPlan(new HighCommandPlan(attitude));

        setHighCommand(highCommand);

        setAI(new ComputerAI(this));
    }

    /**
     * Copies each other civilization's status with the mother onto the rebels by weight. War with
     * the oppressor is set last so that it overrides any copied status.
     */
    private void initDiplomacy(Civilization oppressor)
    {
        setAttitude(oppressor, AttitudeStrength.HOSTILE);

        // set up diplomatic statuses
        DiplomaticStatuses diplomacy = DiplomaticStatuses.getInstance();

        diplomacy.addCivilization(this, DiplomaticStrength.NOCONTACT);

        // copy current relations from motherCivilization
        for (Iterator iterator=Civilizations.iterator(); iterator.hasNext(); )
        {
            Civilization civilizationiter = (Civilization)iterator.next();

            // do not treat self as different
            if (civilizationiter == this)
            {
                continue;
            }

            DiplomaticStatus status = diplomacy.getStatus(civilizationiter, motherCivilization);

            if (status != null)
            {
                diplomacy.setStatus(this, civilizationiter, status.getStrength().getWeight());
            }
        }

        diplomacy.setStatus(this, oppressor, DiplomaticStrength.WAR);
    }
}
