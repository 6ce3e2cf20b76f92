/*
 * Base animation state for one sprite action. It steps through named frames, each held for its
 * stay count of update calls, and moves the sprite by the action's speeds. It draws the current
 * frame, mirrored by direction and optionally tinted, and places body, hit and image rectangles
 * around a foot point. Frame data, bitmaps and image bounds come from the sprite callback by frame
 * name. Every read of the current frame goes through the cur_frame/frame_step cursor that update,
 * reset and delay move. Subclasses decide looping, land binding and which actions may replace
 * them.
 */
package game.texture;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

import db.sprite.Frame;

import game.logic.Position;

import hfg.sound.SoundPlayer;

import org.json.JSONObject;

public abstract class Action {
	protected static final int GRAVITY = 4;

	final String[] frames; // 帧名
	/**
	 * Clone copies only this reference, so setNextAction changes the next action for the original
	 * and every clone.
	 */
	final db.sprite.Action config;

	public final String getNextAction() {
		return config.next_action;
	}

	public final void setNextAction(String action) {
		config.next_action = action;
	}

	public final String getName() {
		return config.name;
	}

	public final int getHitType() {
		return config.hit_type;
	}

	public final int getDamageType() {
		return config.damage_type;
	}

	public final int getDamage() {
		return damage;
	}

	public final void setDamage(int new_damage) {
		// Scales by the configured rate and truncates: rate 1.5 with 10 gives 15, rate 0.5 with 3
		// gives 1.
		damage = (int) (config.damage_rate * new_damage);
	}

	public final int getDirection() {
		return direction;
	}

	public final void setDirection(int dir) {
		// A turn_back action faces away from the given direction: dir 1 stores -1.
		direction = config.turn_back ? -dir : dir;
	}

	public final void setHittedColor(int color) {
		hitted_color = color;
	}

	public final void setActionListener(ActionListener listener) {
		actionListener = listener;
	}

	public final void reset() {
		// Returns to the first step of frame 0, so the next update replays the sound and the
		// frame-0 listener checks.
		cur_frame = 0;
		frame_step = 0;
	}

	public final void delay() {
		// Steps back one frame and keeps the step count; on frame 0 it instead takes one step off
		// frame_step, never below 0.
		if (--cur_frame < 0) {
			frame_step = Math.max(0, frame_step - 1);
			cur_frame = 0;
		}
	}

	Action(db.sprite.Action config, TextureSpriteInterface sprite) {
		this.callback = sprite;
		this.config = config;
		frames = config.getFrames();
		hit_sprite = config.getHitSprite();
		blast_sprite = config.getBlastSprite();
		speed_x = config.speed_x;
		speed_y = config.speed_y;
	}

	public abstract boolean isBreakAble(Action action);

	public abstract boolean isLandConstraint();

	protected abstract boolean isRepeat();

	public void adjustSpritePosition(Position pos) {
		// Sign comes from direction; one-shot actions also add the frame's offset_x while
		// frame_step is 0, e.g. direction -1, speed_x 5, offset_x 3 gives -8.
		float off_x = direction * speed_x;
		if (frame_step == 0 && isRepeat() == false) {
			Frame frame = getCurFrame();
			if (frame != null) {
				off_x += direction * frame.offset_x;
			}
		}
		pos.offset(off_x, speed_y, speed_z, isLandConstraint());
	}

