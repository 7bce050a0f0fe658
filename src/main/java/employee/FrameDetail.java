package employee;

import cc.peltevik.Row;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * The Class FrameDetail.
 * It is used for showing the details of the employees.
 */
public class FrameDetail extends JFrame {
          
  /** The applet. (Applet)*/
  private JApplet        applet;

  /** The panel detail where the detailed info are showed. */
  JPanel panelDetail   = new JPanel();
  
  /** The grid bag layout which is used in the panels. */
  GridBagLayout          gridBagLayout1     = new GridBagLayout();
  
  /** The label for the name; the labels below stand for the detailed information */
  JLabel                 labelName          = new JLabel();
  
  /** The text field for the name. */
  JTextField             txtName            = new JTextField();
  
  /** The label for the phone. */
  JLabel                 labelPhone         = new JLabel();
  
  /** The text field for the phone */
  JTextField             txtPhone           = new JTextField();
  
  /** The label for the fax. */
  JLabel                 labelFax           = new JLabel();
  
  /** The text field for the fax */
  JTextField             txtFax             = new JTextField();
  
  /** The label for the cell. */
  JLabel                 labelCell          = new JLabel();
  
  /** The text field for the cell */
  JTextField             txtCell            = new JTextField();
  
  /** The label for the pager. */
  JLabel                 labelPager         = new JLabel();
  
  /** The text field for the pager. */
  JTextField             txtPager           = new JTextField();
  
  /** The label for the title. */
  JLabel                 labelJobTitle      = new JLabel();
  
  /** The text field for the title. */
  JTextField             txtTitle           = new JTextField();
  
  /** The label for the email. */
  JLabel                 labelEmail            = new JLabel();
  
  /** The label for the department. */
  JLabel                 labelDepartment    = new JLabel();
  
  /** The text field for the department. */
  JTextField             txtDepartment      = new JTextField();
  
  /** The label for the manager. */
  JLabel                 labelManager       = new JLabel();
  
  /** The label for the city. */
  JLabel                 labelCity          = new JLabel();
  
  /** The text field for the city. */
  JTextField             txtCity            = new JTextField();
  
  /** The label for the room. */
  JLabel                 labelRoom          = new JLabel();
  
  /** The text field for the room. */
  JTextField             txtRoom            = new JTextField();
  
  /** The panel title which contains the title label with the name of the employee */
  JPanel                 panelTitle         = new JPanel();
  
  /** The label title. */
  JLabel                 labelTitle         = new JLabel();
  
  /** The grid layout1. */
  GridLayout             gridLayout1        = new GridLayout();
  
  /** The label pic. */
  JLabel                 labelPic           = new JLabel();
  
  /** The button email. */
  JButton                buttonEmail        = new JButton();
  
  /** The LDAP string of the manager of the employee. */
  String                 managerString;
  
  /** The LDAP string of the selected employee. */
  String adsPath;
  
  /** The Row object from which all the information is taken */
  Row r;
  
