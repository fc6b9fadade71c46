package com.baidu.gamesdk;

/** Stand-in for the Baidu game SDK's exit listener (see BDGameSDK). */
public interface OnGameExitListener {
	void onGameExit();
}
