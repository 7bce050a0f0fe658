/*
 * Builds the employee search panel: a form of search fields on top, a tabbed pane whose first tab
 * lists the rows found, and a row of buttons. Pressing Find, or Enter in any field, turns the
 * filled fields into a query. The query runs on a background thread through Select and RecordSet,
 * and the results table is filled on the event thread. The record set kept from the last search is
 * indexed by the table's selected row to open detail tabs or the organization chart, so table rows
 * and record-set rows must stay in the same order. Tab 0 holds the results, and detail tabs are
 * added after it.
 */
package employee;

import cc.peltevik.RecordSet;
import cc.peltevik.Row;
import cc.peltevik.Select;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.net.URL;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

/** This Class build a new panel for the Applet **/
public class PanelEmployee extends JPanel implements ActionListener {

    /**
     * Column list shared by both query builders. cn comes first, so a row's first field holds it,
     * which showDetail compares against tab titles, and results are ordered by it.
     */
    public static final String LDAPString="select cn,telephonenumber,mobile,pager,mail,physicalDeliveryOfficeName,title,department,l,facsimileTelephoneNumber,manager,AdsPath from employee ";
    /**
     * Appended after each typed value, so with like a condition matches values that begin with the
     * text: Ann becomes 'Ann%'.
     */
    public static final String ldapWild = "%";

    private BorderLayout layout = new BorderLayout();

    private PanelFind findPanel = new PanelFind();
    private PanelFindResults resultsPanel = new PanelFindResults();

    private JPanel buttonPanel = new JPanel();
    private JButton findButton = new JButton(" Find   ");
    private JButton detailButton = new JButton(" Detail ");
    /**
     * Host applet, used to open the spreadsheet in the browser and passed on to detail and
     * organization views.
     */
    private JApplet applet;
    JButton buttonExcel = new JButton(" Excel  ");

    private String sqlText;

    /**
     * Result of the latest completed search; replaced on the event thread in the same step that
     * refills the table, so their row indexes line up.
     */
    private RecordSet recordSet;
    private FrameDetail detailFrame;

    /**
     * Runs for the Find button and for Enter in any search field. Tab 0 is selected first so the
     * results are visible when they arrive.
     */
    public void actionPerformed(ActionEvent e) {

        tabSearch.setSelectedIndex(0);
        // The query runs on a thread of its own, so that the applet answers while it waits; the
        // rows found are shown on the event thread.
        new Thread(new Runnable() {

            public void run() {
                String auxSql = buildStringSQL();

                // A null query means no field was filled; the builder has already warned the user,
                // so the thread simply ends.
                if (auxSql == null) {
                    return;
                }
                try {
                    final RecordSet found = new RecordSet(new Select(auxSql,
                            AppletEmployee.codeBase).getSelectInputStream());
                    // populateData runs here, off the event thread, so any waiting it does blocks
                    // only this thread.
                    found.populateData();
                    final Vector v = found.getData();
                    SwingUtilities.invokeLater(new Runnable() {

                        public void run() {
                            // recordSet is replaced only here, together with the table rows, so
                            // the two always come from the same search.
                            recordSet = found;
                            Row r = null;
                            // Old rows are dropped straight from the model's vector; the single
                            // fireTableDataChanged after the loop tells the table about both the
                            // removal and the new rows.
                            resultsPanel.tableModel.getDataVector().removeAllElements();

                            for (int i = 0; i < v.size(); i++) {
                                r = (Row) v.elementAt(i);
                                resultsPanel.tableModel.addRow(r.getRowVector());
                            }
                            resultsPanel.tableModel.fireTableDataChanged();
                        }
                    });

                } catch (Exception ex) {
                    // Any failure in building, querying or reading ends this search with an error
                    // dialog, and the table keeps the previous results.
                    ex.printStackTrace();
                    JOptionPane.showMessageDialog(null, ex.toString(), "Error",
                            JOptionPane.ERROR_MESSAGE);
                }
            }
        }).start();

    }

