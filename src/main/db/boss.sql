CREATE TABLE Action(_id INTEGER PRIMARY KEY,name TEXT NOT NULL,action_type TEXT NOT NULL,frames TEXT NOT NULL,next_action TEXT DEFAULT '',speed_x INTEGER DEFAULT 0,speed_y INTEGER DEFAULT 0,interrupt INTEGER DEFAULT 0,hit_type INTEGER DEFAULT 0,damage_type INTEGER DEFAULT 0,damage_rate REAL DEFAULT 0,turn_back INTEGER DEFAULT 0,sound TEXT DEFAULT '',hit_sprite TEXT DEFAULT '',blast_sprite TEXT DEFAULT '');
CREATE TABLE Frame(_id INTEGER PRIMARY KEY,filename TEXT NOT NULL,center_x INTEGER,center_y INTEGER,foot_y INTEGER,offset_x INTEGER DEFAULT 0,stay INTEGER DEFAULT 1,hit_rect TEXT DEFAULT '');
INSERT INTO Action(name,action_type,frames,next_action,speed_x,speed_y,interrupt,hit_type,damage_type,damage_rate,sound,blast_sprite) VALUES
('STAND','ActionLandRepeat','st','',0,0,0,0,0,0.0,'',''),
('WALK','ActionLandRepeat','mv1,mv2','',2,0,0,0,0,0.0,'',''),
('ATK1','ActionLandOnce','aw,aw,a1,aw,aw','STAND',0,0,3,2,21,1.0,'swing',''),
('ATK2','ActionLandOnce','aw,a2,aw,aw','STAND',0,0,2,2,30,1.2,'swing',''),
('FIRE','ActionLandOnce','aw,fc,fc,aw,aw','STAND',0,0,0,0,0,0.0,'fire','{"type":"flight","action":"DARK_BALL","frame":1,"offset_x":30,"frame_stay":60,"hit_cnt":1}'),
('DARK_BALL','ActionLandRepeat','fb1,fb2','',7,0,0,4,32,1.2,'',''),
('HIT','ActionLandOnce','ht,ht','STAND',0,0,0,0,0,0.0,'',''),
('HIT_LOW','ActionLandOnce','hl,hl','STAND',0,0,0,0,0,0.0,'',''),
('HIT_DOWN','ActionLandOnce','ht,dn,dn,dn','LAND_UP',0,0,0,0,0,0.0,'',''),
('HIT_AIR','ActionAirOnce','ht,ht','HIT_FALL',-2,0,0,0,0,0.0,'',''),
('HIT_RISE','ActionRise','ht','HIT_FALL',-4,-20,0,0,0,0.0,'',''),
('HIT_FALL','ActionFall','ht','LAND_UP',0,0,0,0,0,0.0,'',''),
('LAND_UP','ActionLandOnce','dn,dn,cr','STAND',0,0,0,0,0,0.0,'',''),
('DIE','ActionLandDead','die','',0,0,0,0,0,0.0,'','');
INSERT INTO Frame(filename,center_x,center_y,foot_y,offset_x,stay,hit_rect) VALUES
('st',28,44,88,0,1,''),
('mv1',30,41,85,0,4,''),
('mv2',26,44,88,0,4,''),
('cr',33,16,60,0,3,''),
('aw',30,44,88,0,2,''),
('a1',28,44,88,0,3,'{"x":41,"y":16,"w":96,"h":44}'),
('a2',28,22,66,4,3,'{"x":41,"y":28,"w":96,"h":38}'),
('ht',28,38,82,0,4,''),
('hl',30,22,66,0,4,''),
('dn',47,-14,30,0,5,''),
('die',47,-19,25,0,2,''),
('fc',28,44,88,0,4,''),
('fb1',19,14,61,0,2,'{"x":0,"y":0,"w":38,"h":28}'),
('fb2',16,16,66,0,2,'{"x":0,"y":0,"w":33,"h":33}');
