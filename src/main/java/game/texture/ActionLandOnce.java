/*
 * One-shot land-bound action that reports its end after each draw once its last frame has held,
 * with break rules keyed on action names and hit types.
 */
package game.texture;

import android.graphics.Canvas;
import android.graphics.Rect;

import game.logic.Position;

public final class ActionLandOnce extends Action implements Cloneable 
{
	ActionLandOnce(db.sprite.Action config, TextureSpriteInterface sprite)
	{
		super(config, sprite);
	}
	 
	@Override
	public Object clone()
	{
		ActionLandOnce obj = null;
		try
		{
			obj = (ActionLandOnce) super.clone();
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
		return true;
	}
	@Override
	public void drawToSprite(Canvas canvas, Position pos, Rect cameraRect)
	{
		super.drawToSprite(canvas, pos, cameraRect);
		if (actionListener != null && isLastFrame())
		{
			actionListener.onActionEnd(this, config.next_action);
		}
	}

	@Override
	public boolean isBreakAble(Action newAction) 
	{
		boolean result = false;
		String cur_act_name = getName();
		String new_act_name = newAction.getName();
		// Actions in these groups, and any frame with an active hit box, cannot be broken by
		// anything.
		if (Texture.isActionInGroup(cur_act_name, "DODGE", "LAND", "LAND_UP", "DIE"))
		{
			result = false;
		}
		else if (isHitting())
		{
			result = false;
		}
		else if (cur_act_name.startsWith("HIT"))
		{
			// A hit reaction gives way only to another hit reaction.
			result = new_act_name.startsWith("HIT");
		}
		else if (this.getHitType() > 0 && newAction.getHitType() > 0 && !cur_act_name.equals(new_act_name))
		{
			// Chaining one attack into a different one needs a positive interrupt frame that the
			// cursor has reached.
			result = this.config.interrupt > 0 && this.cur_frame >= this.config.interrupt;
		}
		else
		{
			result = "DODGE".equals(new_act_name) 
					|| newAction.getHitType() > 0
					|| new_act_name.startsWith("HIT");
		}
		return result;
	}
}
