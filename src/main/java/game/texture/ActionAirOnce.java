/*
 * One-shot airborne action; after each draw that shows its finished last frame it tells the
 * listener to move on to the configured next action.
 */
package game.texture;

import android.graphics.Canvas;
import android.graphics.Rect;

import game.logic.Position;

public final class ActionAirOnce extends Action implements Cloneable
{
	ActionAirOnce(db.sprite.Action config, TextureSpriteInterface sprite)
	{
		super(config, sprite);
	}

	@Override
	public Object clone()
	{
		// Shallow copy: config, frame names and listener stay shared with the original.
		ActionAirOnce obj = null;
		try
		{
			obj = (ActionAirOnce) super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			e.printStackTrace();
		}
		return obj;
	}
	
	@Override
	protected boolean isRepeat()
	{
		return false;
	}

	@Override
	public boolean isLandConstraint()
	{
		return false;
	}
	
	@Override
	public void drawToSprite(Canvas canvas, Position pos, Rect cameraRect)
	{
		super.drawToSprite(canvas, pos, cameraRect);
		if (actionListener != null && isLastFrame() == true)
		{
			actionListener.onActionEnd(this, config.next_action);
		}
	}
	
	@Override
	public boolean isBreakAble(Action newAction) 
	{
		// Once finished the next action wins first; HIT_CANCEL refuses everything else, HIT_AIR
		// takes airborne actions outside ATK_AIR, and others take airborne actions unless a hit
		// box is active.
		if (isLastFrame() && newAction.getName().equals(config.next_action))
		{
			return true;
		}
		else if ("HIT_CANCEL".equals(getName()))
		{
			return false;
		}
		else if ("HIT_AIR".equals(getName()))
		{
			return isAirAction(newAction) && Texture.isActionInGroup(newAction.getName(), "ATK_AIR") == false;
		}
		else
		{
			return isHitting() == false && isAirAction(newAction);
		}
	}

	private boolean isAirAction(Action action)
	{
		return action.isLandConstraint() == false;
	}
}
