/*
 * Holds the mutable combat stats of a role, copied from a Player or Enemy config. updateHp and
 * updateMp keep hp and mp clamped between zero and their ceilings. onHit turns raw damage into hp
 * loss after subtracting defense.
 */
package game.logic;

import db.core.Enemy;
import db.core.Player;

final class SpRoleProperty {
    final int id;
    final int body_width;
    final int body_height;
    private final float hp_ceiling;
    float hp;
    private final float mp_ceiling;
    float mp;
    final int attack;
    private final int defense;
    final float speed;

    public SpRoleProperty(Player config) {
        id = config._id;
        body_width = config.body_width;
        body_height = config.body_height;
        hp_ceiling = config.hp;
        hp = config.hp;
        mp_ceiling = config.mp;
        mp = config.mp;
        attack = config.atk;
        defense = config.def;
        speed = config.spd;
    }

    public SpRoleProperty(Enemy config) {
        id = config._id;
        body_width = config.body_width;
        body_height = config.body_height;
        hp_ceiling = config.hp;
        hp = config.hp;
        // Enemy configs give a zero mp ceiling, zero starting mp and zero speed.
        mp_ceiling = 0;
        mp = 0;
        attack = config.atk;
        defense = config.def;
        speed = 0;
    }

    public float getHpPercent() {
        return hp / hp_ceiling;
    }

    public String getHpStr() {
        // The result is the ceiling, a backslash, then the current value truncated: a ceiling of
        // 100 with hp at 37.5 gives "100\37".
        return (int) hp_ceiling + "\\" + (int) hp;
    }

    void updateHp(int delta) {
        hp = Math.max(0, Math.min(hp + delta, hp_ceiling));
    }

    public float getMpPercent() {
        return mp / mp_ceiling;
    }

    public String getMpStr() {
        return (int) mp_ceiling + "\\" + (int) mp;
    }

    void updateMp(int delta) {
        mp = Math.max(0, Math.min(mp + delta, mp_ceiling));
    }

    void onHit(int hitting_damage) {
        // Every hit costs at least 1 hp. With defense 15, damage 10 removes 1 hp and damage 30
        // removes 15.
        int damage = Math.max(1, hitting_damage - defense);
        updateHp(-damage);
    }

}
