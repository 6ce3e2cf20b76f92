/*
 * Owns the live enemies. It updates them against the player's attack and flights, lets enemy
 * attacks hit the player, draws them by depth band and queues deaths for cleanDead. Spawning runs
 * on a counter; once the defeat goal is met it switches from random regular enemies to a single
 * boss. As the AI listener, it counts the enemies standing between two positions.
 */
package game.logic;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

import db.core.Enemy;

import game.GameManager;

import hfg.util.RandomUtil;

import java.util.ArrayList;

final class SpEnemyGroup implements EnemyController.AIListener {

	private final ArrayList<SpEnemy> enemies = new ArrayList<>();
	private final ArrayList<SpEnemy> enemiesDel = new ArrayList<>();
	private final ArrayList<Enemy> enemies_config;
	private final Enemy boss_config;
	private PlayerStatusLayer statusLayer;
	private int enemy_add_step;

	public SpEnemyGroup(ArrayList<Enemy> enemies_config, Enemy boss_config) {
		this.enemies_config = enemies_config;
		this.boss_config = boss_config;
	}

	public void setStatusLayer(PlayerStatusLayer statusLayer) {
		this.statusLayer = statusLayer;
	}

	void update(SpPlayer player, ArrayList<SpFlight> playerFlights) {
		if (player == null) {
			return;
		}
		// The player's attack rectangle is read once and shared by every enemy this frame.
		RectF playerAtkRect = player.getEffectRectangles();
		if (enemies != null && enemies.size() > 0) {
			for (SpEnemy enemy : enemies) {
				enemy.update(playerAtkRect, playerFlights);
				// An enemy hurts the player only when its attack is in effect, on the same line,
				// overlapping the player, and with damage above 0.
				if (enemy.isEffecting() &&
						enemy.position.isSameLine(player.position) &&
						player.collisionAt(enemy.getEffectRectangles()) &&
						enemy.getCurActionDamage() > 0
				) {
					player.hitBy(enemy);
				}
			}
		}
	}

	void draw(Canvas canvas, Rect camera_rect, int z) {
		if (enemies.isEmpty()) {
			return;
		}
		for (SpEnemy enemy : enemies) {
			if (enemy != null && enemy.position.z >= z && enemy.position.z - z < 5.0F) {
				enemy.draw(canvas, camera_rect);
			}
		}
	}

	void drawShadow(Canvas canvas, Rect camera_rect, int z) {
		if (enemies.isEmpty()) {
			return;
		}
		for (SpEnemy enemy : enemies) {
			if (enemy != null && enemy.position.z >= z && enemy.position.z - z < 5.0F) {
				enemy.drawShadow(canvas, camera_rect);
			}
		}
	}

	void cleanDead() {
		if (enemiesDel.isEmpty()) {
			return;
		}
		enemies.removeAll(enemiesDel);
		enemiesDel.clear();
	}

	void enemyDead(SpEnemy enemy) {
		// Counted as it is queued, so the win check that follows in the scene sees this defeat.
		GameManager.getInstance().battleData.addDefeat(1);
		enemiesDel.add(enemy);
	}

	boolean timeToAddNewEnemy() {
		// Called once per frame. Every 20th call resets the counter and allows a spawn only if
		// fewer than 6 enemies live, so a full group waits another 20 calls.
		enemy_add_step++;
		if (enemy_add_step >= 20) {
			enemy_add_step = 0;
			return enemies.size() < 6;
		}
		return false;
	}

	void randomNewEnemy(SpPlayer player, Rect camera_rect, SceneListener sceneListener) {
		SpEnemy new_enemy = null;

		// After the defeat goal, regular spawns stop; a boss spawns only if one is configured and
		// none is present.
		if (GameManager.getInstance().isEnemyDefeatAchieve()) {
			if (boss_config != null && !isBossExist()) {
				new_enemy = new SpEnemy(boss_config, player, this);
				new_enemy.isBoss = true;
				if (statusLayer != null) statusLayer.bindBoss(new_enemy.property);
			}
		} else if (enemies_config != null && !enemies_config.isEmpty()) {
			new_enemy = new SpEnemy(randomEnemyConfig(), player, this);
			new_enemy.isBoss = false;
		}

		if (new_enemy != null) {
			new_enemy.setSceneListener(sceneListener);
			// New enemies enter at the camera's edge; their id is one past the last enemy's id, or
			// 0 for an empty list.
			new_enemy.setPosition(Position.edgeOfCameraRect(camera_rect));
			if (enemies.isEmpty())
				new_enemy.setId(0);
			else
				new_enemy.setId(enemies.get(enemies.size() - 1).getId() + 1);
			enemies.add(new_enemy);
		}
	}

	private boolean isBossExist() {
		for (SpEnemy role : enemies) {
			if (role.isBoss) return true;
		}
		return false;
	}

	private Enemy randomEnemyConfig() {
		if (enemies_config.size() == 1) {
			return enemies_config.get(0);
		}
		return enemies_config.get(RandomUtil.getRandomInt(enemies_config.size()));
	}

	@Override
	public int getEnemyCountBetween(Position targetPosition, Position selfPosition) {
		int cnt = 0;
		for (SpEnemy enemy : enemies) {
			boolean isBetween = (targetPosition.x > enemy.position.x && enemy.position.x > selfPosition.x) ||
					(targetPosition.x < enemy.position.x && enemy.position.x < selfPosition.x);
			if (isBetween && enemy.position.isSameLine(targetPosition)) cnt++;
		}
		return cnt;
	}

}
