/*
 * Runs a side-scrolling game in which the player steers a ball with the arrow keys onto white
 * blocks that slide in from the right. Each frame draws the scene into the back buffer and copies
 * it to the window, checks for a landing, then moves the ball from key input, so every move shows
 * on the next frame. The fields hold the game state that these methods share, and reset() puts
 * them back to their starting values after a loss.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.util.Random;

public class SideScroller extends GameEngine
{
   Graphics graphics;
   Graphics backGraphics;
   
   /**
    * The block starts at the right edge of the window and loses 7 on every frame in draw().
    */
   int xBlockRigidBody = windowWidth;
   int yBlockRigidBody = 300;
   int xRigidBody = 100, yRigidBody = 250;
   /**
    * Counts blocks that scrolled off without a landing; starting at 1 means three missed blocks
    * reach 4 and end the game.
    */
   int count = 1;
   int countdown = 10;
   int timer = 1000;
   int score = 0;
   int xRandomSize = 50, yRandomSize = 50;
   int extraLife = 10;
   
   Font font = new Font("Courier", Font.PLAIN, 12);
   
   public static void main(String[] args) {
      SideScroller s = new SideScroller();
      s.run();
      System.exit(0);
   }
   
   @Override
   public void run() {  
      intialize();
      
      while(isRunning) {
         try {
            // Shows one countdown screen per second; drawInstructions() lowers countdown, so ten
            // screens pass before play starts.
            while(countdown >0) {
               drawInstructions();
               Thread.sleep(timer);
            }
         }
         catch(Exception e) {
         }
         
         long time = System.currentTimeMillis();
         draw();
         drawLand();
         update();
         
         // With the ball starting at x 100 and moving in steps of 5, its x can reach exactly 0.
         if(count == 4 || xRigidBody > windowWidth || yRigidBody > windowHeight || xRigidBody == 0 || yRigidBody < -15) {
            drawDeath();
            sleep(10000);
            isRunning = false;
            reset();
         }
         
         // Sleeps for whatever is left of the frame budget; with a 20 ms budget and 5 ms of work,
         // it sleeps 15 ms.
         time = (1000 / fps) - (System.currentTimeMillis() - time);
         if(time > 0) {
            sleep(time);
         }
      }
      setVisible(false);
   }
   
   @Override
   public void intialize() {
      setTitle("Platform");
      setSize(windowWidth,windowHeight);
      setResizable(false);
      setDefaultCloseOperation(EXIT_ON_CLOSE);
      setVisible(true);
      // The insets are only known once the frame is visible, so the frame is resized afterwards to
      // give a drawing area of windowWidth by windowHeight.
      insets = getInsets();
      setSize(insets.left + windowWidth + insets.right, insets.top + windowHeight + insets.bottom);
      backBuffer = new BufferedImage(windowWidth, windowHeight, BufferedImage.TYPE_INT_RGB);
      input = new InputHandler(this);
   }
  
   public void drawInstructions() {
      Graphics windowGraphics = getGraphics();
      Graphics backGraphics = backBuffer.getGraphics();
      
      backGraphics.setColor(Color.BLACK);
      backGraphics.fillRect(0, 0, windowWidth, windowHeight);
      backGraphics.setFont(font);
      backGraphics.setColor(Color.YELLOW);
      backGraphics.drawString("The longer you last on each platform the more points you receive.", 26, 200);
      backGraphics.setColor(Color.RED);
      backGraphics.drawString("If you miss 3 platforms you lose, watch those edges! (use arrow keys)", 10, 225);
      backGraphics.setColor(Color.GREEN);
      backGraphics.drawString("GAME BEGINS IN " + countdown, 185, 250);
      countdown--;
      
      windowGraphics.drawImage(backBuffer, insets.left, insets.top, this);
      windowGraphics.dispose();
      backGraphics.dispose();
   }
   
   @Override
   public void update() {
      if(input.isKeyDown(KeyEvent.VK_RIGHT)) {
         xRigidBody += 5;
      }
      if(input.isKeyDown(KeyEvent.VK_LEFT)) {
         xRigidBody -= 5;
      }
      
      // Holding up lifts the ball 15 per frame; otherwise it falls 7, so there is always either a
      // climb or a fall.
      if(input.isKeyDown(KeyEvent.VK_UP)) {
         yRigidBody -= 15;
      }
      else {
         yRigidBody += 7;
      }
   }
   @Override
   public void draw() {
      Random yRandom = new Random();
      Random xSizeRandom = new Random();
      Random ySizeRandom = new Random();
      
      graphics = getGraphics();
      backGraphics = backBuffer.getGraphics();
      
      backGraphics.setColor(Color.BLACK);
      backGraphics.fillRect(0, 0, windowWidth, windowHeight);
      
      backGraphics.setColor(Color.RED);
      backGraphics.drawOval(xRigidBody, yRigidBody, 20, 20);
      
      backGraphics.setColor(Color.WHITE);
      backGraphics.fillRect(xBlockRigidBody, yBlockRigidBody, xRandomSize, yRandomSize);
      
      backGraphics.setFont(font);
      backGraphics.setColor(Color.GREEN);
      backGraphics.drawString("SCORE: " + score, 400, 50);
      
      xBlockRigidBody -= 7;
      // Waits until the block is fully off screen, then places a new one at a random y from 0 to
      // 449 with a random width and height from 0 to 99.
      if(xBlockRigidBody < -130) {
         count++;
         xBlockRigidBody = windowWidth;
         yBlockRigidBody = yRandom.nextInt(450);
         xRandomSize = xSizeRandom.nextInt(100);
         yRandomSize = ySizeRandom.nextInt(100);
      }
      
      graphics.drawImage(backBuffer, insets.left, insets.top, this);
      graphics.dispose();
      backGraphics.dispose();
   }
   
   public void drawDeath() {
      Graphics windowGraphics = getGraphics();
      Graphics backGraphics = backBuffer.getGraphics();
      int ringWidth = 20, ringHeight = 20;
      int ringX = 250, ringY = 250;
      int frame = 0;
      
      backGraphics.setColor(Color.BLACK);
      backGraphics.fillRect(0, 0, windowWidth, windowHeight);
      
      // The screen is not cleared inside the loop, so the rings pile up; each one is 10 wider and
      // 5 taller, and the x shift keeps them centred on x 260.
      while(frame < 75) {
         long time = System.currentTimeMillis();
         backGraphics.setColor(Color.BLUE);
         backGraphics.drawOval(ringX, ringY, ringWidth, ringHeight);
         ringWidth += 10;
         ringHeight += 5;
         ringX -= 5;
         ringY -= 2;
         
         backGraphics.setFont(font);
         backGraphics.setColor(Color.RED);
         backGraphics.drawString("YOU LOSE", 230, 30);
         backGraphics.setColor(Color.GREEN);
         backGraphics.drawString("SCORE: " + score, 225, 60);
         backGraphics.setColor(Color.CYAN);
         backGraphics.drawString("A new game will begin shortly", 155, 90);
         
         frame++;
         windowGraphics.drawImage(backBuffer, insets.left, insets.top, this);
         time = (1000 / fps) - (System.currentTimeMillis() - time);
         if(time > 0) {
            sleep(time);
         }
      }
      windowGraphics.dispose();
      backGraphics.dispose();
   }
   
   public void drawLand() {
      // A landing needs the ball's x within the block's width and its y from 45 above the block's
      // top down to the top itself.
      if(xRigidBody >= xBlockRigidBody && xRigidBody < xBlockRigidBody + xRandomSize) {
         if(yRigidBody <= yBlockRigidBody && yRigidBody >= yBlockRigidBody - 45){
            // Sets the ball 30 above the block's top, which keeps it inside the landing band on
            // the next frame even after it falls 7, so score rises on each frame it stays.
            yRigidBody = yBlockRigidBody - 30;
            count = 0;
            score++;
         } 
      }
   }

   public void sleep(long clock) {
      try {
         Thread.sleep(clock);
      }
      catch(Exception e) {
      }
   }
   
   public void reset() {
      xBlockRigidBody = windowWidth;
      xRigidBody = 100;
      yRigidBody = 250;
      count = 1;
      countdown = 10;
      timer = 1000;
      score = 0;
      xRandomSize = 50;
      yRandomSize = 50;
      isRunning = true;
      // run()'s loop goes on with the new game, and shows the ten-step countdown again first.
   }
}
