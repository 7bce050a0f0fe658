package employee;

import cc.peltevik.RecordSet;
import cc.peltevik.Row;
import cc.peltevik.Select;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * The Class OrganizationPanel.
 * Includes a functions of one JTree one RecordSet One JScrollPane and another JTabbedPane.
 * The main goal of this class to has an organization chart.
 */
public class OrganizationPanel {
  
  /** The applet which has been called the current one. */
  JApplet           applet;
  
  /** The frame of this class. */
  JFrame            frame = new JFrame();
  
  /** The scroll pane of the JTree */
  private JScrollPane         treeScrollPane=new JScrollPane();
  
  /** The split pane. It is used for spliting the scroll pane and another JTabbedPane inside. */
  private JSplitPane          splitPane = new JSplitPane(){
    
    // The divider is set only after the pane is displayable and laid out, because a proportional
    // location has no effect before the pane has a size.
    public void addNotify() {
        super.addNotify();
        
        final JSplitPane pane = this;

        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                pane.setDividerSize(3);
                // 0.3 gives the tree 30 percent of the width.
                pane.setDividerLocation(0.3);
            }
        });
    }
  };
  
  /** The tabbed pane. Where includes all the Details of the selected employees. */
  private JTabbedPane         tabbedPane = new JTabbedPane();
  
  /** The RecordSet is used to store the data of the selected employee. */
  private RecordSet           recordSet;
  
  /** The scroll pane. */
  JScrollPane scrollPane=new JScrollPane();
  
  /** The JTree which contains a ll the managers and all the employees under them. */
  JTree           treeOrganization;
  
  /** The root of the Tree starting the organization chart. */
  DefaultMutableTreeNode root;
  
  /** The popup menu which is shown when clicked on the right button */
  JPopupMenu popupNewTree = new JPopupMenu();
  
  /** The items in the popup menu */
  JMenuItem itemNewTree= new JMenuItem();
  
  /**
   * The Class Manager. Keeps informations and the subsidiary manager for the employees. 
   */
  class Manager{
    
    /** True while the employees under this node are being loaded. */
    private boolean working=false;
    
    /** The Name of the employee. */
    private String name;
    
    /** The Name of the manager of the employee. */
    private String managerName;
    
    /** The LDAP string of the employee. */
    private String adsPath;
    
    /** The manager string. */
    private String managerString;
    
    /** The row which includes all the details of the employee. */
    Row row;
    
    /** The populated. It shows us if the node of the tree the manager is already populated. */
    boolean populated=false;
    /**
     * Instantiates a new manager.
     *
     * @param row the row
     */
    Manager(Row row){
      this.row=row;
      this.name=row.fieldValue[0];
      this.managerString=row.fieldValue[10];
      try{
        // Anything before the first "CN" is cut off, so the stored path starts at the common name
        // and is used as the manager value in the child query.
        adsPath=row.fieldValue[11].substring(row.fieldValue[11].indexOf("CN"));
      }
      catch(Exception e){
        // An error dialog opens here for each row with a bad path, even while a background thread
        // is loading children.
        JOptionPane.showMessageDialog(null,  "Employee "+name+" has an invalid LDAP string.\n"+"Please  contact the helpdesk." ,"Warning", JOptionPane.ERROR_MESSAGE);
        adsPath="N/A";
      }
      try{
         // Same "CN=" to first comma cut as in FrameDetail; "N/A" if it cannot be done.
         managerName = managerString.substring(3,managerString.indexOf(','));
      }
      catch(Exception e){
        managerName="N/A";
      }
    }
    
    /**
     * The text shown for this employee in the JTree.
     * @return the name, followed by a working marker while loading
     */
    public String toString(){
      if(working){
        return name+"-----Working";
      }
      // The trailing spaces widen the node text, so when the "-----Working" marker goes away the
      // renderer is not cut short.
      return name+"                       ";
    }
  }
  
  /**
   * The Class TreeRenderer.
   * Displays an animated gif icon next to an employee while the employees under it are being loaded
   */
  class TreeRenderer extends DefaultTreeCellRenderer {
    
    /** The label. */
    JLabel label=new JLabel();
    
    /**
     * Gets the tree cell renderer component.
     *
     * @param tree is the tree we draw the employees.
     * @param value is the object which is drawn the tree
     * @param isSelected is true if it is selected 
     * @param isExpanded is true if it is expanded or empty manager
     * @param isLeaf is true if it is a leaf
     * @param row is the display line we draw the tree component
     * @param hasFocus is true if it has the focus
     * @return The JComponent which will be shown to the user
     */
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean isSelected,
          
      boolean isExpanded, boolean isLeaf, int row, boolean hasFocus) {

      DefaultMutableTreeNode d=(DefaultMutableTreeNode)value;
      Manager m=(Manager)d.getUserObject();
      
      label.setText(m.toString());
      // The animated icon is put on a separate label that is returned only while the node is
      // working; otherwise the normal renderer is used.
      label.setIcon(new ImageIcon(OrganizationPanel.class.getResource("images/animated/button_multi_color.gif")));
      
      Component c= super.getTreeCellRendererComponent(tree, value, isSelected, isExpanded, isLeaf, row, hasFocus);

      if(m.working){
        return label;
      }
      
      return c;
    }          
  }

  
  /**
   * The Class PopulateTree.Makes a populate operation as a thread on the selected employees of the JTree.
   */
  static class PopulateTree extends Thread {
    
    /** The node on the JTree which has been selected to be populated. */
    private DefaultMutableTreeNode node;
    
    /** The organization panel it is the container of the tree. */
    final OrganizationPanel organization;
    
    /**
     * Makes a new populate thread.
     *
     * @param organization the argument is used for populating the tree and showing it.
     * @param node the node of the JTree
     */
    PopulateTree( OrganizationPanel organization, DefaultMutableTreeNode node) {
      this.organization=organization;
          
      this.node = node;
    }
    
    /* (non-Javadoc)
     * @see java.lang.Thread#run()
     */
    public void run() {
      try {
        // Children are those employees whose manager field equals this node's path; a stored "N/A"
        // path just matches nothing.
        String ads =((Manager)node.getUserObject()).adsPath;
        ((Manager)node.getUserObject()).working=true;
        try{
          organization.treeOrganization.repaint();
        }
        catch(Exception e){
          //The tree may not be created yet
        }
        // Single quotes are doubled so that a quote in the path cannot end the string literal of
        // the query. Each load reads into a RecordSet of its own, so that loads running at the same
        // time don't take each other's rows.
        RecordSet recordSet=new RecordSet( new Select("select cn,telephonenumber,mobile,pager,mail,physicalDeliveryOfficeName,title,department,l,facsimileTelephoneNumber,manager,AdsPath from employee  where manager='"+ads.replace("'", "''")+"'",AppletEmployee.codeBase).getSelectInputStream());
        recordSet.populateData();

        Vector v=recordSet.getData();
        Row r=null;
        for(int i=0;i<v.size();i++){
          r=(Row)v.elementAt(i);
          final DefaultMutableTreeNode tempNode=new DefaultMutableTreeNode(organization.new Manager(r));
          
          // Nodes are added on the event thread, through the tree's model, which tells the tree of
          // them; the tree exists by then, as the constructor that starts a load runs there too.
          SwingUtilities.invokeLater(new Runnable(){
            public void run(){
              ((DefaultTreeModel)organization.treeOrganization.getModel()).insertNodeInto(tempNode,node,node.getChildCount());
            }
          });

        }

      } 
      catch (Exception ex) {
        ex.printStackTrace();
      }
      SwingUtilities.invokeLater(new Runnable(){
        public void run(){
          ((Manager)node.getUserObject()).working=false;
          // The root shows its employees at once, as a tree created with them would.
          if(node==organization.root){
            organization.treeOrganization.expandRow(0);
          }
          organization.treeOrganization.repaint();
        }
      });
    }
  }
  
  /**
   * The constructor of the organization panel.
   *
   * @param row is the main employee which contains all the subsidiary employees.
   * @param applet is the current applet.
   */
  public OrganizationPanel(Row row,JApplet applet){
    this(row, applet, null);
  }
  
  /**
   * The constructor of the organization 
   *
   * @param row is the main employee which contains all the subsidiary employees.
   * @param applet is the current applet.
   * @param tempNode the temp node is to know what select we do and where we are in the tree
   */
  public OrganizationPanel(Row row,JApplet applet, DefaultMutableTreeNode tempNode){
    // The no-argument constructor builds the popup menu first.
    this();

    this.applet=applet;
    Manager m=new Manager(row);
    if(tempNode==null){
      root=new DefaultMutableTreeNode(m);
      // The root's children are loaded in the background; populated is set below so that selecting
      // the root does not load them twice.
      new PopulateTree(this,root).start();
    }
    else{
      // An existing node becomes the root as it is, and no new load is started for it.
      root=tempNode;
    }

    showDetail(row);
    m.populated=true; //For not to populate again
    
    // JTree
    treeOrganization=new JTree(root);
    treeOrganization.setCellRenderer(new TreeRenderer());

    //TreeScrollPane
    treeScrollPane.getViewport().add(treeOrganization);


    //SplitPane
    splitPane.setRightComponent(tabbedPane);
    splitPane.setLeftComponent(treeScrollPane);
    splitPane.setContinuousLayout(true);
    splitPane.setDividerSize(4);
    splitPane.setOneTouchExpandable(true);
    
    treeOrganization.addTreeSelectionListener(
      new TreeSelectionListener() {
        public void valueChanged(TreeSelectionEvent e) {
          // The node is taken while it is the selection; a cleared selection shows nothing.
          final TreePath selectionPath=treeOrganization.getSelectionPath();
          if(selectionPath==null){
            return;
          }
          // The details are shown on the Event Dispatch Thread, one selection after the other,
          // and the employees under the node are loaded by a PopulateTree thread.
          SwingUtilities.invokeLater(
                new Runnable(){
                  public void run(){
                    DefaultMutableTreeNode tempNode=(DefaultMutableTreeNode)selectionPath.getLastPathComponent();
                    Manager manager=(Manager)tempNode.getUserObject();

                    showDetail(manager.row);

                    if(!manager.populated){
                      manager.populated=true;
                      new PopulateTree(OrganizationPanel.this,tempNode).start();
                      // Setting the same path again leaves the selection as it is.
                      treeOrganization.setSelectionPath(treeOrganization.getSelectionPath());
                    }
                    
                  }
                  
                }
              );

        }
      }
    );
    treeOrganization.addMouseListener(
      new MouseAdapter(){
        public void mouseClicked(MouseEvent e){
          // if clicked more than twice
          if(e.getClickCount()>2){
            openNewOrganizationTree();
            return;
          }
          //if right click
          if(e.getModifiers()==MouseEvent.BUTTON3_MASK){
              popupNewTree.show(treeOrganization, e.getX(), e.getY());
          }
        }
      }
    );
    
    //frame
    frame.getContentPane().add(splitPane);
    frame.addWindowListener(
            new WindowAdapter(){
              // Closing disposes only this frame; any loading thread keeps running.
              public void windowClosing(WindowEvent e){
                frame.setVisible(false);
                frame.dispose();
              }
            }
          );
          
    frame.setTitle("Organization Tree"); 
    frame.pack();
    frame.setLocation(250,250);
    frame.setVisible(true);
    
  }
  
  /**
   * Shows the details of the selected employee in the initial Row.
   *
   * @param r the row containing all the details about the employee. 
   */
  final synchronized void  showDetail(Row r){

    //if tabbedPane exists already
    for(int i=0;i<tabbedPane.getTabCount();i++){

      // Tabs are matched by name, so two employees with the same name share one tab.
      if(tabbedPane.getTitleAt(i).equals(r.fieldValue[0])){
        tabbedPane.setSelectedIndex(i);
        //The tab already exists, so it is only selected
        return;
      }

    }
    
    //else we create another tab
    FrameDetail frameDetail=new FrameDetail(applet,r);
    // Only the content pane of the FrameDetail is moved into the tab; the frame itself is never
    // shown.
    tabbedPane.addTab(frameDetail.txtName.getText(),frameDetail.getContentPane());
    tabbedPane.setSelectedIndex(tabbedPane.getTabCount()-1);
    
    splitPane.revalidate();
    try{
    // treeOrganization is still null on the first call from the constructor, and the exception is
    // ignored.
    treeOrganization.revalidate();
    }
    catch(Exception e){//We are going to do nothing we just try to revalidate
    }
  }
  
  /**
   * Open a new organization tree in a separate frame starting from the selected employee
   */
  public void openNewOrganizationTree(){
    try{
       // With no selected node this throws and is reported by the "please wait" message.
       DefaultMutableTreeNode tempNode=(DefaultMutableTreeNode)treeOrganization.getSelectionPath().getLastPathComponent();
       Manager manager=(Manager)tempNode.getUserObject();
       new OrganizationPanel(manager.row,applet);

    }
    catch(Exception e){
        JOptionPane.showMessageDialog(null, "Please wait until process ends.", "Orbit Software", JOptionPane.INFORMATION_MESSAGE);
    }
  }
  
  
  /**
   * Instantiates a new organization panel.
   */
  public OrganizationPanel() {
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
  
  /**
   * The initialization of the GUI components in the frame.
   *
   * @throws Exception the exception
   */
  private void jbInit() throws Exception {

					itemNewTree.setText("Open a new tree from here.");
					itemNewTree.addActionListener(new ActionListener() {

						public void actionPerformed(ActionEvent e) {
							itemNewTree_actionPerformed(e);
						}
					});
    popupNewTree.add(itemNewTree);
  }

  void itemNewTree_actionPerformed(ActionEvent e) {
    openNewOrganizationTree();
  }
}
