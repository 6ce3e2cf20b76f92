/*
 * Land-bound looping action that blinks the sprite and, once its timer passes 1000 ms, reports its
 * end after every draw; nothing may break it.
 */
package game.texture;

import android.graphics.Canvas;
import android.graphics.Rect;

import game.logic.Position;

import hfg.util.TimeCipher;

public final class ActionLandDead extends Action implements Cloneable
{
	ActionLandDead(db.sprite.Action config, TextureSpriteInterface sprite)
	{
		super(config, sprite);
		// Starts the 1000 ms window checked in drawToSprite. clone gives the copy its own timer,
		// started anew.
		this.timer.setStartTime();
	}

	@Override
	public Object clone()
	{
		ActionLandDead obj = null;
		try
		{
			obj = (ActionLandDead) super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			e.printStackTrace();
		}
		obj.timer = new TimeCipher();
		obj.timer.setStartTime();
		return obj;
	}
	
	@Override
	protected boolean isRepeat()
	{
		return true;
	}

	@Override
	public boolean isLandConstraint()
	{
		return true;
	}
	
	@Override
	public void drawToSprite(Canvas canvas, Position pos, Rect cameraRect)
	{
		// Blinking depends on the stay: with stay 4 frame_step runs 0 to 3 and the frame shows on
		// steps 0 and 2, while with stay 1 frame_step is 0 after each update and it never blinks.
		if (frame_step % 2 == 0)
		{
			super.drawToSprite(canvas, pos, cameraRect);
		}
		if (actionListener != null && timer.getMillisDuration() > 1000)
		{
			actionListener.onActionEnd(this, config.next_action);
		}
	}
	
	@Override
	public boolean isBreakAble(Action newAction) 
	{
		return false;
	}

	private TimeCipher timer = new TimeCipher();
}
