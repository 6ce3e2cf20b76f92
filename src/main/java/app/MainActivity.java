/*
 * Hub screen shown after the splash. On creation it prepares the sound and UI caches and the
 * player, lists every battle row from the core database, and sets up the skill icon strip and a
 * loading dialog. Each resume refreshes the player name, the gold and the unlocked-skill icons.
 * Picking a battle runs a background task that loads that battle's enemies, boss, music and stage
 * and sprite textures into shared singleton caches, stores the battle in GameManager, and opens
 * BattleActivity when loading ends. Destroying this screen releases those players and caches.
 */
package app;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.battle.BattleActivity;
import app.renravik.RenraVikActivity;

import db.DbFactory;
import db.core.Battle;
import db.core.Enemy;
import db.core.Stage;
import db.sprite.Skill;

import game.GameManager;
import game.texture.TextureSpriteCache;
import game.texture.TextureStageCache;
import game.texture.TextureUICache;

import hfg.mvs.AppMacros;
import hfg.mvs.BaseActivity;
import hfg.mvs.R;
import hfg.orm.SQLiteDao;
import hfg.sound.BgmPlayer;
import hfg.sound.SoundPlayer;
import hfg.util.DensityUtil;
import hfg.util.PreferenceUtil;
import hfg.util.TimeCipher;

import java.io.IOException;
import java.util.ArrayList;

