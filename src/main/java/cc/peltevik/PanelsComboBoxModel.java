package cc.peltevik;

import java.io.InputStream;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

/**
 * This class can be use to populate a combobox using a RecordSet object
 * from a server. The server needs to return a XML object with a format the same as the RecordSet
 * object.
 */
public class PanelsComboBoxModel extends DefaultComboBoxModel implements Runnable{
private RecordSet rs;
private String sqlString;
private InputStream is;

     /**
     * A constructor that takes an input stream provide by a RecordSet
     * that will be use to populate the comboBoxModel.
     */
      public PanelsComboBoxModel(InputStream newIs){
       is=newIs;
       // The stream is parsed at once in the constructor on the calling thread, not on a separate
       // thread.
       run();
     }
     public PanelsComboBoxModel(){
     }


    /**
     * An alternate way to set the input stream that will be use to populate the combo Box Model.
     * The model is repopulated immediately.
     */

     public void setInputStream(InputStream newIs){
         is=newIs;
         run();
     }



     /**
     * This method populates the ComboBoxModel from the input stream previously set.
     */
     public void run(){
            populate();
     }



    /**
     * This method is only use to populate the combo box with a server RecordSet
     * that returns XML with a format similar to that of the RecordSet object.
     */
     public void populate(){
            // A fresh RecordSet replaces the previous one on every populate, so earlier rows are
            // discarded.
            rs=new RecordSet(is);
            rs.populateData();
    }


    /**
     * This method returns a new model holding the Row objects of the record set.
     */
     public DefaultComboBoxModel getModel(){
        // Builds a new model from the current rows, so later populates do not change models
        // already handed out.
        return new DefaultComboBoxModel(rs.getData());
    }
    public Vector getVector(){
    return rs.getData();
    }

    /**
     * This method allows the user to set a value in the combobox by specifying the first field
     * (the hidden identifier) of a row.
     */
      public static void setComboValue(JComboBox comboBox,String id){
      // Clearing first leaves nothing selected when no row matches.
      comboBox.setSelectedItem(null);
         DefaultComboBoxModel tempModel=(DefaultComboBoxModel)comboBox.getModel();
         String tempString=null;
            for (int i=0; i<tempModel.getSize(); i++){
                  // Matches on the first field, the identifier; every item must be a Row with a
                  // non-null first field, or this throws.
                  tempString=((Row)tempModel.getElementAt(i)).fieldValue[0];
                  if (tempString.compareTo(id)==0){
                  comboBox.setSelectedIndex(i);

                        break;
                  }
       }

    }


     /**
     * This method allows the user to set a value in the combobox by specifying the displayed text
     * of an entry.
     */


      public static void setComboValueString(JComboBox comboBox,String id){
      comboBox.setSelectedItem(null);


         DefaultComboBoxModel tempModel=(DefaultComboBoxModel)comboBox.getModel();
         String tempString=null;
            for (int i=0; i<tempModel.getSize(); i++){
                  // Matches on Row.toString, which is the second field, the text shown in the
                  // combo box.
                  tempString=tempModel.getElementAt(i).toString();
                  if (tempString.compareTo(id)==0){
                        comboBox.setSelectedIndex(i);

                        break;
                  }
       }

    }
}
