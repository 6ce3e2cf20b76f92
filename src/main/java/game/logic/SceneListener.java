package game.logic;

/**
 * Lets a sprite put new sprites into the scene and take itself out of it.
 */
interface SceneListener {
	void addSprite(Sprite sprite);

	void removeSprite(Sprite sprite);
}
