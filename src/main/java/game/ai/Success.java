/*
 * Interface for a plan's chance of success with a confidence, combinable by product, sum or
 * confidence-weighted average.
 */
package game.ai;

public interface Success {

	public boolean succeeded();

	public boolean isMoreSuccessfulThan( Success s );

	public Success multiply( Success s );

	public Success add( Success s );

	public Success weightedAverage( Success s, float actual_uncertainty, float other_uncertainty );
	
	public float getConfidence();

	public void setValue( float value );

	public float getSuccess();

}
