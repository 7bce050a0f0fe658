package cc.peltevik;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.AttributeList;
import org.xml.sax.HandlerBase;
import org.xml.sax.SAXException;

/**
 * This class can be used to create store and display data returned in XML format.
* The class is currently set up to accept one format as follows:<br>
* (a) &lt;FieldCount&gt;n&lt;/FieldCount&gt;<br>
* (b) &lt;Field&gt;name1&lt;/Field&gt;. . .&lt;Field&gt;namen&lt;/Field&gt;<br>
* (c) &lt;newrow&gt;&lt;/newrow&gt; followed by one URL-encoded element per field value.
*/

public class RecordSet extends HandlerBase{
	private InputStream inputStream;
	private String tempText;



	/**
	* This method allows the user to set the inputStream of this class.
	*/
	public void setInputStream(InputStream newIs){
	inputStream=newIs;
    }

    public RecordSet(){
    }

    /**
     * A constructor that takes an input stream provided by
     * a server-side page.
    */
    public RecordSet(InputStream newIs){
	inputStream=newIs;
     }

     /**
     * Return one descriptive text line per row.
     */

    public Vector getVector(){
		return lines;

	}

    /**
     * Return a vector of objects (Row objects). Each object is equivalent to a row in the result set.
    * A Row may be used to set up a combo box entry or list box entry via Row.toString() method.
    */
	public Vector getData(){
		return data;

	}



    /**
     * Return the combo box model held by this record set.
     */
	public DefaultComboBoxModel getModel(){
		return model;
	}



    /* (non-Javadoc)
* @see org.xml.sax.DocumentHandler#startElement(String, AttributeList)
*/
    public void startElement(String name, AttributeList attrs)
throws SAXException {
		currentElement=name;
		pendingText=null;
    }

/**
* This method populates the record set by parsing the input stream.
*/
    public void populateData(){

		SAXParserFactory factory = SAXParserFactory.newInstance();


		try {
			// External entities are turned off so the parsed document cannot pull in outside
			// content.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	  // Create a JAXP SAXParser
			SAXParser saxParser = factory.newSAXParser();
			// A missing stream is recorded as one "Connection Error" line instead of rows.
			if (inputStream==null){
				lines.addElement("Connection Error");
				return;
			}
	   // Parse the input
			saxParser.parse(inputStream, this);

			} catch (ParserConfigurationException e) {
			// Ignored.
			}catch (SAXException saxE){
				saxE.printStackTrace();
			}catch(IOException e){
			// Ignored.
			}

		}



    /* (non-Javadoc)
* @see org.xml.sax.DocumentHandler#characters(char[], int, int)
*/
    public void characters(char buf[], int offset, int len)
throws SAXException {
      String s=null;
      // The parser may hand one element's text over in several chunks: a later chunk is joined to
      // the text before it, and the joined text takes the place of the name or value given so far.
      boolean moreText=pendingText!=null;
      pendingText=(moreText ? pendingText : "")+new String(buf, offset, len);

      try{
      	// Every text is URL-decoded here, once; the branches below take it as it is.
      	s = URLDecoder.decode(pendingText);
      }catch(Exception e){
      	s="DECODE ERROR";
      }
   if (s.length()==0){ // ignore empty text
     return;
   }
   if (currentElement.compareTo("FieldCount")==0){
		 // FieldCount resets the field-name array, so it must come before the Field elements; a
		 // non-numeric count throws.
		 fieldCount=Integer.parseInt(s);
		 fieldIndex=0;
		 fieldName=new String[fieldCount];


		 return;
	}
   if (currentElement.compareTo("Field")==0){
		 // Field names fill in order; more Field elements than FieldCount overruns the array.
		 if (moreText){
			 fieldIndex--;
		 }
		 fieldName[fieldIndex++]=s;
		return;
    }
    // A newrow marker closes the row collected so far; the first marker finds no fields and adds
    // nothing.
    if (currentElement.compareTo("newrow")==0){
		fieldIndex=0;
		if (fields.size()!=0){
			addRow();
		}
	}else{
		try{
			if (moreText){
				fields.removeElementAt(fields.size()-1);
			}
			fields.addElement(s);
		}catch(Exception urlE){
		urlE.printStackTrace();
		}


      }
 	}



   	public void startDocument()
throws SAXException {
    }

    public void endDocument()
throws SAXException {
		documentDone=true;
		// The last row has no closing marker, so it is added here; fields is then null, so parsing
		// this object again fails.
		addRow();
		fields=null;
	}
    public String toString(){
		String tempString="";
    	for (int i=0; i<lines.size(); i++){
			tempString=tempString+lines.elementAt(i).toString();
		}
		return tempString;

	}

	private void addRow(){
		if (fields.size()==0){
			return;
		}
		Row row= new Row(fields, fieldCount);
		data.addElement(row);
		model.addElement(row);
		rowCount++;
		// Each row needs at least two values, since the line uses values 1 and 0 and the first
		// field name.
		lines.addElement(fields.elementAt(1)+" "+fieldName[0]+":"+fields.elementAt(0));


		fields.removeAllElements();

    }




    /* (non-Javadoc)
* @see org.xml.sax.DocumentHandler#endElement(String)
*/
    public void endElement(String name)
throws SAXException {
		pendingText=null;

}
	private Vector lines=new Vector();
	private Vector fields=new Vector();
	private Vector data=new Vector();
	private DefaultComboBoxModel model=new DefaultComboBoxModel();
	private String currentElement;
	private int fieldIndex;
	public int rowCount=0;
	public int fieldCount; //the number of fields in each row.
    public String[] fieldName;
	private String pendingText;
	private boolean documentDone=false;


  public boolean isDocumentDone(){
	return documentDone;
  }
}
