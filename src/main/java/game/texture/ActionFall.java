/*
 * Airborne fall: speed_y grows by GRAVITY on each update, and once the position is on land the
 * action marks itself landed and reports its end after every draw. Which actions may replace it
 * depends on landing and on its own name.
 */
package game.texture;

import android.graphics.Canvas;
import android.graphics.Rect;

import game.logic.Position;

public final class ActionFall extends Action implements Cloneable 
{
	ActionFall(db.sprite.Action config, TextureSpriteInterface sprite)
	{
		super(config, sprite);
	}
	 
	@Override
	public Object clone()
	{
		ActionFall obj = null;
		try
		{
			obj = (ActionFall) super.clone();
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
	public void update() 
	{
		super.update();
		
		// Applied after the frame step and capped at 38: from 0 it runs 4, 8, and so on to 36,
		// then 38.
		speed_y = Math.min(38.0F, speed_y + GRAVITY);
	}
	
	@Override
	public void drawToSprite(Canvas canvas, Position pos, Rect cameraRect)
	{
		super.drawToSprite(canvas, pos, cameraRect);
		if (actionListener != null && pos.isOnLand())
		{
			// Never cleared, so a landed fall keeps accepting landing actions; clone copies the
			// flag as it stands.
			isLanded = true;
			actionListener.onActionEnd(this, config.next_action);
		}
	}
	
	@Override
	public boolean isBreakAble(Action newAction) 
	{
		boolean result = false;
		String cur_act_name = getName();
		String new_act_name = newAction.getName();
		if (isLanded) // 落地后
		{
			result = new_act_name.equals(config.next_action) 
					|| newAction instanceof ActionLandOnce
					|| newAction instanceof ActionLandDead
					|| new_act_name.equals("HIT_RISE");
		}
		else if (cur_act_name.equals("BOMB")) // 落地前
		{
			result = new_act_name.equals("EXPLORE");
		}
		else if (cur_act_name.equals("HIT_FALL"))
		{
			result = Texture.isActionInGroup(new_act_name, "HIT_AIR", "HIT_RISE", "HIT_CANCEL");
		}
		else
		{
			// A plain fall in the air yields only to falling, rising or one-shot air actions, and
			// not while a hit box is active.
			result = isHitting() == false 
					&& (newAction instanceof ActionFall 
						|| newAction instanceof ActionRise
						|| newAction instanceof ActionAirOnce);
		}
		return result;
	}
	
	private boolean isLanded;
}
