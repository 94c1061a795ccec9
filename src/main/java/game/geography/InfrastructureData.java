/*
 * The infrastructure built on one map square. It belongs to the square, so it outlasts the
 * square's economy when a new one is generated.
 */
package game.geography;

import game.economics.infrastructure.InfrastructureList;

public class InfrastructureData {

   private InfrastructureList infrastructureList = new InfrastructureList();

   public InfrastructureData(SquareClass square) { }

   public InfrastructureList getInfrastructureList() {
      return infrastructureList;
   }
}
