/*
 * Name lookups for a sprite's frame records, sheet rects, bitmaps and actions, implemented by
 * TextureSpriteBuffer.
 */
package game.texture;

import android.graphics.Bitmap;
import android.graphics.Rect;

import db.sprite.Frame;

interface TextureSpriteInterface {
	String getSpriteName();
	Frame getFrame(String frame_name);
	Rect getFrameRect(String frame_name);
	Bitmap getFrameBimap(String frame_name);
	Action getAction(String action_name, int direction, int attack);
}
