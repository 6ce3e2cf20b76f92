/*
 * Runs one battle stage. It holds the player, the enemy group and separate groups of effects,
 * items, enemy flights and player flights, and one SceneListener routes every sprite add and
 * remove to the right group. Each frame, onSpritesUpdate moves the sprites and recenters the
 * camera on the player. onSpritesDraw then paints the background, depth-sorted shadows and
 * sprites, and the foreground. Last, onDrawAfater purges queued removals and may spawn an enemy.
 */
package game.logic;

import android.graphics.Canvas;
import android.graphics.Rect;

import db.core.Enemy;

import game.GameManager;
import game.texture.TextureStageCache;

import hfg.graphic.ScaleLayer;

import java.util.ArrayList;

public final class SceneStage extends ScaleLayer {

	private final SpEffectGroup effectGroup = new SpEffectGroup();
	private final SpItemGroup itemGroup = new SpItemGroup();
	private final SpFlightGroup enemyFlightGroup = new SpFlightGroup();
	private final SpFlightGroup playerFlightGroup = new SpFlightGroup();
	private final SpEnemyGroup enemyGroup;
	/**
	 * A flight goes to the player group when its name equals the player's name, and to the enemy
	 * group otherwise; SpFlight takes its name from the role that fired it.
	 */
	private SceneListener sceneListener = new SceneListener() {
		@Override
		public void addSprite(Sprite sprite) {
			if (sprite == null) return;

			sprite.setSceneListener(this);

			if (sprite instanceof SpEffect) {
				effectGroup.addSprite((SpEffect) sprite);
			} else if (sprite instanceof SpItem) {
				itemGroup.addSprite((SpItem) sprite);
			} else if (sprite instanceof SpFlight) {
				if (sprite.name.equals(player.name))
					playerFlightGroup.addSprite((SpFlight) sprite);
				else
					enemyFlightGroup.addSprite((SpFlight) sprite);
			}
		}

		@Override
		public void removeSprite(Sprite sprite) {
			if (sprite == null) return;

			if (sprite instanceof SpEffect) {
				effectGroup.delSprite((SpEffect) sprite);
			} else if (sprite instanceof SpItem) {
				itemGroup.delSprite((SpItem) sprite);
			} else if (sprite instanceof SpEnemy) {
				// The enemy is queued as dead first, so the win check already counts this defeat;
				// it drops an item only when that defeat does not win the battle.
				SpEnemy enemy = (SpEnemy) sprite;
				enemyGroup.enemyDead(enemy);
				if (!GameManager.getInstance().isBattleWin(enemy.isBoss)) {
					enemy.dropDownItem();
				}
			} else if (sprite instanceof SpFlight) {
				if (sprite.name.equals(player.name))
					playerFlightGroup.delSprite((SpFlight) sprite);
				else
					enemyFlightGroup.delSprite((SpFlight) sprite);
			}
		}
	};
	private SpPlayer player;

	public SceneStage(int camera_width, int camera_height, float scale,
					  SpPlayer player, ArrayList<Enemy> enemies, Enemy boss,
					  PlayerStatusLayer statusLayer
	) {
		super(camera_width, camera_height, scale);
		// The player starts at x 100 on the ground, at the middle of the land rect's depth range;
		// with no land rect its position is left as it was.
		Rect stage_land_rect = TextureStageCache.getInstance().getStageEntity().getLandRect();
		if (stage_land_rect != null) {
			player.setPosition(new Position(100, 0, stage_land_rect.centerY()));
		}
		player.setAction("STAND", 1);
		player.setSceneListener(sceneListener);
		this.player = player;
		enemyGroup = new SpEnemyGroup(enemies, boss);
		enemyGroup.setStatusLayer(statusLayer);
	}

	@Override
	public void onSpritesUpdate() {
		if (player != null) {
			player.update(itemGroup.getItems(), enemyFlightGroup.getFlights());
			// The camera follows the player's canvas point, with x across and z plus y down.
			adjustCameraCenterTo((int) player.position.x,
					(int) (player.position.z + player.position.y));
		}
		enemyGroup.update(player, playerFlightGroup.getFlights());
		effectGroup.update();
		itemGroup.update();
		enemyFlightGroup.update();
		playerFlightGroup.update();
	}

	@Override
	public void onSpritesDraw(Canvas canvas) {
		TextureStageCache.getInstance().getStageEntity().drawBackground(canvas, camera_rect);

		Rect rect_land = TextureStageCache.getInstance().getStageEntity().getLandRect();
		if (rect_land != null) {
			// shadow, drawn in depth bands of 5 along z
			int land_z = rect_land.top;
			// Each pass covers depths land_z to land_z+5, so sprites with higher z draw later and
			// appear in front; a sprite whose z lies outside these bands is not drawn. Example:
			// top 200 and bottom 210 give bands at 200, 205 and 210.
			while (land_z <= rect_land.bottom) {
				if (player != null && player.position.z >= land_z
						&& player.position.z - land_z < 5.0F) {
					player.drawShadow(canvas, camera_rect);
				}
				enemyGroup.drawShadow(canvas, camera_rect, land_z);
				land_z += 5;
			}
			// sprite
			land_z = rect_land.top;
			while (land_z <= rect_land.bottom) {
				// Within one band, later groups overlay earlier ones: enemies first, then the
				// player, items, effects and both flight groups.
				enemyGroup.draw(canvas, camera_rect, land_z);
				if (player != null && player.position.z >= land_z
						&& player.position.z - land_z < 5.0F) {
					player.draw(canvas, camera_rect);
				}
				itemGroup.draw(canvas, camera_rect, land_z);
				effectGroup.draw(canvas, camera_rect, land_z);
				enemyFlightGroup.draw(canvas, camera_rect, land_z);
				playerFlightGroup.draw(canvas, camera_rect, land_z);
				land_z += 5;
			}
		}

		TextureStageCache.getInstance().getStageEntity().drawForeground(
				canvas, camera_rect);
	}

	@Override
	protected void onDrawAfater() {
		// Purging only after update and draw finish keeps the lists unchanged inside their
		// for-each loops, which would otherwise throw ConcurrentModificationException.
		effectGroup.cleanDeleted();
		itemGroup.cleanDeleted();
		enemyFlightGroup.cleanDeleted();
		playerFlightGroup.cleanDeleted();
		enemyGroup.cleanDead();
		if (enemyGroup.timeToAddNewEnemy()) {
			enemyGroup.randomNewEnemy(player, camera_rect, sceneListener);
		}
	}

	/**
	 * Clamps the camera to the stage. Example: camera width 480, stage width 1000 and x 900 give
	 * left 660, whose right edge of 1140 overflows, so left becomes 520; x 100 gives -140, so left
	 * becomes 0.
	 */
	void adjustCameraCenterTo(int x, int y) {
		int stage_width = TextureStageCache.getInstance().getStageEntity().getWidth();
		int stage_height = TextureStageCache.getInstance().getStageEntity().getHeight();
		int new_left = x - camera_rect.width() / 2;
		if (new_left < 0) {
			new_left = 0;
		} else if (camera_rect.width() + new_left > stage_width) {
			new_left = stage_width - camera_rect.width();
		}
		int new_top = y - camera_rect.height() / 2;
		if (new_top < 0) {
			new_top = 0;
		} else if (camera_rect.height() + new_top > stage_height) {
			new_top = stage_height - camera_rect.height();
		}
		camera_rect.offsetTo(new_left, new_top);
	}

}
