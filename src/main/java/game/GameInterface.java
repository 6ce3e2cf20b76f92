package game;

/*
 * 游戏事件接口
 * */
public interface GameInterface {
	/* 游戏暂停 */
	public void onGamePause();
	/* 游戏恢复 */
	public void onGameResume();
	/* 游戏胜利 */
	public void onGameWin();
	/* 游戏失败 */
	public void onGameLose();
	/* 退出游戏 */
	public void onGameExit();
}
