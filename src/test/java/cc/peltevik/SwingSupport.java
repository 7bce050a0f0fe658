package cc.peltevik;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.function.Predicate;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/** Finds the components that the tests drive, and answers the program's dialogs. */
public class SwingSupport {

  /** The first showing component of that type that passes the test, waiting up to 10 seconds. */
  public static <T extends Component> T find(Class<T> type, Predicate<T> test) throws Exception {
    // 200 tries 50 ms apart make the 10 seconds; windows not yet showing are skipped.
    for (int i = 0; i < 200; i++) {
      for (Window w : Window.getWindows()) {
        T found = w.isShowing() ? find(w, type, test) : null;
        if (found != null) {
          return found;
        }
      }
      Thread.sleep(50);
    }
    throw new AssertionError("no " + type.getSimpleName() + " on screen");
  }

  public static <T extends Component> T find(Component c, Class<T> type, Predicate<T> test) {
    // The component itself is tried before its children, so the first match in depth-first order
    // wins.
    if (type.isInstance(c) && test.test(type.cast(c))) {
      return type.cast(c);
    }
    if (c instanceof Container) {
      for (Component child : ((Container) c).getComponents()) {
        T found = find(child, type, test);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  /**
   * Answers the dialog on screen: OK with input typed in (input dialogs), Cancel where input is
   * null, OK for a message. Returns the dialog's message.
   */
  public static String answer(String input) throws Exception {
    JOptionPane pane = find(JOptionPane.class, p -> true);
    SwingUtilities.invokeAndWait(() -> {
      if (input != null) {
        // The input is set before the value, since setting the value closes the dialog and the
        // input dialog then reads what was typed.
        pane.setInputValue(input);
      }
      boolean cancel = input == null && pane.getWantsInput();
      pane.setValue(cancel ? JOptionPane.CANCEL_OPTION : JOptionPane.OK_OPTION);
    });
    return pane.getMessage().toString();
  }
}
