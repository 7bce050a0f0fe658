/*
 * Runs AppletEmployee inside a shown JFrame against a local DirectoryServer and checks its jobs.
 * These are finding people, detail tabs and closing them, the email and Excel links, the
 * organization tree, and a person added through Action. The applet's host is one dynamic proxy
 * acting as both AppletStub and AppletContext; it gives the code base and records each
 * showDocument call. Swing work runs on the event thread through onEdt, waitFor polls for results
 * that arrive from other threads, and field reads PanelEmployee's private members by reflection.
 */
package employee;

import static cc.peltevik.SwingSupport.answer;
import static cc.peltevik.SwingSupport.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import cc.peltevik.Action;
import stubs.DirectoryServer;

/** The applet's jobs, in a frame, against the stand-in for its web server. */
public class AppletJobsTest {

  /**
   * One server serves the whole class on a free port, and its in-memory database is loaded once. A
   * row inserted by one test therefore stays for the tests run after it.
   */
  private static DirectoryServer server;
  /**
   * Holds the arguments of each showDocument call, URL first, in call order.
   */
  private final List<Object[]> shownDocuments = new ArrayList<>();
  private PanelEmployee panel;
  private PanelFind form;
  private PanelFindResults results;

  @BeforeClass
  public static void startServer() throws Exception {
    server = new DirectoryServer(0);
  }

  @AfterClass
  public static void stopServer() throws Exception {
    server.stop();
  }

