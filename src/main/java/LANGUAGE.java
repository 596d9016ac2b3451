// Language of the game
class LANGUAGE
{
	/**
	 * This is the fixed index of the game's language.
	 */
	static final int    ID = 1;
}
