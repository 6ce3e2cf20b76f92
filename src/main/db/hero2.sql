CREATE TABLE Action(_id INTEGER PRIMARY KEY,name TEXT NOT NULL,action_type TEXT NOT NULL,frames TEXT NOT NULL,next_action TEXT DEFAULT '',speed_x INTEGER DEFAULT 0,speed_y INTEGER DEFAULT 0,interrupt INTEGER DEFAULT 0,hit_type INTEGER DEFAULT 0,damage_type INTEGER DEFAULT 0,damage_rate REAL DEFAULT 0,turn_back INTEGER DEFAULT 0,sound TEXT DEFAULT '',hit_sprite TEXT DEFAULT '',blast_sprite TEXT DEFAULT '');
CREATE TABLE Frame(_id INTEGER PRIMARY KEY,filename TEXT NOT NULL,center_x INTEGER,center_y INTEGER,foot_y INTEGER,offset_x INTEGER DEFAULT 0,stay INTEGER DEFAULT 1,hit_rect TEXT DEFAULT '');
CREATE TABLE Skill(_id INTEGER PRIMARY KEY,name TEXT,intro TEXT,icon TEXT,actions TEXT,energy INTEGER,cost INTEGER,cold_down INTEGER,unlock INTEGER);
INSERT INTO Action(name,action_type,frames,next_action,speed_x,speed_y,interrupt,hit_type,damage_type,damage_rate,sound,blast_sprite) VALUES
('STAND','ActionLandRepeat','st','',0,0,0,0,0,0.0,'',''),
('RUN','ActionLandRepeat','rn1,rn2','',0,0,0,0,0,0.0,'',''),
('JUMP_PREPARE','ActionLandOnce','cr','JUMP',0,0,0,0,0,0.0,'',''),
('JUMP','ActionRise','jp','FALL',0,-24,0,0,0,0.0,'',''),
('FALL','ActionFall','jp','LAND',0,0,0,0,0,0.0,'',''),
('LAND','ActionLandOnce','cr','STAND',0,0,0,0,0,0.0,'',''),
('DODGE','ActionLandOnce','dg,dg','STAND',10,0,0,0,0,0.0,'',''),
('ATK1','ActionLandOnce','aw,a1,aw,aw','STAND',0,0,2,1,10,1.0,'swing',''),
('ATK2','ActionLandOnce','aw,a2,aw,aw','STAND',0,0,2,1,30,1.2,'swing',''),
('ATK3','ActionLandOnce','aw,a3,a3,aw,aw','STAND',0,0,3,2,32,1.5,'swing',''),
('ATK_AIR','ActionAirOnce','aw,aa,aa','FALL',0,2,0,2,21,1.2,'swing',''),
('UPPER','ActionLandOnce','aw,up,up,aw','STAND',0,0,3,1,31,1.5,'swing',''),
('FIRE','ActionLandOnce','aw,fc,fc,aw','STAND',0,0,3,4,0,0.0,'fire','{"type":"flight","action":"WAVE","frame":1,"offset_x":30,"frame_stay":45,"hit_cnt":1}'),
('WAVE','ActionLandRepeat','fb1,fb2','',9,0,0,4,20,1.8,'',''),
('HIT','ActionLandOnce','ht,ht','STAND',0,0,0,0,0,0.0,'',''),
('HIT_LOW','ActionLandOnce','hl,hl','STAND',0,0,0,0,0,0.0,'',''),
('HIT_DOWN','ActionLandOnce','ht,dn,dn,dn','LAND_UP',0,0,0,0,0,0.0,'',''),
('HIT_AIR','ActionAirOnce','ht,ht','HIT_FALL',-2,0,0,0,0,0.0,'',''),
('HIT_RISE','ActionRise','ht','HIT_FALL',-4,-20,0,0,0,0.0,'',''),
('HIT_FALL','ActionFall','ht','LAND_UP',0,0,0,0,0,0.0,'',''),
('LAND_UP','ActionLandOnce','dn,dn,cr','STAND',0,0,0,0,0,0.0,'',''),
('DIE','ActionLandDead','die','',0,0,0,0,0,0.0,'','');
INSERT INTO Frame(filename,center_x,center_y,foot_y,offset_x,stay,hit_rect) VALUES
('st',20,32,64,0,1,''),
('rn1',22,30,62,0,4,''),
('rn2',19,32,64,0,4,''),
('cr',24,12,44,0,3,''),
('aw',22,32,64,0,2,''),
('a1',20,32,64,0,3,'{"x":30,"y":12,"w":70,"h":32}'),
('a2',20,16,48,4,3,'{"x":30,"y":20,"w":70,"h":28}'),
('ht',20,28,60,0,4,''),
('hl',22,16,48,0,4,''),
('dn',34,-10,22,0,5,''),
('die',34,-14,18,0,2,''),
('jp',18,28,60,0,1,''),
('dg',28,8,40,0,3,''),
('a3',20,32,64,0,3,'{"x":30,"y":8,"w":74,"h":40}'),
('aa',20,32,64,0,3,'{"x":24,"y":28,"w":60,"h":56}'),
('up',20,64,96,0,3,'{"x":24,"y":0,"w":72,"h":96}'),
('fc',20,32,64,0,4,''),
('fb1',14,10,44,0,2,'{"x":0,"y":0,"w":28,"h":20}'),
('fb2',12,12,48,0,2,'{"x":0,"y":0,"w":24,"h":24}');
INSERT INTO Skill(name,intro,icon,actions,energy,cost,cold_down,unlock) VALUES
('Palm Wave','Sends a wave of force along the ground.','ski_wave.png','FIRE',30,0,90,1),
('Sky Kick','A low kick, then a kick that lifts the foe.','ski_kick.png','ATK2,UPPER',40,300,150,0);
