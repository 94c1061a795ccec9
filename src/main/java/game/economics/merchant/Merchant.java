/*
 * A trader read from the scenario. It lives in its home square and holds contracts with other
 * squares; in the trading phase of its home square the marketplace there moves, for each
 * contract, up to the merchant's capacity of one commodity between the two markets, from the
 * cheaper to the dearer.
 */
package game.economics.merchant;

import game.geography.Location;
import game.interfaces.Coordinator;
import game.interfaces.Square;
import game.libraries.parser.XML;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Merchant {

	private static List merchants = new ArrayList();

	private String name;
	private Square home;
	private List contracts = new ArrayList(); // of Square
	/** Units carried each turn on each contract. */
	private float capacity = 10.0f;

	public static Iterator iterator() {
		return merchants.iterator();
	}

	/**
	 * The merchant with that name, or null.
	 */
	public static Merchant get(String name) {
		for (Iterator iter = merchants.iterator(); iter.hasNext(); ) {
			Merchant merchant = (Merchant) iter.next();
			if (name.equals(merchant.name)) return merchant;
		}
		return null;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setHome(Location location) {
		home = location.getSquare();
	}

	public void setHome(String squareName) {
		home = Coordinator.getSquare(squareName);
	}

	public Square getHome() {
		return home;
	}

	public void addContract(Location location) {
		contracts.add(location.getSquare());
	}

	public void addContract(String squareName) {
		contracts.add(Coordinator.getSquare(squareName));
	}

	public Iterator getContracts() {
		return contracts.iterator();
	}

	public boolean hasContractWith(Square square) {
		return contracts.contains(square);
	}

	public void setCapacity(float capacity) {
		this.capacity = capacity;
	}

	public float getCapacity() {
		return capacity;
	}

	public String toString() {
		return name;
	}

	private static XML xml = new XML() {
		public String getTag() {
			return "merchant";
		}

		public Object getInstance() {
			return new Merchant();
		}

		public Object getInstance(String name) {
			return Merchant.get(name);
		}

		// A merchant reopened by name is already listed.
		public void store(Object object) {
			if (!merchants.contains(object)) merchants.add(object);
		}
	};

	public static XML getXML() {
		return xml;
	}
}
