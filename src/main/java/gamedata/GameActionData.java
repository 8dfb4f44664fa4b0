package gamedata;

/** A move of a club game (command 5); each game extends it with its own actions. */
public abstract class GameActionData {
}