    /**
     * Same clause building as buildStringSQL, but with = instead of like; the wildcard is still
     * appended to each value.
     */
    public String buildStringLDAP() {

        String auxSql = LDAPString;
        if (!findPanel.txtEmail.getText().equals("")) {
            // Email is checked first, so no where clause exists yet and it always opens the
            // clause.
            if (auxSql.indexOf("where") == -1) {
                auxSql += " where mail = \'" + findPanel.txtEmail.getText().replace("'", "''") +
                        ldapWild + "\'";
            }
        }

        if (!findPanel.txtFirstName.getText().equals("")) {
            if (auxSql.indexOf("where") == -1) {
                auxSql = auxSql + " where givenname=\'" +
														findPanel.txtFirstName.getText().replace("'", "''") + ldapWild + "\'";
            } else {
                auxSql = auxSql + " and givenname=\'" +
														findPanel.txtFirstName.getText().replace("'", "''") + ldapWild + "\'";
            }
        }
        if (!findPanel.txtLastName.getText().equals("")) {
            if (auxSql.indexOf("where") == -1) {
                auxSql = auxSql + " where sn = \'" +
														findPanel.txtLastName.getText().replace("'", "''") + ldapWild + "\'";
            } else {
                auxSql = auxSql + " and sn = \'" +
														findPanel.txtLastName.getText().replace("'", "''") + ldapWild + "\'";
            }
        }
        if (!findPanel.txtCity.getText().equals("")) {
            if (auxSql.indexOf("where") == -1) {
                auxSql = auxSql + " where l = \'" +
														findPanel.txtCity.getText().replace("'", "''") + ldapWild + "\'";
            } else {
                auxSql = auxSql + " and l = \'" +
														findPanel.txtCity.getText().replace("'", "''") + ldapWild + "\'";
            }
        }
        if (!findPanel.txtCompany.getText().equals("")) {
            if (auxSql.indexOf("where") == -1) {
                auxSql = auxSql + " where company = \'" +
														findPanel.txtCompany.getText().replace("'", "''") + ldapWild + "\'";
            } else {
                auxSql = auxSql + " and company = \'" +
														findPanel.txtCompany.getText().replace("'", "''") + ldapWild + "\'";
            }
        }

        if (!findPanel.txtDepartment.getText().equals("")) {
            if (auxSql.indexOf("where") == -1) {
                auxSql = auxSql + " where department = \'" +
														findPanel.txtDepartment.getText().replace("'", "''") + ldapWild + "\'";
            } else {
                auxSql = auxSql + " and department = \'" +
														findPanel.txtDepartment.getText().replace("'", "''") + ldapWild + "\'";
            }
        }

        if (!findPanel.txtOffice.getText().equals("")) {
            if (auxSql.indexOf("where") == -1) {
                auxSql = auxSql + " where physicalDeliveryOfficeName = \'" +
														findPanel.txtOffice.getText().replace("'", "''") + ldapWild + "\'";
            } else {
                auxSql = auxSql + " and physicalDeliveryOfficeName = \'" +
														findPanel.txtOffice.getText().replace("'", "''") + ldapWild + "\'";
            }
        }

        if (!findPanel.txtTitle.getText().equals("")) {
            if (auxSql.indexOf("where") == -1) {
                auxSql = auxSql + " where title = \'" +
														findPanel.txtTitle.getText().replace("'", "''") + ldapWild + "\'";
            } else {
                auxSql = auxSql + " and title = \'" +
														findPanel.txtTitle.getText().replace("'", "''") + ldapWild + "\'";
            }
        }

        // No filled field means no where clause: the user is warned and null is returned.
        if (auxSql.indexOf("where") == -1) {
            JOptionPane.showMessageDialog(null,
                    "Please enter the search information in one or more fields",
                    "Find Names", JOptionPane.WARNING_MESSAGE);
            return null;
        } else {
            auxSql += " order by cn";
        }

        return auxSql;
    }

