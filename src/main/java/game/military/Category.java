package game.military;

import java.util.HashMap;
import java.util.Map;

/**
 * A category of element archetypes, such as foot or horse, which the terrain uses to decide how
 * they move. There is one instance per name.
 */
public class Category {
  private static Map categories = new HashMap();

  private String name;

  private Category(String name) {
    this.name = name;
  }

  /** The category with this name, created on first use. */
  public static Category get(String name) {
    Category category = (Category) categories.get(name);
    if (category == null) {
      category = new Category(name);
      categories.put(name, category);
    }
    return category;
  }

  public String getName() { return name; }

  public String toString() { return name; }
}
