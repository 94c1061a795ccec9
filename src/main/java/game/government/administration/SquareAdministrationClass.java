/*
 * Administers a single map square as the lowest administrative level. It reports one square, that
 * square's population and its city, and checks capital status against the superior's or the
 * government's capital. Its main work is a change of owner: the square leaves its old province,
 * its economy is reset or handed over, and it joins a province of the new civilization.
 */
package game.government.administration;

import game.economics.Economics;
import game.economics.SquareEconomy;
import game.interfaces.Administration;
import game.interfaces.AreaAdministration;
import game.interfaces.Civilization;
import game.interfaces.ProvinceAdministration;
import game.interfaces.Square;
import game.interfaces.SquareAdministration;
import game.libraries.general.Distribution;
import game.libraries.general.SubIterator;
import game.population.PopulationData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class SquareAdministrationClass extends AbstractAdministration implements SquareAdministration {
	
	/**
	 * Weights for picking a neighbouring province. A square counts by its population, raised by
	 * 10% for a city and by 50% each for being a provincial or a national capital.
	 */
	private static float CITY_MULTIPLIER=1.1f;
	private static float PROVINCE_CAPITAL_MULTIPLIER=1.5f;
	private static float CIV_CAPITAL_MULTIPLIER=1.5f;
	
	public SquareEconomy getSquareEconomy() {
		return (SquareEconomy)getEconomy();
	}
	
	public String getLevelName() {
		return "Map square";
	}

	public Iterator iterator() {
		return null;
	}
	
	public Iterator squareIterator() {
		// Yields only this square; the sub-iterator gives nothing below it.
		return new SubIterator(new SubIterator.Iterators() {
			public Iterator getIterator() {
				Collection c=new ArrayList();
				c.add(getSquare());
				return c.iterator();
			}
			public Iterator getSubIterator(Object o) {
				return null;
			}});
	}

	public int size() {
		return 1;
	}

	public float getPopulation() {
		return getSquare().getPopulationData().getPopulation();
	}
	
	public boolean removeRecruits(float levy){
		PopulationData pd=getSquare().getPopulationData();
		float population=pd.getPopulation();
		// The levy must fit within the civilization's recruitment share of the population. With
		// 1000 people and recruitment 0.1, up to 100 may be taken: a levy of 80 leaves 920 and
		// returns true, while 150 changes nothing and returns false.
		if(population*getCivilization().getRecruitment()>=levy){
			pd.setPopulation(population-levy);
			return true;
		}
		return false;
	}
	
	public int getNumberOfSquares() {
		return 1;
	}

	public ProvinceAdministration getProvince() {
		return (ProvinceAdministration)getSuperior();
	}
	
	public String getProvinceName() {
		Administration ad=getProvince();
		if(ad==null) return null;
		return ad.getName();
	}

	public boolean isProvincialCapital() {
		if(getSuperior()==null) return false;
		return getSquare()==getSuperior().getCapital();
	}

	public boolean isCapital() {
		// A square with no superior is never a capital, and the government is not consulted for
		// it.
		if(getSuperior()==null) return false;
		return getSquare()==getGovernment().getCapital();
	}

	public Square getLargestCity() {
		if(getSquare().hasCity()) return getSquare();
		return null;
	}

	public Square getLargestSquare() {
		return getSquare();
	}

	public void moveCapital(Square capital) {}
	
	private void addToProvince(AreaAdministration province) {
		SquareEconomy se=(SquareEconomy)getEconomy();
		AreaAdministration oldProvince=getProvince();
		if(oldProvince!=null){ 
			oldProvince.removeSubordinate(this);
		}
		setSuperior(province);
		province.addSubordinate(this);
	}

	public void setCivilization(Civilization civ) {
		AreaAdministration province=getSuperior();
		// A null owner detaches the square from its province and leaves it with no superior.
		if(civ==null){
			if(province!=null){
				province.removeSubordinate(this);
				setSuperior(null);
			}
			return;
		}
		// The owner is normalized before the comparison, so an unchanged owner returns at once.
		civ=civ.getCivilization();
		
		if(getCivilization()==civ) return;

		boolean resetEconomy=false;
		// if previously owned reset government and economy for change of owner.
		if(getCivilization()==null){
			// A formerly unowned square gets a new economy only while economics runs. Its
			// economics turn waits until the square has joined its province.
			if(Economics.mustBeRun){
				getSquare().generateNewSquareEconomy();
				resetEconomy=true;
			}
		}else{
			// For a square that changes hands, the old province and government get moveCapital
			// with this square before the economy changes owner.
			province.moveCapital(getSquare());
			getGovernment().moveCapital(getSquare());
			((SquareEconomy)getEconomy()).changeOwner();
		}
		GovernmentClass newGovernment=(GovernmentClass)civ.getGovernment();
		String provinceName=getProvinceName();
		// The new government is searched for a province with the old name. A square with no
		// province name takes the weightiest neighbouring province of civ instead. If nothing is
		// found, a province with that name is created with this square set as its square.
		province=newGovernment.getProvince(provinceName);
		if(provinceName==null){
			province=getMostInfluentialNeighbour(civ);
			provinceName=getProvinceName();
		}
		if(province==null){
			province=newGovernment.setProvince(provinceName);
			province.setSquare(getSquare());
		}
		addToProvince(province);
		if(resetEconomy) getSquare().economicsTurn();
	}
	

	private AreaAdministration getMostInfluentialNeighbour(Civilization c){
		// Returns a province or null if no approriate neighbour is found. 
		Distribution d=new Distribution();
		Iterator it=getSquare().getSurroundingSquares();
		while(it.hasNext()){
			Square s=(Square)it.next();
			if(s.getCivilization()!=c) continue;
			// Example: a neighbour of 200 people with a city that is also a provincial capital
			// adds 200 × 1.1 × 1.5 = 330 for its province.
			float factor=s.getPopulation();
			if(s.hasCity()) factor=factor*CITY_MULTIPLIER;
			if(s.getAdministration().isProvincialCapital()) factor=factor*PROVINCE_CAPITAL_MULTIPLIER;
			if(s.getAdministration().isCapital()) factor=factor*CIV_CAPITAL_MULTIPLIER;
			d.addData(s.getProvince(), factor);
		}
		return (AreaAdministration)d.getLargest();
	}
		

	public void economicsTurn() {
		getEconomy().economicTurn();
	}
	
	
}
