/*
 * Holds one stage's size, its land band and two optional image layers; background and foreground
 * are drawn by separate calls, and release recycles both layers' bitmaps.
 */
package game.texture;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

public final class Stage 
{
	final db.core.Stage config;
	
	public Stage(db.core.Stage config)
	{
		this.config = config;
		// Land spans the full stage width, with top and bottom taken from the land z range.
		this.landRect = new Rect(0, config.land_z_min, config.width, config.land_z_max);
	}
	
	public void release()
	{
		if (background != null)
		{
			background.release();
		}
		if (foreground != null)
		{
			foreground.release();
		}
	}
	
	public int getStageId()
	{
		return config._id;
	}
	
	public Rect getLandRect()
	{
		return landRect;
	}

	public int getWidth()
	{
		return config.width;
	}

	public int getHeight()
	{
		return config.height;
	}
	
	public void setBackground(StageLayer sl)
	{
		background = sl;
	}

	public void setForeground(StageLayer sl)
	{
		foreground = sl;
	}

	public void drawBackground(Canvas canvas, Rect camera_rect)
	{
		if (background != null)
		{
			background.draw(canvas, camera_rect);
		}
	}

	public void drawForeground(Canvas canvas, Rect camera_rect)
	{
		if (foreground != null)
		{
			foreground.draw(canvas, camera_rect);
		}
	}

	public boolean isRectOutside(RectF rect)
	{
		// Null is never outside; touching an edge counts as outside, so with width 800 a rect
		// whose left is 800 is out.
		return rect != null && (rect.right <= 0 || rect.left >= config.width || rect.bottom <= 0 || rect.top >= config.height);        
	}

	private final Rect landRect;
	private StageLayer background;
	private StageLayer foreground;
}
