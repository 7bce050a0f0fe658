/*
 * Drives FrameLookup through its buttons over a two-row model that records which of refresh, save
 * and delete the frame calls. A click that opens a modal dialog is posted with invokeLater,
 * because the dialog blocks the event thread until SwingSupport.answer closes it. An empty
 * invokeAndWait then waits for the rest of that click's work before the rows and the recorded
 * calls are checked.
 */
package cc.peltevik;

import static cc.peltevik.SwingSupport.answer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class FrameLookupTest {

  /** A caller's model: two colours, and a note of what the frame asked it to do. */
  static class Colours extends ModelLookup {
    /**
     * Each call appends its name and a space, so a test compares the whole sequence as one string.
     */
    String calls = "";

    Colours() {
      modelTitle = "Colours";
      populateCol();
      populate();
    }

    public void populate() {
      addRow(new Object[] {"1", "Red"});
      addRow(new Object[] {"2", "Green"});
    }

    public void refresh() {
      calls += "refresh ";
    }

    public void save() {
      calls += "save ";
    }

    public void delete(int row) {
      calls += "delete " + row + " ";
    }
  }

  private final Colours colours = new Colours();
  private final FrameLookup frame = new FrameLookup(colours);

  @Test
  public void newPutsARowAtTheTopAndCancelTakesItAway() throws Exception {
    SwingUtilities.invokeLater(frame.buttonNew::doClick);
    assertEquals("Please enter your description", answer("Blue"));
    SwingUtilities.invokeAndWait(() -> { });
    assertEquals("[NEW, Blue]", colours.getDataVector().get(0).toString());
    assertEquals("save ", colours.calls);

    // Cancelling the prompt adds nothing: the count stays at three, the two rows plus Blue, and
    // save is not called again.
    SwingUtilities.invokeLater(frame.buttonNew::doClick);
    answer(null);
    SwingUtilities.invokeAndWait(() -> { });
    assertEquals(3, colours.getRowCount());
    assertEquals("save ", colours.calls);
  }

  @Test
  public void editDeleteAndRefreshWorkOnTheSelectedRow() throws Exception {
    // Row 1 is Green. The calls show a save after the edit and another after delete 1. Row 1 still
    // reads [2, Blue] because this model's delete only records the call.
    frame.table.setRowSelectionInterval(1, 1);
    SwingUtilities.invokeLater(frame.buttonEdit::doClick);
    answer("Blue");
    SwingUtilities.invokeAndWait(frame.buttonDelete::doClick);
    SwingUtilities.invokeAndWait(frame.buttonRefresh::doClick);
    assertEquals("[2, Blue]", colours.getDataVector().get(1).toString());
    assertEquals("save delete 1 save refresh ", colours.calls);
  }

  @Test
  public void noSelectedRowWarns() throws Exception {
    SwingUtilities.invokeLater(frame.buttonDelete::doClick);
    assertEquals("Please select the record you wish to delete from the grid.", answer(null));
    SwingUtilities.invokeLater(frame.buttonEdit::doClick);
    assertEquals("Please select the record you wish to edit from the grid.", answer(null));
    assertEquals("", colours.calls);
  }

  @Test
  public void theTableDrawsStripedRowsAndTheWholeDescription() {
    // prepareRenderer sets the renderer up for that cell as painting would: row 0 comes out white,
    // row 1 light grey, and the description cell is a JTextField holding the full text.
    Component first = frame.table.prepareRenderer(frame.table.getCellRenderer(0, 0), 0, 0);
    Component second = frame.table.prepareRenderer(frame.table.getCellRenderer(1, 1), 1, 1);
    assertTrue(frame.table.getCellRenderer(0, 0) instanceof FrameLookupTableRenderer);
    assertEquals(Color.white, first.getBackground());
    assertEquals(Color.lightGray, second.getBackground());
    assertEquals("Green", ((JTextField) second).getText());
  }
}
