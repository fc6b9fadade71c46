/*
 * Checks that launching AppActivity initialises Baidu, registers WeChat and records the game
 * activity, and that once posted work runs, init is marked done with a success toast.
 */
package com.mitatix.classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.baidu.gamesdk.BDGameSDK;

import org.cocos2dx.lua.JUMService;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends GameTest {

	@Test
	public void appStartsAndBaiduInitAnswers() {
		idle();
		assertTrue(logs(BDGameSDK.TAG).contains("initApplication"));
		assertNotNull(JUMService.getWXApi());
		assertEquals(activity, JNIUtil.getInstance().getGameActivity());
		assertTrue(JNIUtil.isHaveInited);
		assertEquals("提示\n初始化成功", ShadowToast.getTextOfLatestToast());
	}
}
