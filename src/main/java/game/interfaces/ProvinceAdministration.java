package game.interfaces;

/**
   Administration of a province: a region of squares under the government.

   @see AreaAdministration
   @see Government
*/
public interface ProvinceAdministration extends AreaAdministration {
}
