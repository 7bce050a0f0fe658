/*
 * A window that shows a ModelLookup in a single-selection table, with New, Edit, Refresh, Delete
 * and Close buttons beneath it. The constructor stores the model, and jbInit builds the layout,
 * binds the table to the model and takes the window and label title from the model. Each button
 * hands off to a handler. Each handler that changes data works through the model and then calls
 * its save. The handlers pass the table's selected row index straight to the model, and New always
 * works on row 0, where the model inserts its placeholder.
 */
package cc.peltevik;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.border.MatteBorder;

public class FrameLookup  extends JFrame{
      ModelLookup modelLookup;
      BorderLayout borderLayout1 = new BorderLayout();
      JPanel panelTitle = new JPanel();
      JLabel labelTitle = new JLabel();
      JScrollPane scrollTable = new JScrollPane();
      JTable table = new JTable();
      JPanel panelButton = new JPanel();
      JButton buttonDelete = new JButton();
      BorderLayout borderLayout2 = new BorderLayout();
      Border border1;
      JButton buttonNew = new JButton();
      JButton buttonRefresh = new JButton();
      JButton buttonClose = new JButton();
      GridLayout gridLayout1 = new GridLayout();
      JButton buttonEdit = new JButton();


      /**
       * Sets the field and the table's model together, so the handlers and the table read the same
       * rows.
       */
      public void setModel(ModelLookup newModelLookup) {
            modelLookup = newModelLookup;
            table.setModel(modelLookup);
        }


