/*
 * Abstract base window holding the shared game state (running flag, frame rate, 500×500 drawable
 * size, insets, back buffer, key input) for subclasses to run.
 */
import java.awt.Insets;
import java.awt.image.BufferedImage;
import javax.swing.JFrame;

public abstract class GameEngine extends JFrame
{
   boolean isRunning = true;
   int fps = 30;
   int windowWidth = 500, windowHeight = 500;
   
   Insets insets;
   BufferedImage backBuffer;
   InputHandler input;
   
   public abstract void run();
   
   public abstract void intialize();
   
   public abstract void update();
   
   public abstract void draw();
}
