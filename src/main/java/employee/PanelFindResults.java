package employee;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * The "Names" tab of PanelEmployee: one row a person found, one column a field of
 * PanelEmployee.LDAPString's select list, in that order.
 */
public class PanelFindResults extends JPanel {

  BorderLayout borderLayout1 = new BorderLayout();
  JScrollPane scrollTable = new JScrollPane();
  /**
   * Starts with no rows. The headers stay in the order of the select list, since each column holds
   * the field at its position.
   */
  DefaultTableModel tableModel = new DefaultTableModel(new Object[] {"Name", "Phone", "Mobile",
      "Pager", "Email", "Office", "Title", "Department", "City", "Fax", "Manager", "AdsPath"}, 0) {
    // The list is read only, so that a double-click on a row reaches the table and opens the
    // person's details instead of a cell editor.
    public boolean isCellEditable(int row, int column) {
      return false;
    }
  };
  JTable table = new JTable(tableModel);

  public PanelFindResults() {
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    this.setLayout(borderLayout1);
    this.add(scrollTable, BorderLayout.CENTER);
    // Inside a scroll pane's viewport, the table puts its column headers in the pane's header when
    // it is shown.
    scrollTable.getViewport().add(table, null);
  }
}
