/*
 * Airborne rise: the sprite is pushed upward and slowed by GRAVITY on each update, and the end is
 * reported after a draw only when the last frame has held and the upward speed is spent.
 */
package game.texture;

import android.graphics.Canvas;
import android.graphics.Rect;

import game.logic.Position;

public final class ActionRise extends Action implements Cloneable 
{
	ActionRise(db.sprite.Action config, TextureSpriteInterface sprite)
	{
		super(config, sprite);
		if (speed_y >= 0)
		{
			// Configs with no upward speed get -GRAVITY * 3.5, which is -14.
			speed_y = -GRAVITY * 3.5f; // 上升
		}
	}
	
	@Override
	public Object clone()
	{
		ActionRise obj = null;
		try
		{
			obj = (ActionRise) super.clone();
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
		
		// Decays toward 0 and stops there: -14 becomes -10, -6, -2, then 0.
		speed_y = Math.min(0, speed_y + GRAVITY);
	}
	
	@Override
	public void drawToSprite(Canvas canvas, Position pos, Rect cameraRect)
	{
		super.drawToSprite(canvas, pos, cameraRect);
		if (actionListener != null && isLastFrame() == true && speed_y >= 0) // 上升到最高点
		{
			actionListener.onActionEnd(this, config.next_action);
		}
	}
	
	@Override
	public boolean isBreakAble(Action newAction) 
	{
		boolean result;
		String cur_act_name = getName();
		String new_act_name = newAction.getName();
		if (isLastFrame() && new_act_name.equals(config.next_action))
		{
			result = true;
		}
		else if (cur_act_name.equals("HIT_RISE"))
		{
			// A hit-driven rise allows airborne actions but not airborne attacks.
			result = isAirAction(newAction) && Texture.isActionInGroup(new_act_name, "ATK_AIR") == false;
		}
		else
		{
			// Other rises accept airborne actions unless a hit box is active.
			result = isHitting() == false && isAirAction(newAction);
		}
		return result;
	}

	private boolean isAirAction(Action action)
	{
		return action.isLandConstraint() == false;
	}
}