	public void update() {
		if (frames == null || frames.length == 0) {
			return;
		} else if (cur_frame == 0 && frame_step == 0) { // 播放音效
			if (config.sound != null && config.sound.length() > 0) {
				SoundPlayer.getInstance().playSound(config.sound);
			}
		}

		// Checked only at the first step of a frame, so each fires once per frame entry; frame 0
		// never breaks because interrupt must be above 0.
		if (actionListener != null && frame_step == 0) {
			if (config.interrupt > 0 && cur_frame == config.interrupt) {
				actionListener.onActionBreak(this);
			}
			if (blast_sprite != null && cur_frame == blast_sprite.optInt("frame")) {
				actionListener.onActionTrigger(this, blast_sprite);
			}
		}

		// Two frames of stay 2, one-shot: (0,0), (0,1), (1,0), (1,1), then cur_frame reaches 2, is
		// clamped to 1 and frame_step stays 2, which isLastFrame reads as finished.
		++frame_step;
		if (frame_step >= getCurFrameStay()) {
			++cur_frame;
			if (cur_frame >= frames.length) {
				if (isRepeat() == true) { // 重做
					cur_frame = 0;
					frame_step = 0;
				} else { // 动作结束
					cur_frame = Math.min(cur_frame, frames.length - 1);
				}
			} else {
				frame_step = 0;
			}
		}
	}

	public void drawToSprite(Canvas canvas, Position position, Rect camera_rect) {
		if (frames == null || frames.length == 0) {
			return;
		}

		PointF p = position.toCanvasPoint();
		if (inCameraRect(p, camera_rect) == false) {
			return;
		}
		Frame cur_frame_obj = getCurFrame();
		Bitmap cur_frame_bmp = getCurFrameBitmap();
		if (cur_frame_bmp == null || cur_frame_obj == null) {
			Log.e("hfg", callback.getSpriteName() + ">>" + config.name + ">>" + frames[cur_frame] + " is NULL!");
			return;
		}

		// Mirror first when facing left, then translate so the frame's center_x, foot_y pixel
		// lands on the foot point; after the mirror that pixel sits at -center_x, so subtracting
		// direction * center_x works both ways.
		matrix.reset();
		if (direction < 0) {
			matrix.setScale(-1, 1);
		}
		matrix.postTranslate(p.x - direction * cur_frame_obj.center_x, p.y - cur_frame_obj.foot_y);
		matrix.postTranslate(-camera_rect.left, -camera_rect.top);
		if (hitted_color == 0) // 不需要染色
		{
			canvas.drawBitmap(cur_frame_bmp, matrix, null);
		} else // 染色
		{
			Log.d("hfg", "draw " + callback.getSpriteName() + ">>" + config.name + ">>" + frames[cur_frame] + " with color " + hitted_color);

			// SRC_IN keeps the frame's alpha and replaces its colors, giving a solid silhouette; a
			// new bitmap is made on every tinted draw.
			Bitmap temp = Bitmap.createBitmap(cur_frame_bmp.getWidth(), cur_frame_bmp.getHeight(), Bitmap.Config.ARGB_4444);
			Canvas canvas_temp = new Canvas(temp);
			canvas_temp.drawBitmap(cur_frame_bmp, 0, 0, null);
			canvas_temp.drawColor(hitted_color, PorterDuff.Mode.SRC_IN);
			canvas.drawBitmap(temp, matrix, null);
		}
	}

	public final boolean isFrameChanged() {
		return frame_step == 0;
	}

	public final boolean isLastFrame() {
		// True only after the last frame has stayed its full count. Repeating actions wrap to
		// frame 0 at that point, so after update it is never true for them. An action without
		// frames has nothing to play and counts as finished.
		return frames == null || (cur_frame >= frames.length - 1 && frame_step >= getCurFrameStay());
	}

	public final boolean inCameraRect(PointF pFoot, Rect camera_rect) {
		RectF frame_rect = getCurFrameRect(pFoot);
		return frame_rect != null ? RectF.intersects(new RectF(camera_rect), frame_rect) : false;
	}

	public final boolean isHitting() {
		Frame cur_frame_obj = getCurFrame();
		return cur_frame_obj != null ? cur_frame_obj.getHitRect() != null : false;
	}