  /** Starts the applet as its host would, with this test as its stub and context. */
  @Before
  public void startApplet() throws Exception {
    // AppletEmployee.init strips the trailing slash before page names are appended.
    URL codeBase = new URL("http://127.0.0.1:" + server.getPort() + "/");
    Object host = Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class<?>[] {AppletStub.class, AppletContext.class}, (proxy, method, args) -> {
          switch (method.getName()) {
            case "getCodeBase":
              return codeBase;
            case "getAppletContext":
              return proxy;
            case "showDocument":
              shownDocuments.add(args);
              return null;
            // Other methods return false where the return type is boolean, and null otherwise. A
            // proxy handler that returns null for a primitive return type makes the call throw.
            default:
              return method.getReturnType() == boolean.class ? false : null;
          }
        });
    AppletEmployee applet = new AppletEmployee();
    applet.setStub((AppletStub) host);
    applet.init();
    panel = (PanelEmployee) applet.getContentPane().getComponent(0);
    form = field(panel, "findPanel");
    results = field(panel, "resultsPanel");
    // The frame is shown so the components have places on screen, which the Robot click and
    // getLocationOnScreen need.
    onEdt(() -> {
      JFrame frame = new JFrame();
      frame.add(applet);
      frame.setSize(800, 550);
      frame.setVisible(true);
    });
  }

  @After
  public void closeWindows() throws Exception {
    // Every frame is disposed, including trees and details the test opened, so find in the next
    // test sees no leftover window.
    onEdt(() -> {
      for (Frame frame : Frame.getFrames()) {
        frame.dispose();
      }
    });
  }

  @Test
  public void findListsTheMatchingPeopleByName() throws Exception {
    // Partial values in either case match, since the directory's database ignores case and the
    // query uses like with a trailing %.
    form.txtDepartment.setText("engin");
    form.txtCity.setText("STOCK");
    // The query runs on a thread of its own: the event that starts it finds no rows yet.
    onEdt(() -> {
      form.txtCity.postActionEvent();
      assertEquals(0, results.table.getRowCount());
    });
    waitFor(() -> results.table.getRowCount() > 0);
    assertEquals("[Eva Falk, Karl Lund, Maria Nilsson, Olof Persson]", names());
  }

  @Test
  public void detailOpensATabOncePerPerson() throws Exception {
    search(form.txtCompany, "exa");
    onEdt(() -> results.table.setRowSelectionInterval(1, 1));
    // With row 1, Carl, selected, the detail button opens his tab at index 1.
    onEdt(() -> this.<JButton>field(panel, "detailButton").doClick());
    FrameDetail carl = field(panel, "detailFrame");
    assertEquals("Carl Dahl", panel.tabSearch.getTitleAt(1));
    assertEquals("  Details for:Carl Dahl", carl.labelTitle.getText());
    // The fields are joined with | for one comparison. The pager shows the text null, which the
    // server sends for SQL NULL.
    assertEquals("+44 20 7946 0002 | +44 7700 900002 | null | 2.10 | Head of Sales | Sales | London"
        + " | +44 20 7946 0999 | Anna Berg | carl.dahl@example.com",
        String.join(" | ", carl.txtPhone.getText(), carl.txtCell.getText(), carl.txtPager.getText(),
            carl.txtRoom.getText(), carl.txtTitle.getText(), carl.txtDepartment.getText(),
            carl.txtCity.getText(), carl.txtFax.getText(), carl.txtManager.getText(),
            carl.buttonEmail.getText()));
    // Carl has no photo, so the icon's width is -1, which ImageIcon reports for an image that did
    // not load. Anna's photo is 60 wide.
    assertEquals(-1, carl.labelPic.getIcon().getIconWidth());

    // A real double-click on the first row, Anna's.
    onEdt(() -> panel.tabSearch.setSelectedIndex(0));
    Point firstRow = results.table.getLocationOnScreen();
    Robot robot = new Robot();
    robot.setAutoDelay(40);
    // The point 5,5 inside the table's top-left corner lies in row 0. Two press and release pairs,
    // 40 ms apart, make the double-click.
    robot.mouseMove(firstRow.x + 5, firstRow.y + 5);
    for (int click = 0; click < 2; click++) {
      robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
      robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
    }
    waitFor(() -> panel.tabSearch.getTabCount() == 3);
    FrameDetail anna = field(panel, "detailFrame");
    assertEquals("Anna Berg", panel.tabSearch.getTitleAt(2));
    assertEquals(60, anna.labelPic.getIcon().getIconWidth());

    onEdt(() -> results.table.setRowSelectionInterval(1, 1));
    // Enter on Carl's row opens no second tab for him: the count stays at three and his existing
    // tab, index 1, is selected.
    KeyEvent enter = new KeyEvent(results.table, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n');
    for (KeyListener listener : results.table.getKeyListeners()) {
      onEdt(() -> listener.keyPressed(enter));
    }
    assertEquals(3, panel.tabSearch.getTabCount());
    assertEquals(1, panel.tabSearch.getSelectedIndex());
  }

  @Test
  public void clearAndRemoveCloseTheDetailTabs() throws Exception {
    search(form.txtCompany, "exa");
    showDetail(0);
    showDetail(1);
    // A right-click on the tab strip brings up the tab menu. Its Remove takes away Carl's tab, the
    // last one opened, leaving Anna's at index 1.
    onEdt(() -> panel.tabSearch.dispatchEvent(new MouseEvent(panel.tabSearch,
        MouseEvent.MOUSE_CLICKED, 0, InputEvent.BUTTON3_MASK, 5, 5, 1, true, MouseEvent.BUTTON3)));
    JMenuItem remove = find(JMenuItem.class, item -> item.getText().equals("Remove"));
    onEdt(remove::doClick);
    assertEquals(2, panel.tabSearch.getTabCount());
    assertEquals("Anna Berg", panel.tabSearch.getTitleAt(1));

    // Clear closes every detail tab and empties the results table.
    onEdt(panel.buttonClear::doClick);
    assertEquals(1, panel.tabSearch.getTabCount());
    assertEquals(0, results.table.getRowCount());
  }

  @Test
  public void theEmailButtonShowsAMailtoLink() throws Exception {
    search(form.txtLastName, "nils");
    FrameDetail maria = showDetail(0);
    onEdt(maria.buttonEmail::doClick);
    assertEquals("mailto:maria.nilsson@example.com", shownDocuments.get(0)[0].toString());
  }

  @Test
  public void excelShowsThePhoneListOfTheDirectory() throws Exception {
    // Excel opens the phone list in a new window, _blank, and the test then fetches that URL
    // itself. Ida has no pager, so that column is empty between two tabs.
    onEdt(panel.buttonExcel::doClick);
    URL list = (URL) shownDocuments.get(0)[0];
    assertEquals(AppletEmployee.codeBase + "/phonelist.xls", list.toString());
    assertEquals("_blank", shownDocuments.get(0)[1]);
    URLConnection connection = list.openConnection();
    String text = new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    assertEquals("application/vnd.ms-excel", connection.getContentType());
    assertTrue(text, text.contains("\nIda Jansson\t+44 20 7946 0005\t+44 7700 900005\t\t"
        + "ida.jansson@example.com\t2.14\tAccount Manager\tSales\tManchester\n"));
  }

  @Test
  public void theOrganizationTreeLoadsEachPersonsReports() throws Exception {
    search(form.txtLastName, "berg");
    onEdt(panel.buttonOrganizationChart::doClick);
    JTree tree = find(JTree.class, t -> true);
    DefaultMutableTreeNode anna = (DefaultMutableTreeNode) tree.getModel().getRoot();
    // The root's two reports load after the tree shows. Three rows means the root is expanded over
    // both.
    waitFor(() -> anna.getChildCount() == 2 && tree.getRowCount() == 3);
    assertEquals("Anna Berg", anna.toString().trim());
    DefaultMutableTreeNode carl = (DefaultMutableTreeNode) anna.getChildAt(0);
    TreePath carlPath = new TreePath(carl.getPath());
    List<String> treeEvents = new ArrayList<>();
    // A proxy listener records the name of each model event the tree gets.
    tree.getModel().addTreeModelListener((TreeModelListener) Proxy.newProxyInstance(
        getClass().getClassLoader(), new Class<?>[] {TreeModelListener.class},
        (proxy, method, args) -> treeEvents.add(method.getName())));
    // The details are shown on the event thread, right after the selection; the reports reach
    // the tree through its model.
    onEdt(() -> tree.setSelectionPath(carlPath));
    // An empty job waits until the events queued by the selection have run.
    onEdt(() -> { });
    JTabbedPane tabs = find(SwingUtilities.getWindowAncestor(tree), JTabbedPane.class, t -> true);
    assertEquals(2, tabs.getTabCount());
    assertEquals("Carl Dahl", tabs.getTitleAt(1));
    // Carl's two reports arrive as two treeNodesInserted events.
    waitFor(() -> carl.getChildCount() == 2 && treeEvents.size() == 2);
    assertEquals("[treeNodesInserted, treeNodesInserted]", treeEvents.toString());
    assertEquals("Gustav Holm", carl.getChildAt(0).toString().trim());

    // A triple click at 5,5 and then a right-click bring up the tree's menu, whose item opens a
    // new tree.
    onEdt(() -> tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 3, false)));
    onEdt(() -> tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_CLICKED, 0,
        InputEvent.BUTTON3_MASK, 5, 5, 1, true, MouseEvent.BUTTON3)));
    onEdt(find(JMenuItem.class, item -> item.getText().equals("Open a new tree from here."))::doClick);
    List<String> roots = new ArrayList<>();
    // Each showing frame's first JTree is read once its root no longer shows Working.
    for (Frame frame : Frame.getFrames()) {
      JTree shown = frame.isShowing() ? find(frame, JTree.class, t -> true) : null;
      if (shown != null) {
        waitFor(() -> !shown.getModel().getRoot().toString().contains("Working"));
        roots.add(shown.getModel().getRoot().toString().trim());
      }
    }
    // Sorted, so the order Frame.getFrames returns does not matter.
    roots.sort(null);
    assertEquals("[Anna Berg, Carl Dahl, Carl Dahl]", roots.toString());
  }

  @Test
  public void aPersonAddedThroughActionIsFound() throws Exception {
    String insert = "insert into employee (cn, givenname, sn, mail, AdsPath)"
        + " values ('Quinn Roe', 'Quinn', 'Roe', 'quinn.roe@example.com', 'LDAP://dc1.example.com/')";
    String title = "update employee set title = 'Intern' where sn = 'Roe'";
    // Action posts the two statements as values named sql. The server runs them in order and
    // answers one changed-row count a line, here 1 and 1.
    try (InputStream answer = new Action(new String[] {"sql", "sql"},
        new String[] {insert, title}, 2, AppletEmployee.codeBase).getUpdateInputStream()) {
      assertEquals("1\n1\n", new String(answer.readAllBytes(), StandardCharsets.UTF_8));
    }
    // The row inserted through Action is found by the applet's own search.
    search(form.txtLastName, "roe");
    assertEquals("[Quinn Roe]", names());

    // Quinn's AdsPath holds no distinguished name, which the organization tree warns about.
    SwingUtilities.invokeLater(panel.buttonOrganizationChart::doClick);
    assertTrue(answer(null).startsWith("Employee Quinn Roe has an invalid LDAP string."));
  }

  /**
   * Waits only until the table has a row, so the search must find someone, or waitFor fails after
   * about 10 seconds.
   */
  private void search(JTextField field, String text) throws Exception {
    field.setText(text);
    onEdt(() -> this.<JButton>field(panel, "findButton").doClick());
    waitFor(() -> results.table.getRowCount() > 0);
  }

  /**
   * Selects the row, calls showDetail, and returns the detailFrame field holding the shown frame.
   */
  private FrameDetail showDetail(int row) throws Exception {
    onEdt(() -> results.table.setRowSelectionInterval(row, row));
    onEdt(panel::showDetail);
    return field(panel, "detailFrame");
  }

  /**
   * Column 0 of the results holds the name.
   */
  private String names() {
    List<Object> names = new ArrayList<>();
    for (int row = 0; row < results.tableModel.getRowCount(); row++) {
      names.add(results.tableModel.getValueAt(row, 0));
    }
    return names.toString();
  }

  @SuppressWarnings("unchecked")
  private <T> T field(Object owner, String name) {
    try {
      Field field = owner.getClass().getDeclaredField(name);
      field.setAccessible(true);
      return (T) field.get(owner);
    } catch (ReflectiveOperationException e) {
      throw new AssertionError(e);
    }
  }

  /**
   * invokeAndWait waits for the job and rethrows what it throws, wrapped in
   * InvocationTargetException, so an assertion failing inside still fails the test. It must not be
   * called on the event thread itself.
   */
  private static void onEdt(Runnable job) throws Exception {
    SwingUtilities.invokeAndWait(job);
  }

  /**
   * Checks up to 200 times, 50 ms apart, about 10 seconds, then asserts the condition once more so
   * that a timeout fails.
   */
  private static void waitFor(BooleanSupplier condition) throws InterruptedException {
    for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
      Thread.sleep(50);
    }
    assertTrue(condition.getAsBoolean());
  }
}
