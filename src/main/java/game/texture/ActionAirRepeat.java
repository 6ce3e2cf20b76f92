/*
 * Looping airborne action that only its configured next action may replace; it never reports its
 * own end.
 */
package game.texture;

public final class ActionAirRepeat extends Action implements Cloneable 
{
	ActionAirRepeat(db.sprite.Action config, TextureSpriteInterface sprite)
	{
		super(config, sprite);
	}

	@Override
	public Object clone()
	{
		ActionAirRepeat obj = null;
		try
		{
			obj = (ActionAirRepeat) super.clone();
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
		return true;
	}

	@Override
	public boolean isLandConstraint()
	{
		return false;
	}

	@Override
	public boolean isBreakAble(Action newAction) 
	{
		// A null next action never matches, so then nothing can break this action.
		return newAction.getName().equals(config.next_action);
	}
}
