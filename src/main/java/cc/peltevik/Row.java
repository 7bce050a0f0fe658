/*
 * Copies the first fieldCount entries of a field vector into strings. Its text form is field 1,
 * which serves as the visible entry in a combo box or list.
 */
package cc.peltevik;

import java.util.Vector;

	/**
	* Holds the field values of one record.
	*/
public class Row{
public String[] fieldValue;
public	int fieldCount;


   public Row(Vector fields,int fieldCount) {
   this.fieldCount=fieldCount;
   fieldValue=new String[fieldCount];
    // The vector must hold at least fieldCount entries; any extra entries are ignored.
    for (int i=0; i<fieldCount; i++){
    	fieldValue[i]=fields.elementAt(i).toString();
    }
   }
    public String toString(){
		return fieldValue[1];
	}
	public Vector getRowVector(){
		Vector rowVector=new Vector();
		for (int i=0; i<fieldValue.length; i++){
			rowVector.addElement(fieldValue[i]);
		}
		return rowVector;
	}
}
