package game.diplomacy;

/**
 * Marks the diplomacy classes that write their progress to the console while they work, so that
 * this output can be found and switched off together.
 */
public interface DebugSwitch {
}
