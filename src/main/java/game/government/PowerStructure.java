/*
 * How power is shared between the blocks of a society: the ruler, the warfare, ethics, capital,
 * human and bureaucracy groups, and the workers. A new structure holds 0 everywhere, so weighted
 * sums can be gathered into it. The blocks are fixed and shared; each structure keeps one share per
 * block.
 */
package game.government;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class PowerStructure extends ProfilePart
{
    /**
     * One block of society. The blocks are compared by identity, so they can key maps.
     */
    public static class Block
    {
        private String name;
        private int index;

        private Block(String name, int index)
        {
            this.name = name;
            this.index = index;
        }

        public String getName()
        {
            return name;
        }
    }

    private static final Block RULER = new Block("Ruler", 0);
    private static final Block WARFARE = new Block("Warfare", 1);
    private static final Block ETHICS = new Block("Ethics", 2);
    private static final Block CAPITAL = new Block("Capital", 3);
    private static final Block HUMAN = new Block("Human", 4);
    private static final Block BUREAUCRACY = new Block("Bureaucracy", 5);
    private static final Block WORKER = new Block("Worker", 6);

    private static final List blocks = Arrays.asList(new Block[] {RULER, WARFARE, ETHICS, CAPITAL, HUMAN, BUREAUCRACY, WORKER});

    public PowerStructure()
    {
        super(new float[blocks.size()]);
    }

    public PowerStructure(PowerStructure source)
    {
        super(source.values.clone());
    }

    /**
     * The blocks in a fixed order, the ruler first and the workers last.
     */
    public static Iterator blocksIterator()
    {
        return blocks.iterator();
    }

    public float getData(Block block)
    {
        return values[block.index];
    }

    public void setData(Block block, float value)
    {
        values[block.index] = value;
    }

    public float getRuler() { return getData(RULER); }
    public void setRuler(float value) { setData(RULER, value); }
    public float getWarfare() { return getData(WARFARE); }
    public void setWarfare(float value) { setData(WARFARE, value); }
    public float getEthics() { return getData(ETHICS); }
    public void setEthics(float value) { setData(ETHICS, value); }
    public float getCapital() { return getData(CAPITAL); }
    public void setCapital(float value) { setData(CAPITAL, value); }
    public float getHuman() { return getData(HUMAN); }
    public void setHuman(float value) { setData(HUMAN, value); }
    public float getBureaucracy() { return getData(BUREAUCRACY); }
    public void setBureaucracy(float value) { setData(BUREAUCRACY, value); }

    /**
     * This is the preferred structure. Each share of the result moves from the current share toward
     * the preferred one by the ruler's current share of power: with the ruler holding 0.4, a current
     * 0.2 and a preferred 0.7 give 0.4.
     */
    public void updatePowerDistribution(PowerStructure current, PowerStructure result)
    {
        float power = current.getRuler();
        for (int i = 0; i < values.length; i++)
            result.values[i] = current.values[i] + power * (values[i] - current.values[i]);
    }

    public String toString()
    {
        StringBuffer sb = new StringBuffer("Power structure:");
        for (Iterator iterator = blocksIterator(); iterator.hasNext();)
        {
            Block block = (Block) iterator.next();
            sb.append(" ").append(block.getName()).append(" = ").append(getData(block));
        }
        return sb.append("\r\n").toString();
    }
}
