package employee;

import java.awt.BorderLayout;

import javax.swing.JApplet;

/**
 * The applet that the host starts. It keeps the server's base URL for the other classes and shows
 * a PanelEmployee.
 */
public class AppletEmployee extends JApplet {

  /** The server's base URL without the trailing slash; the pages' names are appended to it. */
  public static String codeBase;

  public void init() {
    String url = getCodeBase().toString();
    // Drops one trailing slash, so a code base ending in "/app/" becomes ".../app" and page names
    // are added as "/phonelist.xls".
    codeBase = url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    this.getContentPane().add(new PanelEmployee(this), BorderLayout.CENTER);
  }
}
