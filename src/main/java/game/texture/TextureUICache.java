/*
 * Lazily created shared atlas buffer; its contents come from loadTexture on getInstance().
 */
package game.texture;

public final class TextureUICache extends TexturePackerBuffer {

	private static TextureUICache instance;

	public static TextureUICache getInstance() {
		if (instance == null) {
			instance = new TextureUICache();
		}
		return instance;
	}

}
