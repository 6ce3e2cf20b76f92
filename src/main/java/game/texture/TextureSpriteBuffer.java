/*
 * Stores one sprite. It combines the atlas rects and sheet from TexturePackerBuffer with frame
 * records and action configs read from a sprite database. initFramePool and initActionPool fill
 * the two pools from every row of a database file. getAction then builds a fresh Action bound to
 * this buffer, which reaches frames, rects and bitmaps through TextureSpriteInterface.
 */
package game.texture;

import android.graphics.Bitmap;
import android.graphics.Rect;

import db.DbFactory;
import db.sprite.Frame;

import hfg.orm.SQLiteDao;

import java.util.ArrayList;
import java.util.HashMap;

final class TextureSpriteBuffer extends TexturePackerBuffer implements TextureSpriteInterface {
	
	final private HashMap<String, Frame> framePool = new HashMap<String, Frame>();
	final private HashMap<String, db.sprite.Action> actionPool = new HashMap<String, db.sprite.Action>();
	private final String sprite_name;

	public TextureSpriteBuffer(String name) {
		sprite_name = name;
	}
	
	/**
	 * Clears, then refills from every row keyed by action name; a repeated name keeps the last
	 * row.
	 */
	public void initActionPool(String db_file) {
		actionPool.clear();
		SQLiteDao<db.sprite.Action> dao = DbFactory.getInstance().getSpriteDbORM(db.sprite.Action.class, db_file);
		ArrayList<db.sprite.Action> list = dao.query(null, null, null, null, null);
		for (db.sprite.Action entity : list) {
			actionPool.put(entity.name, entity);
		}
	}
	
	/**
	 * Same as initActionPool, keyed by frame filename.
	 */
	public void initFramePool(String db_file) {
		framePool.clear();
		SQLiteDao<Frame> dao = DbFactory.getInstance().getSpriteDbORM(Frame.class, db_file);
		ArrayList<Frame> list = dao.query(null, null, null, null, null);
		for (Frame entity : list) {
			framePool.put(entity.filename, entity);
		}
	}
	
	public boolean hasAction(String action_name){
		return actionPool.containsKey(action_name);
	}
	
	@Override
	public String getSpriteName() {
		return sprite_name;
	}

	@Override
	public Action getAction(String action_name, int direction, int attack) {
		db.sprite.Action config = actionPool.get(action_name);
		Action action = null;
		if(config != null){
			String type = config.action_type;
			// action_type is matched case-insensitively, and any unmatched type becomes an
			// ActionLandRepeat. Each call returns a new instance, so two calls give separate
			// objects.
			if(type.equalsIgnoreCase("ActionFall")){
				action = new ActionFall(config, this);
			} else if(type.equalsIgnoreCase("ActionRise")){
				action = new ActionRise(config, this);
			} else if(type.equalsIgnoreCase("ActionAirOnce")){
				action =  new ActionAirOnce(config, this);
			} else if(type.equalsIgnoreCase("ActionAirRepeat")){
				action =  new ActionAirRepeat(config, this);
			} else if(type.equalsIgnoreCase("ActionLandOnce")){
				action =  new ActionLandOnce(config, this);
			} else if(type.equalsIgnoreCase("ActionLandDead")){
				action =  new ActionLandDead(config, this);
			} else {
				action =  new ActionLandRepeat(config, this);
			}
			action.setDirection(direction);
			action.setDamage(attack);
		}
		return action;
	}

	@Override
	public Frame getFrame(String frame_name) {
		Frame frame = null;
		// A frame with a rect but no database record gets defaults from the rect, built anew on
		// each call and never stored. A 40x30 rect yields center (20,15), foot_y 15 and stay 1,
		// using integer division. A name with neither a record nor a rect gives null.
		if (!framePool.containsKey(frame_name) && hasRect(frame_name)) {
			Rect rect = getRect(frame_name);
			frame = new Frame();
			frame.center_x = rect.width() / 2;
			frame.center_y = rect.height() / 2;
			frame.foot_y = rect.height() / 2;
			frame.stay = 1;
		} else {
			frame = framePool.get(frame_name);
		}
		return frame;
	}

	@Override
	public Rect getFrameRect(String frame_name) {
		return getRect(frame_name);
	}

	@Override
	public Bitmap getFrameBimap(String frame_name) {
		return getBitmap(frame_name);
	}
}
