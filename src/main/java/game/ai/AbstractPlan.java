/*
 * Orders plans by getMaxValue, highest first: a plan worth 3 compared with one worth 5 gives a
 * difference of 2 and returns 1, so it sorts after.
 */
package game.ai;

/**
 * A plan proposed by the AI.
 */

public abstract class AbstractPlan implements Plan {

    public int compareTo(Object object) {
        if (object instanceof Plan) {
            float difference = ((Plan) object).getMaxValue() - getMaxValue();
            if (difference < 0)
                return -1;
            else if (difference == 0)
                return 0;
            else
                return 1;
        } else
            throw new ClassCastException("Can't compare plan and " + object);
    }
}
