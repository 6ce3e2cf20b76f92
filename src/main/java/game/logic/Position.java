/*
 * A 3D point for sprites on a side-scrolling stage. x runs horizontally, z gives depth across the
 * stage's land rect, and y gives height, with 0 on the ground and negative in the air. Canvas
 * projection adds y to z so a jump draws higher, while the shadow stays at (x, z). Static
 * factories pick spawn spots from the current stage's land rect; offset moves a point and clamps
 * its depth to the land, and x as well when edge limiting is on.
 */
package game.logic;

import android.graphics.PointF;
import android.graphics.Rect;

import game.texture.Stage;
import game.texture.TextureStageCache;

import hfg.util.RandomUtil;

/**
 * 坐标点
 */
public final class Position implements Cloneable {

    float x;
    float y;
    float z;

    /**
     * False by default; when set, offset also keeps x within the land rect.
     */
    private boolean sceneEdgeLimit;

    /**
     * Returns null when no stage or land rect is loaded.
     */
    static Position centerInStage() {
        Position position = null;
        Stage stage = TextureStageCache.getInstance().getStageEntity();
        if (stage != null) {
            Rect rect_land = stage.getLandRect();
            if (rect_land != null) {
                position = new Position(rect_land.centerX(), 0, rect_land.centerY());
            }
        }
        return position;
    }

    static Position edgeOfCameraRect(Rect camera_rect) {
        Position position = null;
        Stage stage = TextureStageCache.getInstance().getStageEntity();
        if (stage != null) {
            Rect rect_land = stage.getLandRect();
            if (camera_rect != null && rect_land != null) {
                float x;
                // A coin flip: 0 goes 10 px past the camera's right edge, capped at the land's
                // right; otherwise 10 px past the left, floored at 0. E.g. camera 100–900 gives
                // 910 or 90.
                switch (RandomUtil.getRandomInt(2)) {
                    case 0:
                        x = Math.min(rect_land.right, camera_rect.right + 10);
                        break;
                    default:
                        x = Math.max(0, camera_rect.left - 10);
                        break;
                }
                float z = RandomUtil.getRandomInt(rect_land.top, rect_land.bottom);

                position = new Position(x, 0, z);
            }
        }
        return position;
    }

    static Position edgeOfStage() {
        Position position = null;
        Stage stage = TextureStageCache.getInstance().getStageEntity();
        if (stage != null) {
            Rect rect_land = stage.getLandRect();
            if (rect_land != null) {
                float x;
                switch (RandomUtil.getRandomInt(2)) {
                    case 0:
                        // Picks either horizontal edge of the land rect at random, with a random
                        // depth within it.
                        x = rect_land.left;
                        break;
                    default:
                        x = rect_land.right;
                        break;
                }
                float z = RandomUtil.getRandomInt(rect_land.top, rect_land.bottom);

                position = new Position(x, 0, z);
            }
        }
        return position;
    }

    public Position() {
    }

    public Position(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setSceneEdgeLimit(boolean sceneEdgeLimit) {
        this.sceneEdgeLimit = sceneEdgeLimit;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        Position p = null;
        try {
            p = (Position) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return p;
    }

    public PointF toCanvasPoint() {
        // E.g. (50, -30, 200) projects to (50, 170), 30 px above its shadow point (50, 200).
        return new PointF(x, y + z);
    }

    public PointF toShadowPoint() {
        return new PointF(x, z);
    }

    public boolean inSameLine(Position p) {
        // Tolerance is 5 inclusive, unlike isSameLine's strict 10; a depth gap of 7 passes
        // isSameLine but fails here.
        return Math.abs(p.z - z) <= 5;
    }

    public void offset(float dx, float dy, float dz, boolean isLandConstraint) {
        x += dx;

        z += dz;

        // Airborne y is capped at 0, so a fall lands exactly on the ground: y -5 with dy 8 becomes
        // 0. A land constraint forces ground level regardless of dy.
        if (isLandConstraint) y = 0;
        else
            y = Math.min(0, y + dy);

        // Unlike the factories, this dereferences the stage entity directly, so a stage must be
        // loaded before offset is called.
        Rect land_rect = TextureStageCache.getInstance().getStageEntity().getLandRect();
        if (land_rect != null) {
            // Depth is always clamped to the land's top..bottom range, whatever sceneEdgeLimit
            // says.
            z = Math.max(land_rect.top, Math.min(land_rect.bottom, z)); // 景深纵向边缘限制
            if (sceneEdgeLimit) {
                x = Math.max(land_rect.left, Math.min(land_rect.right, x)); // 景深横向边缘限制
            }
        }
    }

    public float getDistanceToLand() {
        // Height above the ground as a positive value, since airborne y is negative.
        return Math.abs(y);
    }

    public boolean isOnLand() {
        return y == 0;
    }

    public boolean isSameLine(Position other) {
        return Math.abs(z - other.z) < 10;
    }

}
