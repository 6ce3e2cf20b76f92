/*
 * Row of a single animation frame, converting its JSON hit box and the owner's body size into
 * Android rectangles.
 */
package db.sprite;

import android.graphics.Rect;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * - stay:当前帧停留
 * - center:帧图片的中心点
 * - hit_rect：攻击判定矩形(JSON: x,y,w,h)
 * - body：以center为中心、按身体宽高计算的矩形
 * */
public final class Frame {

	public int _id, stay; // 停顿
	public int center_x, center_y, foot_y, offset_x; // 基本值
	public String filename, hit_rect;

	public Rect getHitRect() {
		try {
			if (hit_rect != null && hit_rect.length() > 0) {
				JSONObject jo = new JSONObject(this.hit_rect);
				final int x = jo.optInt("x");
				final int y = jo.optInt("y");
				final int w = jo.optInt("w");
				final int h = jo.optInt("h");
				// Width and height become the right and bottom edges: x 10, y 20, w 30, h 40 gives
				// Rect(10, 20, 40, 60); missing keys default to 0.
				return new Rect(x, y, x + w, y + h);
			}
		} catch (JSONException e) {
		}
		return null;
	}

	public Rect getBodyRect(int body_width, int body_height) {
		if (body_width > 0 && body_height > 0) {
			Rect rect = new Rect(0, 0, body_width, body_height);
			// Centres the body on the frame centre: centre 100,80 with a 40x60 body gives left 80,
			// top 50, right 120, bottom 110.
			rect.offsetTo(center_x - (body_width / 2), center_y
					- (body_height / 2));
			return rect;
		}
		return null;
	}
}
