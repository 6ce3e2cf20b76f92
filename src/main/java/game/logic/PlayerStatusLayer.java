/*
 * Draws the HUD each frame: player HP and MP bars as bitmaps clipped by percentage over a
 * background bar, a boss HP slot once bindBoss is called, and the hit counter when battle data
 * marks it visible. Positions and sizes follow a 480-pixel-tall layout scaled by screen height,
 * and one shared Matrix is reset for every bitmap draw.
 */
package game.logic;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Typeface;

import game.GameManager;
import game.texture.TextureUICache;

import hfg.mvs.AppMacros;

public final class PlayerStatusLayer {

    private final Matrix matrix = new Matrix();

    private final SpRoleProperty property;
    private final Bitmap img_bg;
    private final Bitmap img_hp;
    private final Bitmap img_mp;

    private final PointF pHp;
    private final PointF pMp;
    private final PointF pHit;
    private final PointF pBossHp;

    private SpRoleProperty bossProperty;

    private final Paint paintHit;
    private final HPSlot bossHpSlot;

    private final float scale;

    public PlayerStatusLayer(SpRole player, Typeface font) {
        property = player.property;

        img_bg = TextureUICache.getInstance().getBitmap("bar_bg.png");
        img_hp = TextureUICache.getInstance().getBitmap("bar_hp.png");
        img_mp = TextureUICache.getInstance().getBitmap("bar_mp.png");

        // E.g. a 720-pixel-tall screen gives scale 1.5, placing the HP bar at (106.5, 18).
        scale = AppMacros.DEVICE_SCREEN_RECT.height() / 480f;
        pHp = new PointF(71 * scale, 12 * scale);
        pMp = new PointF(71 * scale, 37 * scale);

        // The hit text is anchored 60 scaled pixels in from the right edge.
        pHit = new PointF(AppMacros.DEVICE_SCREEN_RECT.width() - 60 * scale, 88 * scale);
        paintHit = new Paint();
        paintHit.setTypeface(font);
        paintHit.setTextSize(40 * scale);
        paintHit.setColor(Color.RED);
        paintHit.setShadowLayer(4f, 2.4f, 3.2f, Color.BLACK);

        bossHpSlot = new HPSlot(475 * scale, 18 * scale);
        bossHpSlot.setPaintBg(Color.BLACK);
        bossHpSlot.setPaintHp(Color.RED);
        bossHpSlot.setPaintStroke(Color.WHITE, scale);
        // Right-aligns the boss slot, its right edge 26 scaled pixels from the screen edge, by
        // subtracting the slot's width.
        pBossHp = new PointF(AppMacros.DEVICE_SCREEN_RECT.width() - 26 * scale
                             - bossHpSlot.width, 30 * scale);
    }

    public void bindBoss(SpRoleProperty property) {
        bossProperty = property;
    }

    public void draw(Canvas canvas) {
        drawImgAt(canvas, img_bg, pHp);
        drawImgByPercent(canvas, img_hp, pHp, property.getHpPercent());

        drawImgAt(canvas, img_bg, pMp);
        drawImgByPercent(canvas, img_mp, pMp, property.getMpPercent());

        if (bossProperty != null) {
            bossHpSlot.draw(canvas, bossProperty.getHpPercent(), pBossHp.x, pBossHp.y);
        }

        // The text is laid out right to left: " hits" ends at pHit.x and the count sits just left
        // of it, e.g. "12 hits". The shared paint's color is set before each string.
        if (GameManager.getInstance().battleData.isCombatCntVisible()) { // 玩家连击数量显示
            String hits = " hits";
            float x = pHit.x;
            x -= paintHit.measureText(hits);
            paintHit.setColor(Color.RED);
            canvas.drawText(hits, x, pHit.y, paintHit);

            paintHit.setColor(Color.WHITE);
            String cnt = GameManager.getInstance().battleData.getCurrentCombatCnt() + "";
            x -= paintHit.measureText(cnt);
            canvas.drawText(cnt, x, pHit.y, paintHit);
        }
    }

    private void drawImgAt(Canvas canvas, Bitmap bm, PointF p) {
        matrix.reset();
        // Scaling comes before translating, so the offset p stays in screen pixels and is not
        // scaled again.
        matrix.postScale(scale, scale);
        matrix.postTranslate(p.x, p.y);
        canvas.drawBitmap(bm, matrix, null);
    }

    private void drawImgByPercent(Canvas canvas, Bitmap bm, PointF p, float percent) {
        // 1 or more draws the whole bar and 0 or less draws nothing. Otherwise the left part is
        // cropped, e.g. width 200 at 0.37 gives 74 columns; a crop truncated to 0 is skipped
        // because createBitmap rejects zero width.
        if (percent >= 1) drawImgAt(canvas, bm, p);
        else if (percent > 0) {
            int cut_width = (int) (bm.getWidth() * percent);
            if (cut_width > 0) {
                Bitmap temp = Bitmap.createBitmap(bm, 0, 0, cut_width, bm.getHeight());
                matrix.reset();
                matrix.postScale(scale, scale);
                matrix.postTranslate(p.x, p.y);
                canvas.drawBitmap(temp, matrix, null);
            }
        }
    }

}
