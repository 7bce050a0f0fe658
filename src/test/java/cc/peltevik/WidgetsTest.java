/*
 * Tests the icon GifCellRenderer chooses for a value, and how ClassEmailNumber checks an address
 * when focus leaves the field.
 */
package cc.peltevik;

import static cc.peltevik.SwingSupport.answer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class WidgetsTest {

  @Test
  public void aNullValueShowsTheCrossAndAnyOtherTheTick() {
    GifCellRenderer renderer = new GifCellRenderer();
    // The text null gives the cross icon, and any other value, here a date, gives the tick. The
    // icons are told apart by the file name that ends their description.
    renderer.getTableCellRendererComponent(null, "null", false, false, 0, 0);
    assertTrue(((ImageIcon) renderer.getIcon()).getDescription().endsWith("/cross_red.gif"));
    renderer.getTableCellRendererComponent(null, "2026-01-31", false, false, 0, 0);
    assertTrue(((ImageIcon) renderer.getIcon()).getDescription().endsWith("/tick_red.gif"));
  }

  @Test
  public void aBadEmailAddressIsWarnedOfAndCleared() throws Exception {
    ClassEmailNumber field = new ClassEmailNumber();
    for (String bad : new String[] {"ann.example.com", "ann@example", "a@b.cd"}) {
      field.setText(bad);
      // Posted with invokeLater because the warning is a modal dialog that answer must close.
      SwingUtilities.invokeLater(() -> leave(field));
      assertEquals("Please enter a valid email address.", answer(null));
      SwingUtilities.invokeAndWait(() -> { });
      assertEquals("", field.getText());
    }
    field.setText("ann@example.com");
    SwingUtilities.invokeAndWait(() -> leave(field));
    assertEquals("ann@example.com", field.getText());
  }

  /**
   * Calls each focus listener directly, as no real focus change happens here.
   */
  private static void leave(ClassEmailNumber field) {
    for (FocusListener listener : field.getFocusListeners()) {
      listener.focusLost(new FocusEvent(field, FocusEvent.FOCUS_LOST));
    }
  }
}