    /**
     * Centres the frame using its current size before showing or hiding it. If the frame has not
     * been sized yet, its size is 0 by 0 and its top-left corner lands at the screen centre. For
     * example, a 400 by 300 frame on a 1920 by 1080 screen is placed at 760, 390.
     */
    public void setVisible(boolean newValue) {
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension jFrameSize = this.getSize();
		setLocation(
			(screenSize.width / 2) - (jFrameSize.width / 2),
			(screenSize.height / 2) - (jFrameSize.height / 2));
		super.setVisible(newValue);
	}
	/**
	 * jbInit reads the title and columns from the model, so the model must be set first. A null
	 * model or any other setup failure is only printed, which leaves the frame partly built.
	 */
	public FrameLookup(ModelLookup newModelLookup) {
		modelLookup=newModelLookup;
        try {
            jbInit();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }



    private void jbInit() throws Exception {
      border1 = new MatteBorder(null);
      getContentPane().setLayout(borderLayout1);
      labelTitle.setFont(new Font("SansSerif", Font.BOLD, 20));
      labelTitle.setForeground(SystemColor.textHighlight);
      labelTitle.setAlignmentX(CENTER_ALIGNMENT);
      labelTitle.setIconTextGap(20);
      labelTitle.setText("Title");
      panelTitle.setLayout(borderLayout2);
      panelButton.setLayout(gridLayout1);
      buttonDelete.setFont(new Font("Dialog", Font.PLAIN, 11));
      buttonDelete.setMaximumSize(new Dimension(91, 33));
      buttonDelete.setMinimumSize(new Dimension(91, 33));
      buttonDelete.setToolTipText("Delete selected row.");
      // Icons are looked up relative to this class's package. A missing image gives a null URL,
      // which makes the ImageIcon constructor throw and stops the rest of the setup.
      buttonDelete.setIcon(new ImageIcon(FrameLookup.class.getResource("images/delete16.gif")));
      buttonDelete.setText("Delete");
      buttonDelete.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                  buttonDelete_actionPerformed(e);
            }
      });
      setTitle("Title");
      scrollTable.setBorder(null);
      buttonNew.setFont(new Font("Dialog", Font.PLAIN, 11));
      buttonNew.setMaximumSize(new Dimension(91, 33));
      buttonNew.setMinimumSize(new Dimension(91, 33));
      buttonNew.setToolTipText("Add new row.");
      buttonNew.setActionCommand("New");
      buttonNew.setIcon(new ImageIcon(FrameLookup.class.getResource("images/new16.gif")));
      buttonNew.setText("New ");
      buttonNew.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                  buttonNew_actionPerformed(e);
            }
      });
      buttonRefresh.setFont(new Font("Dialog", Font.PLAIN, 11));
      buttonRefresh.setToolTipText("Refresh");
      buttonRefresh.setIcon(new ImageIcon(FrameLookup.class.getResource("images/open16.gif")));
      buttonRefresh.setText("Refresh");
      buttonRefresh.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                  buttonRefresh_actionPerformed(e);
            }
      });
      panelTitle.setAlignmentX(0.7f);
      panelTitle.setAlignmentY(0.7f);
      buttonClose.setFont(new Font("Dialog", Font.PLAIN, 11));
      buttonClose.setToolTipText("Close frame.");
      buttonClose.setIcon(new ImageIcon(FrameLookup.class.getResource("images/exit16.gif")));
      buttonClose.setText("Close");
      buttonClose.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                  buttonClose_actionPerformed(e);
            }
      });
      buttonEdit.setMnemonic('E');
      buttonEdit.setText("Edit");
      buttonEdit.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                  buttonEdit_actionPerformed(e);
            }
      });
      buttonEdit.setIcon(new ImageIcon(FrameLookup.class.getResource("images/paste16.gif")));
      getContentPane().add(panelTitle, BorderLayout.NORTH);
      panelTitle.add(labelTitle, BorderLayout.CENTER);
      getContentPane().add(scrollTable, BorderLayout.CENTER);
      getContentPane().add(panelButton, BorderLayout.SOUTH);
      panelButton.add(buttonNew, null);
      panelButton.add(buttonEdit, null);
      panelButton.add(buttonRefresh, null);
      panelButton.add(buttonDelete, null);
      panelButton.add(buttonClose, null);
      scrollTable.getViewport().add(table, null);
      // The model is bound only after the table is placed in the scroll pane. It must already have
      // columns, because column 0 is read just below; populateCol gives it two.
      setModel(modelLookup);
      // The model reports column classes from row 0. Classes without a renderer of their own, such
      // as String, fall back to this Object renderer, which gives the striped look.
      table.setDefaultRenderer(Object.class, new FrameLookupTableRenderer());
      this.setTitle(modelLookup.getModelTitle());
      labelTitle.setText(modelLookup.getModelTitle());
      // Column 0 holds the short id and is capped at 60 pixels. Resizing with column 1 as the
      // resizing column lets the description column take up the rest of the width.
      table.getColumnModel().getColumn(0).setMaxWidth(60);
      table.sizeColumnsToFit(1);
      // Single selection means getSelectedRow points to exactly the one row that Delete and Edit
      // act on.
      table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }

    /**
     * getSelectedRow returns -1 when nothing is selected, and the check below catches that case.
     * The catch reports any unexpected failure with the same warning.
     */
    void buttonDelete_actionPerformed(ActionEvent e) {
      int row=0;
      try{
            row=table.getSelectedRow();
      }catch (Exception ex){
                  JOptionPane.showMessageDialog(null,"Please select the record you wish to delete from the grid.","No record selected", JOptionPane.WARNING_MESSAGE);
                  return;


      }
      if (row==-1){
                  JOptionPane.showMessageDialog(null,"Please select the record you wish to delete from the grid.","No record selected", JOptionPane.WARNING_MESSAGE);
                  return;
      }

      // Deletion and saving are both abstract in the model, so what is removed and what gets
      // persisted depend on the subclass.
      modelLookup.delete(table.getSelectedRow());
      modelLookup.save();

    }

    /**
     * A placeholder row is inserted at index 0 before the dialog opens. OK writes the entered text
     * into column 1 of row 0 and saves; Cancel returns null and removes that row again. An empty
     * entry is not null, so it is saved as an empty description.
     */
    void buttonNew_actionPerformed(ActionEvent e){
            modelLookup.newData();
            String newData=JOptionPane.showInputDialog(this,
                                                           "Please enter your description","New Data",JOptionPane.QUESTION_MESSAGE);
            if (newData!=null){
                  modelLookup.setValueAt(newData,0,1);
                  modelLookup.save();
            }else{
            modelLookup.removeRow(0);
            }
    }


    /**
     * Reloading is left entirely to the model subclass.
     */
    void buttonRefresh_actionPerformed(ActionEvent e) {
        modelLookup.refresh();
    }

    /**
     * Only hides the frame; it keeps its model and can be shown again.
     */
    void buttonClose_actionPerformed(ActionEvent e) {
        setVisible(false);
    }

    /**
     * Uses the same selection checks as Delete. Cancelling the dialog leaves the row as it was;
     * otherwise the new text replaces column 1 of the selected row and the model is saved.
     */
    void buttonEdit_actionPerformed(ActionEvent e) {
      int row=0;
      try{
            row=table.getSelectedRow();
      }catch (Exception ex){
                  JOptionPane.showMessageDialog(null,"Please select the record you wish to edit from the grid.","No record selected", JOptionPane.QUESTION_MESSAGE);
                  return;


      }
      if (row==-1){
                  JOptionPane.showMessageDialog(null,"Please select the record you wish to edit from the grid.","No record selected", JOptionPane.QUESTION_MESSAGE);
                  return;
      }
      String newData=JOptionPane.showInputDialog(this,
                                                           "Please enter your new description","Edit",JOptionPane.WARNING_MESSAGE);
      if (newData!=null){
            modelLookup.setValueAt(newData,row,1);
            modelLookup.save();
      }

    }


}
