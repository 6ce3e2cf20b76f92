CREATE TABLE Player(_id INTEGER PRIMARY KEY,name TEXT,intro TEXT,db_file TEXT,textures TEXT,thumb_head TEXT,thumb_body TEXT,combat TEXT,unlock INTEGER,cost INTEGER,hp INTEGER,mp INTEGER,atk INTEGER,def INTEGER,spd INTEGER,body_width INTEGER,body_height INTEGER);
CREATE TABLE Enemy(_id INTEGER PRIMARY KEY,name TEXT,db_file TEXT,textures TEXT,ai_script TEXT,hp INTEGER,atk INTEGER,def INTEGER,body_width INTEGER,body_height INTEGER);
CREATE TABLE Battle(_id INTEGER PRIMARY KEY,name TEXT,enemy_ids TEXT,boss_id INTEGER,enemy_kill INTEGER,survive_seconds INTEGER,stage_id INTEGER,bgm TEXT);
CREATE TABLE Stage(_id INTEGER PRIMARY KEY,width INTEGER,height INTEGER,land_z_min INTEGER,land_z_max INTEGER,background TEXT,foreground TEXT);
CREATE TABLE Capability(_id INTEGER PRIMARY KEY,name TEXT,value INTEGER,cost INTEGER);
CREATE TABLE Sound(_id INTEGER PRIMARY KEY,name TEXT,file TEXT);
INSERT INTO Player(_id,name,intro,db_file,textures,thumb_head,thumb_body,combat,unlock,cost,hp,mp,atk,def,spd,body_width,body_height) VALUES
(1,'Swordsman','A quick blade for hire.','hero1.db','sprite/hero1.json','image/head1.png','image/body1.png','ATK1,ATK2,ATK3',1,0,200,100,20,5,6,40,64),
(2,'Monk','Slow to anger, hard to hurt.','hero2.db','sprite/hero2.json','image/head2.png','image/body2.png','ATK1,ATK2,ATK3',0,1000,260,80,18,8,5,40,64);
INSERT INTO Enemy(_id,name,db_file,textures,ai_script,hp,atk,def,body_width,body_height) VALUES
(1,'Bandit','bandit.db','sprite/bandit.json','[{"action":"ATK1","distance":60},{"action":"ATK1,ATK2","distance":60}]',60,12,2,40,64),
(2,'Brute','brute.db','sprite/brute.json','[{"action":"ATK1,ATK2","distance":64},{"action":"ATK2","distance":64}]',100,16,4,48,72),
(3,'Chief','boss.db','sprite/boss.json','[{"action":"ATK1,ATK2","distance":90},{"action":"ATK1","distance":90},{"action":"FIRE","distance":260}]',300,22,6,56,88);
INSERT INTO Battle(_id,name,enemy_ids,boss_id,enemy_kill,survive_seconds,stage_id,bgm) VALUES
(1,'Road Ambush','1',0,5,90,1,'sound/bgm1.wav'),
(2,'Bandit Camp','1,2',3,6,180,1,'sound/bgm2.wav');
INSERT INTO Stage(_id,width,height,land_z_min,land_z_max,background,foreground) VALUES
(1,1200,320,200,300,'{"texture":"image/stage1_bg.png","offset_y":0}','{"texture":"image/stage1_fg.png","offset_y":304}');
INSERT INTO Capability(name,value,cost) VALUES
('hp',200,100),
('hp',260,200),
('hp',320,400),
('hp',400,800),
('mp',80,100),
('mp',100,150),
('mp',130,300),
('mp',160,600),
('spd',5,100),
('spd',6,200),
('spd',7,400),
('spd',8,800),
('atk',18,100),
('atk',20,200),
('atk',25,400),
('atk',30,800),
('def',5,100),
('def',8,200),
('def',12,400),
('def',16,800);
INSERT INTO Sound(name,file) VALUES
('battle_win','sound/win.wav'),
('battle_lose','sound/lose.wav'),
('swing','sound/swing.wav'),
('fire','sound/fire.wav');
