/*
 * Role picker that lists every player row from the core database with a head thumbnail, name,
 * intro and a button. The button either selects an unlocked role or buys a locked one with saved
 * gold. Choosing a role writes its id to preferences and sets AppMacros.PLAYER, then closes the
 * screen. The adapter attaches each row's Player to its button as a tag, and onClick reads it
 * back.
 */
package app;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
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
import android.widget.Toast;

import db.DbFactory;
import db.core.Player;

import hfg.content.AssetLoader;
import hfg.mvs.AppMacros;
import hfg.mvs.R;
import hfg.orm.SQLiteDao;
import hfg.util.PreferenceUtil;

import java.util.ArrayList;

public class RoleSelectActivity extends Activity implements View.OnClickListener {
    private final SQLiteDao<Player> playerDao = DbFactory.getInstance().getCoreDbORM(Player.class);
    private AssetManager am;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_role);
        am = getAssets();
        
        final ListView listView = findViewById(R.id.listRole);
        // Players are queried once. The list is not refreshed after a purchase, because a purchase
        // closes the screen.
        listView.setAdapter(new RoleAdapter(this, playerDao.query(null, null, null, null, null)));
    }
    
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnClose:
			finish();
			break;
		case R.id.btnUnlock:
			// select if unlocked, otherwise buy with gold
			final Player entity = (Player) v.getTag();
			final int cur_gold = PreferenceUtil.getInt(AppMacros.PREFERENCE_GOLD, 0);
			if(entity.unlock) {
    			PreferenceUtil.putInt(AppMacros.PREFERENCE_PLAYER_ID, entity._id);
    			AppMacros.PLAYER = entity;
    			finish();
			} else {
    			// A purchase needs gold at least equal to the cost. With 500 gold and a cost of
    			// 300, gold drops to 200, the unlock column is saved, and the role becomes
    			// current. An exact match leaves 0.
    			if(entity.cost <= cur_gold) {
        			PreferenceUtil.putInt(AppMacros.PREFERENCE_GOLD, cur_gold - entity.cost);
        			entity.unlock = true;
        			playerDao.updateEntity(entity, "unlock");
        			//change role
        			AppMacros.PLAYER = entity;
        			PreferenceUtil.putInt(AppMacros.PREFERENCE_PLAYER_ID, entity._id);
        			finish();
    			} else {
    				// With too little gold nothing is changed, and the screen stays open.
    				Toast.makeText(this, R.string.toast_not_enough, Toast.LENGTH_SHORT).show();
    			}
			}
			break;
		default:
			break;
		}
	}

	private class RoleAdapter extends BaseAdapter {
		private final LayoutInflater inflater;
		private final ArrayList<Player> playerList;

		public RoleAdapter(Context context, ArrayList<Player> list) {
			inflater = LayoutInflater.from(context);
			playerList = list;
		}

		@Override
		public int getCount() {
			return playerList.size();
		}

		@Override
		public Player getItem(int position) {
			return position < playerList.size() ? playerList.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(convertView == null) {
				convertView = inflater.inflate(R.layout.list_item_role, null);
			}
			
			Player entity = playerList.get(position);
			if(entity != null) {
				final ImageView imgHead = convertView.findViewById(R.id.imgHead);
				if(!TextUtils.isEmpty(entity.thumb_head)) {
					imgHead.setImageBitmap(AssetLoader.assetsImg(am, entity.thumb_head));
				}
				
				final TextView txtName = convertView.findViewById(R.id.txtName);
				txtName.setText(entity.name);
				
				final TextView txtDes = convertView.findViewById(R.id.txtDes);
				txtDes.setText(entity.intro);

				final Button btnUnlock = convertView.findViewById(R.id.btnUnlock);
				// The current role's button is hidden by matching _id, so it cannot be reselected
				// or bought.
				btnUnlock.setVisibility(AppMacros.PLAYER._id == entity._id ? View.GONE : View.VISIBLE);
				if(entity.unlock) {
					btnUnlock.setBackgroundResource(R.drawable.btn1);
					btnUnlock.setText(R.string.select);
				} else {
					btnUnlock.setBackgroundResource(R.drawable.btn3);
					btnUnlock.setText(getString(R.string.unlock) + " " + entity.cost + "G");
				}
				// Tag and listener are reset on every bind because row views are recycled, so a
				// click always refers to the role shown in that row.
				btnUnlock.setTag(entity);
				btnUnlock.setOnClickListener(RoleSelectActivity.this);
			}
			return convertView;
		}
	}
}
