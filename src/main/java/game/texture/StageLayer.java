/*
 * Draws the part of one layer bitmap that the camera sees, with the layer shifted down by offset_y
 * in stage space.
 */
package game.texture;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

import org.json.JSONObject;

final class StageLayer 
{
	public StageLayer(JSONObject config, Bitmap img)
	{
		this.offset_y = config.optInt("offset_y");
		this.layerImg = img;
	}
	
	public void release()
	{
		if (layerImg != null && !layerImg.isRecycled())
		{
			layerImg.recycle();
		}
	}
	
	public void draw(Canvas canvas, Rect camera_rect)
	{
		// Maps the camera into bitmap coordinates, then clips: offset_y 100 with camera top 0 and
		// bottom 480 gives source rows 0 to 380, drawn from screen row 100.
		int top = camera_rect.top - offset_y;
		int left = camera_rect.left;
		int right = camera_rect.right;
		int bottom = camera_rect.bottom - offset_y;
		
		left = Math.max(0, left);
		right = Math.min(layerImg.getWidth(), right);
		top = Math.max(0, top);
		bottom = Math.min(layerImg.getHeight(), bottom);

		if (right > left && bottom > top)
		{
			Rect src = new Rect(left, top, right, bottom);			
			if (src != null)
			{
				RectF dst = new RectF(src);
				dst.offsetTo(src.left - camera_rect.left, src.top + offset_y - camera_rect.top);
				canvas.drawBitmap(layerImg, src, dst, null);
			}
		}
	}
	
	private final Bitmap layerImg;
	private final int offset_y;
}
