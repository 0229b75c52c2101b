package iec.alchemistStone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import android.view.ViewGroup;

import javax.microedition.lcdui.Image;

@RunWith(MIDletTestRunner.class)
public class GameMIDTest {
	@Test
	public void start() {
		ActivityController<GameMID> c = Robolectric.buildActivity(GameMID.class).setup();
		GameMID mid = c.get();
		assertEquals(320, Set.width);
		assertEquals(480, Set.height);
		assertEquals(Image.RES_TYPE.M_DPI, Image.mResDPI);
		ViewGroup content = mid.findViewById(android.R.id.content);
		assertSame(GameMID.sc.getView(), content.getChildAt(0));
		GameMID.sc.status = 1;
		c.pause();
		assertEquals(3, GameMID.sc.gameface.gameState);
	}
}
