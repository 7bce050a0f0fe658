/*
 * Shows a red cross icon for cells whose text is "null" and a red tick for every other cell,
 * loading both icons from ModelLookup's package.
 */
package cc.peltevik;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

 public class GifCellRenderer extends JLabel
            implements TableCellRenderer {
        public GifCellRenderer() { super(); }

    public Component getTableCellRendererComponent(JTable table,
        Object value, boolean isSelected, boolean hasFocus,
        int row, int column) {
        // Only the literal text "null" selects the cross. A real null value throws before the
        // comparison is made.
        if(value.toString().compareTo("null")==0){
        this.setText("");
        this.setIcon(new ImageIcon(ModelLookup.class.getResource("images/cross_red.gif")));

        }else{
        this.setIcon(new ImageIcon(ModelLookup.class.getResource("images/tick_red.gif")));
        }
        return this;


    }
}
