package com.zalranex.android_make_sodakf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.make.framework.app.base.BaseApplication;
import com.make.framework.scene.HomeScene;
import com.wiyun.engine.nodes.Director;
import com.zalranex.android_make_sodakf.layer.HomeLayer;

import org.junit.Test;

public class HomeTest extends Play {
	@Test
	public void startShowsTheLoadedHomeScreen() {
		assertTrue(Director.getInstance().getRunningScene() instanceof HomeScene);
		assertTrue(layer() instanceof HomeLayer);
		assertEquals(6, BaseApplication.type_icons.size());
		for (String category : BaseApplication.currentCategory) {
			assertEquals(6, BaseApplication.type_icons.get(category).size());
		}
		assertSame(activity, Director.getInstance().getContext());
	}
}