    /**
     * Builds the query from the filled search fields in a fixed order: email, first name, last
     * name, city, company, department, office, title. The first filled field opens the where
     * clause, and each later one is joined with and. Single quotes are doubled so a typed quote
     * stays part of the literal. First name Ann and city O'Hara give ... where givenname like
     * 'Ann%' and l like 'O''Hara%' order by cn. Returns null, after a warning dialog, when every
     * field is empty.
     */
    public String buildStringSQL() {

        String auxSql = LDAPString;
        if (!findPanel.txtEmail.getText().equals("")) {
            if (auxSql.indexOf("where") == -1) {
                auxSql += " where mail like \'" + findPanel.txtEmail.getText().replace("'", "''") +
                        ldapWild + "\'";
            }
        }
        if (!findPanel.txtFirstName.getText().equals("")) {
            // Whether the text built so far contains where decides between opening the clause and
            // adding an and.
            if (auxSql.indexOf("where") == -1) {
                auxSql = auxSql + " where givenname like \'" +
														findPanel.txtFirstName.getText().replace("'", "''") + ldapWild + "\'";
            } else {
                auxSql = auxSql + " and givenname like \'" +
														findPanel.txtFirstName.getText().replace("'", "''") + ldapWild + "\'";
            }
        }
        if (!findPanel.txtLastName.getText().equals("")) {
            if (auxSql.indexOf("where") == -1) {
                auxSql = auxSql + " where sn like \'" +
														findPanel.txtLastName.getText().replace("'", "''") + ldapWild + "\'";
            } else {
                auxSql = auxSql + " and sn like \'" +
														findPanel.txtLastName.getText().replace("'", "''") + ldapWild + "\'";
            }
        }
        if (!findPanel.txtCity.getText().equals("")) {
            if (auxSql.indexOf("where") == -1) {
                auxSql = auxSql + " where l like \'" +
														findPanel.txtCity.getText().replace("'", "''") + ldapWild + "\'";
            } else {
                auxSql = auxSql + " and l like \'" +
														findPanel.txtCity.getText().replace("'", "''") + ldapWild + "\'";
            }
        }
        if (!findPanel.txtCompany.getText().equals("")) {
            if (auxSql.indexOf("where") == -1) {
                auxSql = auxSql + " where company like \'" +
														findPanel.txtCompany.getText().replace("'", "''") + ldapWild + "\'";
            } else {
                auxSql = auxSql + " and company like \'" +
														findPanel.txtCompany.getText().replace("'", "''") + ldapWild + "\'";
            }
        }

        if (!findPanel.txtDepartment.getText().equals("")) {
            if (auxSql.indexOf("where") == -1) {
                auxSql = auxSql + " where department like \'" +
														findPanel.txtDepartment.getText().replace("'", "''") + ldapWild + "\'";
            } else {
                auxSql = auxSql + " and department like \'" +
														findPanel.txtDepartment.getText().replace("'", "''") + ldapWild + "\'";
            }
        }

        if (!findPanel.txtOffice.getText().equals("")) {
            if (auxSql.indexOf("where") == -1) {
                auxSql = auxSql + " where physicalDeliveryOfficeName like \'" +
														findPanel.txtOffice.getText().replace("'", "''") + ldapWild + "\'";
            } else {
                auxSql = auxSql + " and physicalDeliveryOfficeName like \'" +
														findPanel.txtOffice.getText().replace("'", "''") + ldapWild + "\'";
            }
        }

        if (!findPanel.txtTitle.getText().equals("")) {
            if (auxSql.indexOf("where") == -1) {
                auxSql = auxSql + " where title like \'" +
														findPanel.txtTitle.getText().replace("'", "''") + ldapWild + "\'";
            } else {
                auxSql = auxSql + " and title like \'" +
														findPanel.txtTitle.getText().replace("'", "''") + ldapWild + "\'";
            }
        }

        // The query is left unsent when no condition was added.
        if (auxSql.indexOf("where") == -1) {
            JOptionPane.showMessageDialog(null,
                    "Please enter the search information in one or more fields",
                    "Find Names", JOptionPane.WARNING_MESSAGE);
            return null;
        } else {
            // Ordering by cn is added only when some condition exists.
            auxSql += " order by cn";
        }

        return auxSql;
    }

