/*
 * Paints the lookup table with rows alternating white and light grey by row index. Column 1 is
 * drawn with one shared JTextField, and a selected row shows its text fully highlighted. Other
 * columns use the default label renderer.
 */
package cc.peltevik;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableCellRenderer;

	public final class FrameLookupTableRenderer extends DefaultTableCellRenderer  {
	       JTextField t=new JTextField();



	public FrameLookupTableRenderer(){
	}

	public Component getTableCellRendererComponent(JTable table, Object value,
												   boolean isSelected, boolean hasFocus, int row, int col) {

		if (col==1){
			// A null value in column 1 throws here, because toString is called on it directly.
			t.setText(value.toString());
			t.setBorder(null);
			// Even rows are white and odd rows grey; for example, row 3 gives 3 % 2 = 1, so it is
			// grey.
			if ((row%2)==0){
				t.setBackground(Color.white);
			}else{
				t.setBackground(Color.lightGray);
			}
			if (isSelected) {
			  t.setSelectionStart(0);
			  t.setSelectionEnd(t.getText().length());
			}
			return t;
		}else{
			Component l=super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row,col);
			// A selected row keeps the selection background that super gave it.
			if (!isSelected){
				if ((row%2)==0){
					l.setBackground(Color.white);
				}else{
					l.setBackground(Color.lightGray);
				}
			}
			return l;
		}


	   }
	}
