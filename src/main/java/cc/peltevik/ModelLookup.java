/*
 * Base model for two-column lookups with a number and a description. Subclasses supply loading,
 * saving, refresh and deletion, while this class fixes the columns, makes every cell read-only and
 * inserts placeholder rows for new entries.
 */
package cc.peltevik;

import javax.swing.table.DefaultTableModel;

 public abstract class ModelLookup extends DefaultTableModel {
       public String NEWIDTAG="NEW";
       public String NEWDESCRIPTIONTAG="Enter Your Description Here.";


       protected String modelTitle;

       public String getModelTitle(){
             return modelTitle;
        }

      public abstract void save();
      public abstract void populate();
      public abstract void refresh();

      public void populateCol(){
            this.addColumn("No");
            this.addColumn("Description");
      }
      public void newData(){
            insertRow(0,new Object[]{NEWIDTAG,NEWDESCRIPTIONTAG});
      }

      /**
       * Column types are read from row 0, so calling this on an empty model throws.
       */
      public Class getColumnClass(int c) {
			 return getValueAt(0, c).getClass();
	  }

	  public abstract void delete(int row) ;
	  public boolean isCellEditable(int row,int col){
            return false;
      }
}