public class MainActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	
	/**
	 * Shared with BattleInitTask, which uses them on its background thread to find the battle's
	 * stage and enemies.
	 */
	private final SQLiteDao<Stage> stageDao = DbFactory.getInstance().getCoreDbORM(Stage.class);
	private final SQLiteDao<Enemy> enemyDao = DbFactory.getInstance().getCoreDbORM(Enemy.class);
	
    /**
     * Captured in onCreate and used later by BattleInitTask to open music and texture assets.
     */
    private AssetManager am;
    private TextView txtRoleLv, txtMoney;
    private BattleAdapter adapter;
    private ProgressDialog progressDialog;
    private LinearLayout layoutSkill;
    private LinearLayout.LayoutParams skillParams;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        am = getAssets();
        
        this.initCacheSound(am);
        this.initCacheUI(am);
        this.initPlayer();
        
        txtRoleLv = findViewById(R.id.txtRoleLv);
        txtMoney = findViewById(R.id.txtMoney);
        
        final SQLiteDao<Battle> battleDao = DbFactory.getInstance().getCoreDbORM(Battle.class);
        // All battle rows are queried once here. Later resumes only redraw these rows and never
        // query them again.
        adapter = new BattleAdapter(this, battleDao.query(null, null, null, null, null));
        final ListView listBattle = findViewById(R.id.listBattle);
        listBattle.setAdapter(adapter);
        // The footer reuses the row layout. Its position equals the battle count, so with 5
        // battles the footer is position 5. getItem(5) returns null there, and onItemClick ignores
        // the click.
        listBattle.addFooterView(View.inflate(this, R.layout.list_item_battle, null));
        listBattle.setOnItemClickListener(this);
        
        layoutSkill = findViewById(R.id.layout_main_top);
        // Skill icons are 34dp squares with a 2dp left margin, converted to pixels for the current
        // display.
        final int size = DensityUtil.dip2px(this, 34.0F);
        skillParams = new LinearLayout.LayoutParams(size, size);
        skillParams.leftMargin = DensityUtil.dip2px(this, 2.0F);
        
        // One dialog serves every BattleInitTask: it is shown in onPreExecute and dismissed in
        // onPostExecute.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(this.getString(R.string.loading));
        
        initAdmobBanner(Gravity.RIGHT);
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	
    	txtRoleLv.setText(AppMacros.PLAYER.name);
    	txtMoney.setText(PreferenceUtil.getInt(AppMacros.PREFERENCE_GOLD, 0) + "G");
    	adapter.notifyDataSetChanged();
    	
    	//update skill list...
    	final int cnt = layoutSkill.getChildCount();
    	// Child 0 of the strip is kept, and only the icons added by an earlier resume are removed.
    	// With 4 children, views 1 to 3 are dropped.
    	if(cnt > 1) {
    		layoutSkill.removeViews(1, cnt - 1);
    	}
    	
    	// The DAO is opened on each resume against the current player's sprite database file, so
    	// after a role change the strip shows that role's skills.
    	final SQLiteDao<Skill> skillDao = DbFactory.getInstance().getSpriteDbORM(Skill.class, AppMacros.PLAYER.db_file);
    	// Only skills whose unlock column is above zero appear. Skills with an empty icon path are
    	// skipped below.
    	final ArrayList<Skill> skillList = skillDao.query("unlock>0", null, null, null, null);
    	for(Skill entity : skillList) {
    		if(!TextUtils.isEmpty(entity.icon)) {
    			final ImageView iv = new ImageView(this);
    			iv.setImageBitmap(TextureUICache.getInstance().getBitmap(entity.icon));
    			layoutSkill.addView(iv, skillParams);
    		}
    	}
    }
    
    @Override
    protected void onDestroy() {
    	// The battle textures that BattleInitTask loaded live in these same singletons, so they
    	// are freed here as well.
    	super.onDestroy();
    	// release all assets resources
    	BgmPlayer.getInstance().release();
    	SoundPlayer.getInstance().release();
    	TextureUICache.getInstance().release();
    	TextureStageCache.getInstance().release();
    	TextureSpriteCache.getInstance().release();
    }
    
    @Override
    protected boolean onBackKeyEvent() {
    	// Back shows a non-cancelable confirm. Cancel just closes the dialog and confirm finishes
    	// the screen. Returning true reports the key as handled.
    	new AlertDialog.Builder(this)
    		.setCancelable(false)
    		.setIcon(R.drawable.ic_launcher)
    		.setTitle(R.string.exit_notice)
    		.setNegativeButton(R.string.cancel, null)
    		.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					MainActivity.this.finish();
				}
			}).show();
    	return true;
    }
    
	@Override
	public void onClick(View v) {
		// Each button opens its screen on top of this one without finishing it, so onResume
		// refreshes the role, gold and skills when the user returns.
		switch (v.getId()) {
		case R.id.btnRole:
			startActivity(new Intent(getApplicationContext(), RoleSelectActivity.class));
			break;
		case R.id.btnRenraVik:
			startActivity(new Intent(getApplicationContext(), RenraVikActivity.class));
			break;
		case R.id.btnSkill:
			startActivity(new Intent(getApplicationContext(), SkillActivity.class));
			break;
		case R.id.btnSetting:
			startActivity(new Intent(getApplicationContext(), SettingActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		final Battle entity = adapter.getItem(position);
		if(entity != null) {
			new BattleInitTask().execute(entity);
		}
	}
	
	/**
	 * Rows show only the battle name. A recycled view just gets new text, and the cast relies on
	 * the row layout's root being a TextView.
	 */
	private class BattleAdapter extends BaseAdapter {
		private final LayoutInflater inflater;
		private final ArrayList<Battle> battleList;
		
		public BattleAdapter(Context context, ArrayList<Battle> list) {
			inflater = LayoutInflater.from(context);
			battleList = list;
		}
		
        @Override
        public int getCount() {
	        return battleList.size();
        }

        @Override
        public Battle getItem(int position) {
	        return position < battleList.size() ? battleList.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
	        return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
        	if(convertView == null) {
	            convertView = inflater.inflate(R.layout.list_item_battle, null);
            }
	        ((TextView) convertView).setText(battleList.get(position).name);
	        return convertView;
        }
	}
	
	private class BattleInitTask extends AsyncTask<Battle, Void, Void> {

		@Override
        protected void onPreExecute() {
	        progressDialog.show();
        }
		
        @Override
        protected Void doInBackground(Battle... params) {
        	final TimeCipher curTime = new TimeCipher();
            curTime.setStartTime();
            
        	ArrayList<Enemy> enemies = null;
        	Enemy boss = null;
        	
        	// Only the first argument is used. When it is null, the effects and player sprites are
        	// still loaded below.
        	final Battle battle = params[0];
        	if(battle != null) {
        		//read config
        		enemies = battle.getEnemies(enemyDao);
        		boss = battle.getBoss(enemyDao);
        		//load resource
        		if(!TextUtils.isEmpty(battle.bgm)) {
        			// Any failure opening or setting the music is printed, and loading goes on
        			// without it.
        			try {
	                    BgmPlayer.getInstance().setBgm(am.openFd(battle.bgm));
                    } catch (IllegalArgumentException e) {
	                    e.printStackTrace();
                    } catch (IllegalStateException e) {
	                    e.printStackTrace();
                    } catch (IOException e) {
	                    e.printStackTrace();
                    }
        		}
        		
        		// Looks the stage up by primary key. If no row matches, no stage textures are
        		// loaded.
        		final Stage stage = stageDao.querySingleEntity("_id=" + battle.stage_id, null, null, null, null);
        		if(stage != null) {
        			TextureStageCache.getInstance().load(am, stage);
        		}
        		
        		// The battle reaches the next screen through the GameManager singleton, not
        		// through the intent.
        		GameManager.getInstance().config = battle;
        	}
        	//effects
        	TextureSpriteCache.getInstance().loadEffect(am);
        	//role hero
        	TextureSpriteCache.getInstance().loadPlayer(am, AppMacros.PLAYER);
        	//load enemy
        	if(enemies != null && !enemies.isEmpty()) {
	        	for(Enemy entity : enemies) {
	        		TextureSpriteCache.getInstance().loadEnemy(am, entity);
	        	}
        	}
        	//load boss
        	if(boss != null) {
        		TextureSpriteCache.getInstance().loadEnemy(am, boss);
        	}
        	
	        return null;
        }

        @Override
        protected void onPostExecute(Void result) {
        	progressDialog.dismiss();
        	// This runs on the main thread after all loading in doInBackground has finished.
        	startActivity(new Intent(getApplicationContext(), BattleActivity.class));
        }
		
	}
}