	public final RectF getCurBodyRect(PointF pFoot, int default_width, int default_height) {
		Frame cur_frame_obj = getCurFrame();
		if (cur_frame_obj != null) {
			Rect body_rect = cur_frame_obj.getBodyRect(default_width, default_height);
			if (body_rect != null) // 与脚的垂直距离不变
			{
				RectF body_rectf = new RectF(body_rect);
				// Foot (100,200), foot_y 80, center_y 50 and a 40x60 box give left 80, top 140;
				// the halves use integer division.
				float left = pFoot.x - body_rect.width() / 2;
				float top = pFoot.y - (cur_frame_obj.foot_y - cur_frame_obj.center_y) - body_rect.height() / 2;
				body_rectf.offsetTo(left, top);
				return body_rectf;
			}
		}
		return null;
	}

	public final RectF getCurHitRect(PointF pFoot) {
		Frame cur_frame_obj = getCurFrame();
		if (cur_frame_obj != null) {
			Rect hit_rect = cur_frame_obj.getHitRect();
			if (hit_rect != null) {
				RectF hit_rectf = new RectF(hit_rect);
				float left = pFoot.x;
				// Facing left mirrors the box about center_x: center_x 50 with hit left 60 and
				// right 90 starts at foot x + 10 facing right and foot x - 40 facing left.
				if (direction > 0) {
					left += hit_rect.left - cur_frame_obj.center_x;
				} else {
					left -= hit_rect.right - cur_frame_obj.center_x;
				}
				float top = pFoot.y - (cur_frame_obj.foot_y - hit_rect.top); // 与img的距离不变
				hit_rectf.offsetTo(left, top);
				return hit_rectf;
			}
		}
		return null;
	}

	public final int getDistanceBetweenFootAndCenter() {
		Frame cur_frame_obj = getCurFrame();
		return cur_frame_obj != null ? cur_frame_obj.center_y - cur_frame_obj.foot_y : 0;
	}

	private final Frame getCurFrame() {
		if (frames != null && frames.length != 0) {
			int index = Math.min(frames.length - 1, Math.max(0, cur_frame));
			return callback.getFrame(frames[index]);
		} else {
			return null;
		}
	}

	private final Bitmap getCurFrameBitmap() {
		if (frames != null && frames.length != 0) {
			int index = Math.min(frames.length - 1, Math.max(0, cur_frame));
			return callback.getFrameBimap(frames[index]);
		} else {
			return null;
		}
	}

	private final int getCurFrameStay() {
		Frame cur_frame_obj = getCurFrame();
		// At least 1, so a frame with stay 0 or below still advances after one update.
		return cur_frame_obj != null ? Math.max(1, cur_frame_obj.stay) : 1;
	}

	public final int getCurFrameFootY() {
		Frame cur_frame_obj = getCurFrame();
		return cur_frame_obj != null ? cur_frame_obj.foot_y : 0;
	}

	public final RectF getCurFrameRect(PointF pFoot) {
		Frame cur_frame_obj = getCurFrame();
		if (cur_frame_obj != null) {
			Rect frame_rect = callback.getFrameRect(cur_frame_obj.filename);
			if (frame_rect != null) {
				RectF frame_rectf = new RectF(frame_rect);
				// Facing left the image is mirrored, so center_x counts from the right edge: width
				// 100 and center_x 30 start at x - 30 facing right, x - 70 facing left.
				float left = pFoot.x - (direction > 0 ? cur_frame_obj.center_x : (frame_rect.width() - cur_frame_obj.center_x));
				float top = pFoot.y - cur_frame_obj.foot_y; // 与img的距离不变
				frame_rectf.offsetTo(left, top);
				return frame_rectf;
			}
		}
		return null;
	}

	private final TextureSpriteInterface callback;
	private final Matrix matrix = new Matrix();
	final JSONObject hit_sprite;
	final JSONObject blast_sprite;
	// 动画参数
	private int direction = 1; // 朝向
	protected int cur_frame; // 当前帧
	protected int frame_step; // 当前帧播放时长(用于计算停留时间)
	// 移动参数
	public float speed_x;
	public float speed_y;
	public float speed_z;
	// 攻击伤害
	private int damage;
	// 监听索引
	protected ActionListener actionListener;
	// 受击颜色
	private int hitted_color;
}
