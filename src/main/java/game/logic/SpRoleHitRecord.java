/*
 * Identifies one hit by the attacker's id, name and action name as they were at the moment of the
 * hit. SpRole's Stack.contains uses equals to tell a repeat hit from a new one.
 */
package game.logic;

final class SpRoleHitRecord {
    private final int attacker_id;
    private final String attacker_name;
    private final String attacker_action_name;

    public SpRoleHitRecord(Sprite sprite) {
        attacker_id = sprite.getId();
        attacker_name = sprite.name;
        attacker_action_name = sprite.getCurActionName();
    }

    @Override
    public boolean equals(Object o) {
        boolean result = false;
        if (o instanceof SpRoleHitRecord) {
            SpRoleHitRecord dr = (SpRoleHitRecord) o;
            if (dr.attacker_id == attacker_id
                    && dr.attacker_name.equals(attacker_name)
                    && dr.attacker_action_name.equals(attacker_action_name)) {
                result = true;
            }
        }
        return result;
    }
}