  /** The text field for the manager. */
  JTextField txtManager=new JTextField();

  
  /**
   * Constructor of the class.
   *
   * @param applet the applet
   * @param row the row
   */
  public FrameDetail(JApplet applet,Row row) {
    // The applet is kept only for its AppletContext, which the email button uses to open a mailto
    // link.
    this.applet=applet;
    this.r=row;
    // Any failure while building the components is only printed, so the frame can be left partly
    // built and still be shown or embedded.
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
  /**
   * Contains all the initializing method of the components and showing the components.
   *
   * @throws Exception the exception
   */
  private void jbInit() throws Exception {
    // With no row the frame stays empty; OrganizationPanel.showDetail would then add a tab with an
    // empty title.
    if(r==null){
      return;
    }
    
    //FrameDetail
    this.setTitle("Detailed Information");

    panelDetail.setLayout(gridBagLayout1); 
    labelName.setText("Name");
    // The fields are disabled so they are read only, and a black disabled colour keeps the text
    // readable instead of greyed out.
    txtName.setEnabled(false);
    txtName.setDisabledTextColor(Color.black);
    // These placeholder texts are always overwritten further down from the row, so they never
    // reach the user when a row is given.
    txtName.setText("jTextField1");
    labelPhone.setText("Phone");
    txtPhone.setEnabled(false);
    txtPhone.setDisabledTextColor(Color.black);
    txtPhone.setText("jTextField1");
    labelFax.setText("Fax");
    txtFax.setEnabled(false);
    txtFax.setDisabledTextColor(Color.black);
    txtFax.setText("txtFax");
    labelCell.setText("Cell");
    txtCell.setEnabled(false);
    txtCell.setDisabledTextColor(Color.black);
    txtCell.setText("jTextField2");
    labelPager.setText("Pager");
    txtPager.setEnabled(false);
    txtPager.setDisabledTextColor(Color.black);
    txtPager.setText("txtPager");
    labelJobTitle.setText("Title");
    txtTitle.setEnabled(false);
    txtTitle.setDisabledTextColor(Color.black);
    txtTitle.setText("txtTitle");
    labelEmail.setText("Email");
    labelDepartment.setText("Department");
    txtDepartment.setEnabled(false);
    txtDepartment.setDisabledTextColor(Color.black);
    txtDepartment.setText("jTextField1");
    labelManager.setText("Manager");
    labelCity.setText("City");
    txtCity.setEnabled(false);
    txtCity.setDisabledTextColor(Color.black);
    txtCity.setText("jTextField1");
    labelRoom.setText("Room");
    txtRoom.setEnabled(false);
    txtRoom.setDisabledTextColor(Color.black);
    txtRoom.setText("jTextField1");
    labelTitle.setFont(new Font("Dialog", Font.BOLD, 15));
    labelTitle.setBorder(BorderFactory.createRaisedBevelBorder());
    labelTitle.setText("labelTitle");
    panelTitle.setLayout(gridLayout1);
    panelDetail.setBorder(BorderFactory.createRaisedBevelBorder());
    buttonEmail.setFont(new Font("Dialog", Font.BOLD | Font.ITALIC, 14));
    buttonEmail.setHorizontalAlignment(SwingConstants.LEFT);
    // getResource resolves relative to the employee package; if the image is missing the ImageIcon
    // constructor fails and jbInit stops here.
    buttonEmail.setIcon(new ImageIcon(FrameDetail.class.getResource("images/email1.gif")));
    buttonEmail.setText("email");
    buttonEmail.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        buttonEmail_actionPerformed(e);
      }
    });
    txtManager.setEnabled(false);
    
    
    //FrameDetail Add to the frame
    this.getContentPane().add(panelDetail, BorderLayout.CENTER);
    // The grid has the picture in column 0, labels in columns 1 and 3 and values in columns 2 and
    // 4; only the value columns take extra width, 0.5 each.
    panelDetail.add(labelName, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));
    panelDetail.add(txtName, new GridBagConstraints(2, 0, 1, 1, 0.5, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 15, 0));
    panelDetail.add(labelPhone, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));
    panelDetail.add(txtPhone, new GridBagConstraints(2, 1, 1, 1, 0.5, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 15, 0));
    panelDetail.add(labelFax, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));
    panelDetail.add(txtFax, new GridBagConstraints(2, 2, 1, 1, 0.5, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 15, 0));
    panelDetail.add(labelCell, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));
    panelDetail.add(txtCell, new GridBagConstraints(2, 3, 1, 1, 0.5, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 15, 0));
    panelDetail.add(labelPager, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));
    panelDetail.add(txtPager, new GridBagConstraints(2, 4, 1, 1, 0.5, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 15, 0));
    panelDetail.add(labelDepartment, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));
    panelDetail.add(txtDepartment, new GridBagConstraints(4, 0, 1, 1, 0.5, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 15, 0));
    panelDetail.add(labelManager, new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));
    panelDetail.add(labelCity, new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));
    panelDetail.add(txtCity, new GridBagConstraints(4, 2, 1, 1, 0.5, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 15, 0));
    panelDetail.add(labelRoom, new GridBagConstraints(3, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));
    panelDetail.add(txtRoom, new GridBagConstraints(4, 3, 1, 1, 0.5, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 15, 0));
    panelDetail.add(labelEmail, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));
    panelDetail.add(labelJobTitle, new GridBagConstraints(3, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));
    panelDetail.add(txtTitle, new GridBagConstraints(4, 4, 1, 1, 0.5, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 15, 0));
            
    // The picture spans rows 0 to 5 in the leftmost column, so every label and field row sits
    // beside it.
    panelDetail.add(labelPic, new GridBagConstraints(0, 0, 1, 6, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 10, 0, 10), 0, 0));
    
    // The email button spans columns 2 to 4 in row 5, and ipady of -5 makes it 5 pixels shorter
    // than its preferred height.
    panelDetail.add(buttonEmail, new GridBagConstraints(2, 5,3, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, -5));

    // Row 1 of the right half holds the manager label and this field; unlike the other values it
    // gets no extra width (weightx 0).
    panelDetail.add(txtManager, new GridBagConstraints(4, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));
    
    //panelTitle
    this.getContentPane().add(panelTitle, BorderLayout.NORTH);
    panelTitle.add(labelTitle, null);
    txtManager.setHorizontalAlignment(SwingConstants.LEFT);


    //picture initialization
    String tempicURL=null;
    try{
      tempicURL = AppletEmployee.codeBase + "/images/" + r.fieldValue[4].substring(0,r.fieldValue[4].indexOf('@')) + ".jpg";
    }
    catch(Exception e){
    }
    
    // A final copy is needed so the anonymous JLabel below can read the URL.
    final String picURL = tempicURL;
    
    //data gathering
    txtCell.setText(r.fieldValue[2]);
    txtCity.setText(r.fieldValue[8]);
    txtDepartment.setText(r.fieldValue[7]);
    buttonEmail.setText(r.fieldValue[4]);
    txtFax.setText(r.fieldValue[9]);
    managerString=r.fieldValue[10];
    adsPath=r.fieldValue[11];
    
    // The fallback image is used only when no URL could be built; an address that builds a URL but
    // has no image gets an empty icon instead.
    if(tempicURL==null){
      labelPic.setIcon(new ImageIcon(FrameDetail.class.getResource("images/nopic.gif")));
    }
    else{
      // The throwaway JLabel only wraps the URL handling; a malformed URL leaves the picture with
      // no icon.
      Icon picIcon=(new JLabel(){
          public Icon getIcon(){
            try{
              return new ImageIcon(new URL(picURL));
            }
            catch(MalformedURLException e){
              return null;
            }
          }
        }
      ).getIcon();
      labelPic.setIcon(picIcon);
    }

    try{
      // The manager is a distinguished name such as "CN=Jane Roe,OU=Staff"; skipping the 3
      // characters "CN=" up to the first comma gives "Jane Roe". A null value or a value with no
      // comma shows "N/A".
      String manager=r.fieldValue[10].substring(3,r.fieldValue[10].indexOf(','));
      txtManager.setText(manager);
    }
    catch(Exception e){
      txtManager.setText("N/A");
    }
    txtName.setText(r.fieldValue[0]);
    txtPhone.setText(r.fieldValue[1]);
    txtPager.setText(r.fieldValue[3]);
    txtRoom.setText(r.fieldValue[5]);
    txtTitle.setText(r.fieldValue[6]);
    // This runs after txtName is set, so the title shows the real name; showDetail also reads
    // txtName as the tab title.
    labelTitle.setText("  Details for:"+txtName.getText());
    
    //hide the email button and label when there is no email address
    if(buttonEmail.getText().trim().length()==0){
      buttonEmail.setVisible(false);
      labelEmail.setVisible(false);
    }
  }
  
  /**
   * This event occurres when the user pushes the e-mail button.
   *
   * @param e the e
   */
  void buttonEmail_actionPerformed(ActionEvent e) {
    try{
      // The address is used without encoding; any failure, including a missing applet context, is
      // shown in a dialog.
      URL mail=new URL("mailto:"+buttonEmail.getText());
      applet.getAppletContext().showDocument(mail);
    }
    catch(Exception ex){
      JOptionPane.showMessageDialog(null, ex.toString(), "Error", JOptionPane.ERROR_MESSAGE);
    }
  }
  
}
