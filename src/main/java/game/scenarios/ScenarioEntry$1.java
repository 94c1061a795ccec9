package game.scenarios;

/*synthetic*/ class ScenarioEntry$1
{
}
