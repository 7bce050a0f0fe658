/*
 * Posts one URL-encoded queryString parameter to the select page under the code base and returns
 * the server's reply as a stream.
 */
package cc.peltevik;

import java.io.InputStream;
import java.io.PrintWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

public class Select {
	private static final String selectPath="/selectemp.asp";
	private String parameter;
	private String queryValue;
	private String codeBase;

	public Select(String newValue, String newCodeBase){
		queryValue=newValue;
		codeBase=newCodeBase;
	}

	public InputStream getSelectInputStream() throws Exception{

URL u = new URL (codeBase+selectPath); 
        URLConnection connection = u.openConnection();
        connection.setDoOutput(true);
        connection.setDoInput(true);
 		PrintWriter out = new PrintWriter(connection.getOutputStream());
		// The single-argument encode uses the platform's default charset, and println adds a line
		// break after the value.
		out.println("queryString="+URLEncoder.encode(queryValue));     
        out.close();
        // The writer is closed before the reply is requested, so the whole request body is sent
        // first.
        return connection.getInputStream();
	}
}
