package com.zalranex.android_make_sodakf;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import com.make.framework.app.base.BaseActivity;
import com.wiyun.engine.nodes.Director;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start: Android (Robolectric here) builds MainActivity through its whole start, the UI
 * thread's clock runs a few seconds, and the app's log, the running scene and layer and the
 * engine's screenshot (target/start.png) come out. Run on demand only: mvn test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		ShadowLog.stream = System.out;
		Robolectric.buildActivity(MainActivity.class).setup();
		for (int i = 0; i < 30; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		System.out.println("running scene: " + Director.getInstance().getRunningScene().getClass().getName());
		System.out.println("running layer: " + BaseActivity.getRunningLayer().getClass().getName());
		File png = new File("target/start.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			Director.getInstance().screenshot().compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: " + png.getAbsolutePath());
	}
}
