/*
 * Tests SideScroller by driving its fields and methods directly: window setup, the instruction
 * countdown, arrow-key movement with falling, block scrolling and respawn, scoring on landing, and
 * the lose-then-restart loop run on a background thread. Key input is faked by calling the frame's
 * registered key listener, and drawing is checked by scanning back-buffer pixels for a colour.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.event.KeyEvent;
import javax.swing.JFrame;
import org.junit.jupiter.api.Test;

public class SideScrollerTest
{
   SideScroller game = new SideScroller();
   
   /**
    * Any id other than KEY_PRESSED is delivered as a release.
    */
   void key(int id, int keyCode) {
      KeyEvent e = new KeyEvent(game, id, 0, 0, keyCode, KeyEvent.CHAR_UNDEFINED);
      if(id == KeyEvent.KEY_PRESSED) {
         // Index 0 relies on intialize having registered the InputHandler as the frame's first key
         // listener.
         game.getKeyListeners()[0].keyPressed(e);
      }
      else {
         game.getKeyListeners()[0].keyReleased(e);
      }
   }
   
   // Whether any pixel of the back buffer in the box has the colour.
   boolean painted(Color color, int x, int y, int width, int height) {
      for(int i = x; i < x + width; i++) {
         for(int j = y; j < y + height; j++) {
            if(game.backBuffer.getRGB(i, j) == color.getRGB()) {
               return true;
            }
         }
      }
      return false;
   }
   
   @Test
   public void startOpensThePlatformWindow() {
      game.intialize();
      assertTrue(game.isShowing());
      assertEquals("Platform", game.getTitle());
      assertFalse(game.isResizable());
      assertEquals(JFrame.EXIT_ON_CLOSE, game.getDefaultCloseOperation());
      // Subtracting the insets shows the 500×500 size is the client area, with the frame's borders
      // added around it.
      assertEquals(500, game.getWidth() - game.insets.left - game.insets.right);
      assertEquals(500, game.getHeight() - game.insets.top - game.insets.bottom);
      assertEquals(500, game.backBuffer.getWidth());
      assertEquals(500, game.backBuffer.getHeight());
   }
   
   @Test
   public void instructionsCountDown() {
      game.intialize();
      game.drawInstructions();
      game.drawInstructions();
      // Each call lowers countdown by one, so two calls leave it at 8.
      assertEquals(8, game.countdown);
      assertEquals(Color.BLACK.getRGB(), game.backBuffer.getRGB(0, 0));
      assertTrue(painted(Color.GREEN, 185, 238, 100, 14));
   }
   
   @Test
   public void arrowKeysSteerTheBall() {
      game.intialize();
      // Each row holds a key, the expected x change and the expected y change for one update while
      // that key is held. Right and left move 5 and still fall 7, up rises 15, and space only
      // falls 7.
      int[][] moves = {{KeyEvent.VK_RIGHT, 5, 7}, {KeyEvent.VK_LEFT, -5, 7}, {KeyEvent.VK_UP, 0, -15}, {KeyEvent.VK_SPACE, 0, 7}};
      for(int[] move : moves) {
         int x = game.xRigidBody, y = game.yRigidBody;
         key(KeyEvent.KEY_PRESSED, move[0]);
         game.update();
         assertEquals(x + move[1], game.xRigidBody);
         assertEquals(y + move[2], game.yRigidBody);
         key(KeyEvent.KEY_RELEASED, move[0]);
         game.update();
         assertEquals(x + move[1], game.xRigidBody);
         // After release, x stays put and the next update drops the ball another 7.
         assertEquals(y + move[2] + 7, game.yRigidBody);
      }
   }
   
   @Test
   public void blocksScrollLeftAndComeBack() {
      game.intialize();
      game.draw();
      assertEquals(493, game.xBlockRigidBody);
      // At -123 the block moves to -130 and stays on screen. The following draw respawns it at
      // 500, adds one to count, and picks a random y and size.
      game.xBlockRigidBody = -123;
      game.draw();
      assertEquals(-130, game.xBlockRigidBody);
      assertEquals(1, game.count);
      game.draw();
      assertEquals(500, game.xBlockRigidBody);
      assertEquals(2, game.count);
      assertTrue(game.yBlockRigidBody >= 0 && game.yBlockRigidBody < 450);
      assertTrue(game.xRandomSize >= 0 && game.xRandomSize < 100);
      assertTrue(game.yRandomSize >= 0 && game.yRandomSize < 100);
   }
   
   @Test
   public void landingOnABlockScores() {
      game.intialize();
      game.xBlockRigidBody = 100;
      game.yBlockRigidBody = 300;
      // The misses are x 99 (left of the block), x 150 (past its right edge) and y 254 (too high).
      // None of them moves the ball or changes count or score.
      int[][] misses = {{99, 300}, {150, 300}, {100, 254}};
      for(int[] ball : misses) {
         game.xRigidBody = ball[0];
         game.yRigidBody = ball[1];
         game.drawLand();
         assertEquals(ball[1], game.yRigidBody);
         assertEquals(1, game.count);
         assertEquals(0, game.score);
      }
      // With count 2, a landing at y 300 or 255 snaps the ball to 270, clears count and adds a
      // point, so two landings give a score of 2.
      for(int y : new int[] {300, 255}) {
         game.xRigidBody = 149;
         game.yRigidBody = y;
         game.count = 2;
         game.drawLand();
         assertEquals(270, game.yRigidBody);
         assertEquals(0, game.count);
      }
      assertEquals(2, game.score);
   }
   
   @Test
   public void losingShowsTheScoreThenStartsOver() throws Exception {
      // Countdown 0 skips the instructions, and x 0 is expected to end the game at once.
      game.countdown = 0;
      game.xRigidBody = 0;
      game.score = 5;
      Thread thread = new Thread(game::run);
      // A daemon thread stops run's endless loop from keeping the JVM alive after the test.
      thread.setDaemon(true);
      thread.start();
      long deadline = System.currentTimeMillis() + 5000;
      while(game.backBuffer == null || !painted(Color.RED, 230, 18, 60, 14)) {
         assertTrue(System.currentTimeMillis() < deadline, "no YOU LOSE screen");
         Thread.sleep(50);
      }
      long lost = System.currentTimeMillis();
      // The restart is detected when countdown comes back to 9. It must happen within 16 s of the
      // lose screen but no sooner than 10 s, with the score cleared and the ball reset to (100,
      // 250).
      while(game.countdown != 9) {
         assertTrue(System.currentTimeMillis() < lost + 16000, "no new game");
         Thread.sleep(50);
      }
      assertTrue(System.currentTimeMillis() - lost >= 10000);
      assertEquals(0, game.score);
      assertEquals(100, game.xRigidBody);
      assertEquals(250, game.yRigidBody);
   }
}
