CREATE TABLE Action(_id INTEGER PRIMARY KEY,name TEXT NOT NULL,action_type TEXT NOT NULL,frames TEXT NOT NULL,next_action TEXT DEFAULT '',speed_x INTEGER DEFAULT 0,speed_y INTEGER DEFAULT 0,interrupt INTEGER DEFAULT 0,hit_type INTEGER DEFAULT 0,damage_type INTEGER DEFAULT 0,damage_rate REAL DEFAULT 0,turn_back INTEGER DEFAULT 0,sound TEXT DEFAULT '',hit_sprite TEXT DEFAULT '',blast_sprite TEXT DEFAULT '');
CREATE TABLE Frame(_id INTEGER PRIMARY KEY,filename TEXT NOT NULL,center_x INTEGER,center_y INTEGER,foot_y INTEGER,offset_x INTEGER DEFAULT 0,stay INTEGER DEFAULT 1,hit_rect TEXT DEFAULT '');
INSERT INTO Action(name,action_type,frames,next_action,speed_x,speed_y,interrupt,hit_type,damage_type,damage_rate,sound,blast_sprite) VALUES
('STAND','ActionLandRepeat','st','',0,0,0,0,0,0.0,'',''),
('RUN','ActionLandRepeat','mv1,mv2','',4,0,0,0,0,0.0,'',''),
('ATK1','ActionLandOnce','aw,aw,a1,aw,aw','STAND',0,0,3,1,10,1.0,'swing',''),
('ATK2','ActionLandOnce','aw,a2,aw,aw','STAND',0,0,2,1,11,1.3,'swing',''),
('HIT','ActionLandOnce','ht,ht','STAND',0,0,0,0,0,0.0,'',''),
('HIT_LOW','ActionLandOnce','hl,hl','STAND',0,0,0,0,0,0.0,'',''),
('HIT_DOWN','ActionLandOnce','ht,dn,dn,dn','LAND_UP',0,0,0,0,0,0.0,'',''),
('HIT_AIR','ActionAirOnce','ht,ht','HIT_FALL',-2,0,0,0,0,0.0,'',''),
('HIT_RISE','ActionRise','ht','HIT_FALL',-4,-20,0,0,0,0.0,'',''),
('HIT_FALL','ActionFall','ht','LAND_UP',0,0,0,0,0,0.0,'',''),
('LAND_UP','ActionLandOnce','dn,dn,cr','STAND',0,0,0,0,0,0.0,'',''),
('DIE','ActionLandDead','die','',0,0,0,0,0,0.0,'','');
INSERT INTO Frame(filename,center_x,center_y,foot_y,offset_x,stay,hit_rect) VALUES
('st',22,36,72,0,1,''),
('mv1',25,34,70,0,4,''),
('mv2',21,36,72,0,4,''),
('cr',27,14,50,0,3,''),
('aw',25,36,72,0,2,''),
('a1',22,36,72,0,3,'{"x":34,"y":14,"w":79,"h":36}'),
('a2',22,18,54,4,3,'{"x":34,"y":22,"w":79,"h":32}'),
('ht',22,32,68,0,4,''),
('hl',25,18,54,0,4,''),
('dn',38,-11,25,0,5,''),
('die',38,-16,20,0,2,'');
