/*
 * Lays out the find form as a grid of label and text field pairs, two pairs to a row over four
 * rows, eight searchable fields in all. The text fields are package-visible, so code in the
 * employee package, the tests among it, reads and sets their text directly. The tests show
 * PanelEmployee building its query from that text.
 */
package employee;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The search form at the top of PanelEmployee: a text field for each searchable field, each with
 * its label.
 */
public class PanelFind extends JPanel {

  GridBagLayout gridBagLayout1 = new GridBagLayout();
  JLabel labelFirstName = new JLabel();
  JTextField txtFirstName = new JTextField();
  JLabel labelLastName = new JLabel();
  JTextField txtLastName = new JTextField();
  JLabel labelEmail = new JLabel();
  JTextField txtEmail = new JTextField();
  JLabel labelCity = new JLabel();
  JTextField txtCity = new JTextField();
  JLabel labelCompany = new JLabel();
  JTextField txtCompany = new JTextField();
  JLabel labelDepartment = new JLabel();
  JTextField txtDepartment = new JTextField();
  JLabel labelOffice = new JLabel();
  JTextField txtOffice = new JTextField();
  JLabel labelTitle = new JLabel();
  JTextField txtTitle = new JTextField();

  public PanelFind() {
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * The layout goes in before any add, so gridBagLayout1 uses the GridBagConstraints that addField
   * passes.
   */
  private void jbInit() throws Exception {
    this.setLayout(gridBagLayout1);
    labelFirstName.setText("First Name");
    labelLastName.setText("Last Name");
    labelEmail.setText("Email");
    labelCity.setText("City");
    labelCompany.setText("Company");
    labelDepartment.setText("Department");
    labelOffice.setText("Office");
    labelTitle.setText("Title");
    // Two label and field pairs a row; only the field columns take extra width.
    addField(labelFirstName, txtFirstName, 0, 0);
    addField(labelLastName, txtLastName, 2, 0);
    addField(labelEmail, txtEmail, 0, 1);
    addField(labelCity, txtCity, 2, 1);
    addField(labelCompany, txtCompany, 0, 2);
    addField(labelDepartment, txtDepartment, 2, 2);
    addField(labelOffice, txtOffice, 0, 3);
    addField(labelTitle, txtTitle, 2, 3);
  }

  /**
   * The label takes the given column and its field the next one, so columns 0 and 2 fill columns
   * 0-1 and 2-3. Labels weigh 0.0 and fields 0.5, so the two field columns share any extra width
   * evenly. An ipadx of 15 makes each field 15 pixels wider than its minimum.
   */
  private void addField(JLabel label, JTextField field, int column, int row) {
    this.add(label, new GridBagConstraints(column, row, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 5, 2, 5), 0, 0));
    this.add(field, new GridBagConstraints(column + 1, row, 1, 1, 0.5, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 5, 2, 5), 15, 0));
  }
}
