/*
 * Keeps the set of currently held keys by listening to a component's key events and adding or
 * removing key codes on press and release. Callers poll isKeyDown instead of handling events
 * themselves.
 */
import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class InputHandler implements KeyListener
{
   /**
    * A concurrent set lets the event thread write key codes while another thread reads them
    * without locking.
    */
   Set<Integer> keysDown = ConcurrentHashMap.newKeySet();
   
   public InputHandler(Component component) {
      component.addKeyListener(this);
   }
   
   public boolean isKeyDown(int keyCode) {
      return keysDown.contains(keyCode);
   }
   
   @Override
   public void keyPressed(KeyEvent e) {
      keysDown.add(e.getKeyCode());
   }
   
   @Override
   public void keyReleased(KeyEvent e) {
      keysDown.remove(e.getKeyCode());
   }
   
   @Override
   public void keyTyped(KeyEvent e) {
   }
}
