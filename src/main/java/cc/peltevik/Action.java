package cc.peltevik;

import java.io.InputStream;
import java.io.PrintWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

public class Action {
	private String codeBase;
	private String path;
	private int size;
	private String[] parameterNames;
	private String[] parameterValues;
	


	public Action(String[] newParameter, String[] newValue, int newSizeOfArray, String newCodeBase){
		this.parameterNames=newParameter;
		this.parameterValues=newValue;
		this.size=newSizeOfArray;
		this.codeBase=newCodeBase;

	}
	/**
	 * Posts every name/value pair to ActionASP.asp under codeBase and returns the response stream;
	 * the caller must close it.
	 */
	public InputStream getUpdateInputStream() throws Exception{
				
			URL u = new URL (codeBase + "/ActionASP.asp"); 	 
	        URLConnection connection = u.openConnection();
	        connection.setDoOutput(true);
	        connection.setDoInput(true);
	 		PrintWriter out = new PrintWriter(connection.getOutputStream());
			  for (int i=0; i<size;i++){
				// Each pair is written as name=encodedValue&, with no line break between the pairs,
				// which would start the next name; names are not encoded.
				out.print(parameterNames[i]+"="+URLEncoder.encode(parameterValues[i])+"&");

			}
	      out.close();
	      return connection.getInputStream();
	 
	}
	


}