    /**
     * Failures while building the interface are only printed, leaving the panel partly assembled.
     */
    public PanelEmployee(JApplet a) {
        applet = a;
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The fields declared below this method are already set, because instance initializers run
     * before the constructor body calls jbInit.
     */
    private void jbInit() throws Exception {
        this.setLayout(layout);

        findButton.setIcon(new ImageIcon(
                PanelEmployee.class.getResource("images/find16.gif")));
        detailButton.setToolTipText("Detail");
        detailButton.setIcon(new ImageIcon(
                PanelEmployee.class.getResource("images/open16.gif")));
        buttonExcel.setToolTipText("Excel");
        buttonExcel.setIcon(new ImageIcon(
                PanelEmployee.class.getResource("images/excel.gif")));
        this.setBorder(BorderFactory.createRaisedBevelBorder());
        menuItemRemoveTab.setText("Remove");
        menuItemRemoveTab.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                menuItemRemoveTab_actionPerformed(e);
            }
        });
        buttonClear.setToolTipText("Clear");
        buttonClear.setIcon(new ImageIcon(
                PanelEmployee.class.getResource("images/delete16.gif")));
        buttonClear.setText(" Clear  ");
        buttonClear.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                buttonClear_actionPerformed(e);
            }
        });
        // Clicks on the tabs reach tabSearch_mouseClicked through this listener, which decides
        // whether to show the remove popup.
        tabSearch.addMouseListener(new TabMouseListener(this));
        buttonOrganizationChart.setIcon(new ImageIcon(
                PanelEmployee.class.getResource("images/tileVertical16.gif")));
        buttonOrganizationChart.setText("Organization Tree");
        buttonOrganizationChart.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                buttonOrganizationChart_actionPerformed(e);
            }
        });
        buttonPanel.add(findButton);
        buttonPanel.add(detailButton);
        buttonPanel.add(buttonClear, null);
        buttonPanel.add(buttonOrganizationChart, null);
        buttonPanel.add(buttonExcel);

        this.add(findPanel, BorderLayout.NORTH);
        this.add(tabSearch, BorderLayout.CENTER);
        // The results tab is added first, at index 0; the clear, remove and popup code all treat
        // index 0 as that tab.
        tabSearch.add(resultsPanel, "Names");

        // The panel itself handles Find and Enter in each search field, and all of them start the
        // same search.
        findButton.addActionListener(this);
        findPanel.txtEmail.addActionListener(this);
        findPanel.txtCity.addActionListener(this);
        findPanel.txtCompany.addActionListener(this);
        findPanel.txtDepartment.addActionListener(this);
        findPanel.txtFirstName.addActionListener(this);
        findPanel.txtLastName.addActionListener(this);
        findPanel.txtOffice.addActionListener(this);
        findPanel.txtTitle.addActionListener(this);

        findButton.setMnemonic('F');
        findButton.setToolTipText("Find Employee");
        detailButton.setMnemonic('D');
        detailButton.setToolTipText("Open Detail Form");
        buttonExcel.setMnemonic('E');
        findButton.setToolTipText("Find");

						detailButton.addActionListener(new ActionListener() {

								public void actionPerformed(ActionEvent e) {
										showDetail();
								}
						});

        resultsPanel.table.setGridColor(Color.green);
        // A double click or Enter on a result row opens its detail, through the two listener
        // classes.
        resultsPanel.table.addMouseListener(new ResultsMouseListener(this));
        resultsPanel.table.addKeyListener(new ResultsKeyListener(this));
        buttonExcel.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                try {
                    // Opens the spreadsheet from the applet's code base in a new browser window; a
                    // malformed URL or any other failure is shown as an error dialog.
                    applet.getAppletContext().showDocument(new URL(AppletEmployee.codeBase + "/phonelist.xls"), "_blank");
                } catch (Exception ex) {
                    JOptionPane.showMessageDialog(null, ex.toString(), "Error",
                            JOptionPane.ERROR_MESSAGE);
                }
            }
        });
        this.add(buttonPanel, BorderLayout.SOUTH);
        popupTab.add(menuItemRemoveTab);

    }
    JTabbedPane tabSearch = new JTabbedPane();
    JPopupMenu popupTab = new JPopupMenu();
    JMenuItem menuItemRemoveTab = new JMenuItem();
    JButton buttonClear = new JButton();
    JButton buttonOrganizationChart = new JButton();

    /**
     * Opens the selected row's detail in a tab, or row 0 when nothing is selected. Called from the
     * Detail button, and from double clicks and Enter on the table.
     */
    final synchronized void showDetail() {

        try {
            final int rowNum = (resultsPanel.table.getSelectedRow() == -1) ?
                0 : resultsPanel.table.getSelectedRow();

            // An empty table means there is nothing to open; this also covers the time before the
            // first search, while recordSet is still null.
            if (resultsPanel.tableModel.getDataVector().size() == 0) {
                return;
            }

            // The table row index is used directly on the record set's data, which works because
            // both were filled from the same vector in the same order.
            Vector v = recordSet.getData();
            Row r = (Row) v.elementAt(rowNum);

            //Evaluate if exists another Tab with the same Title
            //if so we set that tab
            for (int i = 0; i < tabSearch.getTabCount(); i++) {
                // fieldValue[0] is the first selected column, cn; a tab with that title is
                // selected instead of opening a second one.
                if (tabSearch.getTitleAt(i).equals(r.fieldValue[0])) {
                    tabSearch.setSelectedIndex(i);
                    return;
                }
            }

            // FrameDetail's content pane becomes the new tab, titled from its name field; the tab
            // is then selected and the layout redone.
            detailFrame = new FrameDetail(applet, r);

            tabSearch.addTab(detailFrame.txtName.getText(), detailFrame.
                    getContentPane());
            tabSearch.setSelectedIndex(tabSearch.getTabCount() - 1);
            revalidate();

        } catch (Exception e1) {
            JOptionPane.showMessageDialog(null, e1.toString(), "Error",
                    JOptionPane.ERROR_MESSAGE);
        }

    }

    /**
     * Empties the results and removes every detail tab. recordSet stays set, but the detail and
     * chart actions return at once on the empty table.
     */
    void buttonClear_actionPerformed(ActionEvent e) {

						resultsPanel.tableModel.getDataVector().removeAllElements();

						int i=tabSearch.getTabCount();

						// Removes tabs from the end until only the results tab is left: with 3
						// tabs, i goes from 3 to 2 then 1, removing index 2 and then index 1.
						while (tabSearch.getTabCount() > 1) {
										tabSearch.removeTabAt(--i);
						}
						resultsPanel.tableModel.fireTableDataChanged();
						this.revalidate();

    }

    void tabSearch_mouseClicked(MouseEvent e) {

						// The menu shows only for a right click with no other modifier held, and
						// not while the results tab is selected, so that tab cannot be removed.
						if (e.getModifiers() == MouseEvent.BUTTON3_MASK && tabSearch.getSelectedIndex() != 0) { popupTab.show(tabSearch, e.getX(), e.getY());
								}

    }

    /**
     * Removes the selected tab and selects the one before it, so removing tab 2 selects tab 1.
     * Index 0 is refused.
     */
    void menuItemRemoveTab_actionPerformed(ActionEvent e) {
						int selectedIndex = tabSearch.getSelectedIndex();
						if (selectedIndex == 0) {
										return;
						}
						tabSearch.removeTabAt(selectedIndex);
						tabSearch.setSelectedIndex(--selectedIndex);
						this.revalidate();
    }

    /**
     * Picks the row the same way as showDetail and builds an OrganizationPanel from it with the
     * applet; an empty table does nothing.
     */
    void buttonOrganizationChart_actionPerformed(ActionEvent e) {

        try {
            final int rowNum = (resultsPanel.table.getSelectedRow() == -1) ?
                0 : resultsPanel.table.getSelectedRow();

            if (resultsPanel.tableModel.getDataVector().size() == 0) {
                return;
            }

            Vector v = recordSet.getData();
            Row r = (Row) v.elementAt(rowNum);
            new OrganizationPanel(r, applet);
        } catch (Exception e1) {
            JOptionPane.showMessageDialog(null, e1.toString(), "Error",
                    JOptionPane.ERROR_MESSAGE);
        }

    }
}
