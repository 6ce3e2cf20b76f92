/*
 * Skill shop for the current role. It lists every skill in that role's sprite database with its
 * icon, description, cooldown in seconds and MP cost, and gives locked skills an unlock button
 * priced in gold. Buying a skill deducts the gold, saves the unlock column and redraws the list.
 */
package app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import db.DbFactory;
import db.sprite.Skill;

import game.texture.TextureUICache;

import hfg.mvs.AppMacros;
import hfg.mvs.R;
import hfg.orm.SQLiteDao;
import hfg.util.PreferenceUtil;

import java.util.ArrayList;

public class SkillActivity extends Activity implements View.OnClickListener {
    /**
     * Bound at construction to the role that is current when this screen opens. Skills from
     * another role need the screen to be reopened.
     */
    private final SQLiteDao<Skill> skillDao = DbFactory.getInstance().getSpriteDbORM(Skill.class, AppMacros.PLAYER.db_file);
    private SkillAdapter adapter;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skill);
        
        adapter = new SkillAdapter(this);
        final ListView listView = findViewById(R.id.listSkill);
        listView.setAdapter(adapter);
    }
    
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnClose:
			finish();
			break;
		case R.id.btnUnlock:
			final Skill entity = (Skill) v.getTag();
			final int cur_gold = PreferenceUtil.getInt(AppMacros.PREFERENCE_GOLD, 0);
			// A purchase needs a tagged, still-locked skill and enough gold. With 120 gold and a
			// cost of 120, gold drops to 0. Any other case makes the click do nothing.
			if(entity != null && !entity.unlock && entity.cost <= cur_gold) {
				PreferenceUtil.putInt(AppMacros.PREFERENCE_GOLD, cur_gold - entity.cost);
    			entity.unlock = true;
    			skillDao.updateEntity(entity, "unlock");
    			// The redraw hides the button of the skill just bought.
    			adapter.notifyDataSetChanged();
			}
			break;
		default:
			break;
		}
	}

	private class SkillAdapter extends BaseAdapter {
		private final LayoutInflater inflater;
		private final ArrayList<Skill> skillList;

		public SkillAdapter(Context context) {
			inflater = LayoutInflater.from(context);
			// Skills are read once when the adapter is built. getCount and getItem also handle a
			// null list.
			skillList = skillDao.query(null, null, null, null, null);
		}

		@Override
		public int getCount() {
			return skillList != null ? skillList.size() : 0;
		}

		@Override
		public Skill getItem(int position) {
			return skillList != null && position < skillList.size() ? skillList.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(convertView == null) {
				convertView = inflater.inflate(R.layout.list_item_skill, null);
			}
			
			Skill entity = skillList.get(position);
			if(entity != null) {
				final ImageView imgIcon = convertView.findViewById(R.id.imgIcon);
				if(!TextUtils.isEmpty(entity.icon)) {
					imgIcon.setImageBitmap(TextureUICache.getInstance().getBitmap(entity.icon));
				}
				
				final TextView txtName = convertView.findViewById(R.id.txtName);
				txtName.setText(entity.name);
				
				final TextView txtDes = convertView.findViewById(R.id.txtDes);
				txtDes.setText(entity.intro);
				// cooldown is counted in frames, 30 per second
				txtDes.append("\r\nCoolDown:"+(entity.cold_down / 30)+" sec, MP Cost: "+entity.energy);

				final Button btnUnlock = convertView.findViewById(R.id.btnUnlock);
				// Locked skills get their tag and listener on every bind, because recycled row
				// views may have held another skill.
				if(entity.unlock) {
					btnUnlock.setVisibility(View.GONE);
				} else {
					btnUnlock.setVisibility(View.VISIBLE);
					btnUnlock.setText(getString(R.string.unlock) + " " + entity.cost + "G");
					btnUnlock.setTag(entity);
					btnUnlock.setOnClickListener(SkillActivity.this);
				}
			}
			return convertView;
		}
	}
}
