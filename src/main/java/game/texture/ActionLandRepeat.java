/*
 * Looping land-bound action that never reports its end and yields to any action with a different
 * name.
 */
package game.texture;

public final class ActionLandRepeat extends Action implements Cloneable 
{
	ActionLandRepeat(db.sprite.Action config, TextureSpriteInterface sprite)
	{
		super(config, sprite);
	}

	@Override
	public Object clone()
	{
		ActionLandRepeat obj = null;
		try
		{
			obj = (ActionLandRepeat) super.clone();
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
		return true;
	}
	@Override
	public boolean isBreakAble(Action newAction) 
	{
		// Refusing the same name keeps a repeated request for this action from replacing it.
		return getName().equals(newAction.getName()) == false;
	}
}
