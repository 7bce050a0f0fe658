/*
 * Tests how RecordSet reads the server's XML rows into Row objects, and the lists, combo-box model
 * and count built from them. Also tests the selection helpers of PanelsComboBoxModel.
 */
package cc.peltevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import javax.swing.JComboBox;

import org.junit.Test;

public class RecordSetTest {

  /** Rows as the server writes them: a newrow marker and a line break before each. */
  static InputStream rows(String... values) {
    StringBuilder xml = new StringBuilder("<rs><FieldCount>3</FieldCount><Field>id</Field>"
        + "<Field>name</Field><Field>phone</Field>");
    for (int i = 0; i < values.length; i++) {
      // With three fields declared, values 0, 3 and 6 each start a row, so nine values make three
      // rows.
      xml.append(i % 3 == 0 ? "<newrow></newrow>\n" : "").append("<v>").append(values[i]).append("</v>");
    }
    return new ByteArrayInputStream(xml.append("</rs>").toString().getBytes(StandardCharsets.UTF_8));
  }

  @Test
  public void aStreamGivesRowsLinesModelAndCount() {
    // Values are URL-encoded as the server sends them: + reads back as a space, %2B as + and %25
    // as %.
    RecordSet recordSet = new RecordSet(rows("1", "Ann+Lee", "%2B44+20+7946+0000",
        "2", "Bob", "100%25", "3", "Cid", "null"));
    recordSet.populateData();
    assertEquals(3, recordSet.rowCount);
    // A Row prints its name field, getRowVector gives all three fields, and getVector appends the
    // id to each name.
    assertEquals("[Ann Lee, Bob, Cid]", recordSet.getData().toString());
    assertEquals("+44 20 7946 0000", ((Row) recordSet.getData().get(0)).fieldValue[2]);
    assertEquals("[2, Bob, 100%]", ((Row) recordSet.getData().get(1)).getRowVector().toString());
    assertEquals("[Ann Lee id:1, Bob id:2, Cid id:3]", recordSet.getVector().toString());
    assertEquals(3, recordSet.getModel().getSize());
    assertSame(recordSet.getData().get(2), recordSet.getModel().getElementAt(2));
    assertEquals(recordSet.getData().get(0), new JComboBox<>(recordSet.getModel()).getSelectedItem());
  }

  @Test
  public void aLongValueHandedOverInPartsStaysOneField() {
    // Seven characters plus ten thousand two-character pairs make a 20007-character name, long
    // enough to reach the parser in parts. Those parts must come back as one field, and the next
    // row must be unaffected.
    String name = "Ann+Lee" + "+x".repeat(10000);
    RecordSet recordSet = new RecordSet(rows("1", name, "%2B44", "2", "Bob", "b"));
    recordSet.populateData();
    assertEquals(name.replace('+', ' '), recordSet.getData().get(0).toString());
    assertEquals("[2, Bob, b]", ((Row) recordSet.getData().get(1)).getRowVector().toString());
  }

  @Test
  public void noStreamIsAConnectionError() {
    RecordSet recordSet = new RecordSet(null);
    recordSet.populateData();
    assertEquals("Connection Error", recordSet.toString());
    assertEquals(0, recordSet.getData().size());
  }

  @Test
  public void theComboBoxSelectsARowByIdOrByText() {
    PanelsComboBoxModel people = new PanelsComboBoxModel(rows("1", "Ann", "a", "2", "Bob", "b", "3", "Cid", "c"));
    JComboBox<?> box = new JComboBox<>(people.getModel());
    assertEquals(3, people.getVector().size());
    // setComboValue matches on the id column and setComboValueString on the shown text. An unknown
    // id, 9, leaves nothing selected.
    PanelsComboBoxModel.setComboValue(box, "2");
    assertEquals("Bob", box.getSelectedItem().toString());
    PanelsComboBoxModel.setComboValueString(box, "Cid");
    assertEquals(2, box.getSelectedIndex());
    PanelsComboBoxModel.setComboValue(box, "9");
    assertEquals(-1, box.getSelectedIndex());
  }
}
