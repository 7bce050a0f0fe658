/*
 * A panel that fills its centre with one large, bold, white message on the system info colour.
 * Callers change the text through the public label.
 */
package cc.peltevik;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.SystemColor;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class PanelShowMessage extends JPanel {
	BorderLayout borderLayout1 = new BorderLayout();
	public JLabel labelMessage = new JLabel();

	public PanelShowMessage() {
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	void jbInit() throws Exception {
		// Without opacity, the label's background would not be painted and the white text would
		// sit on the panel's own colour.
		labelMessage.setOpaque(true);
		labelMessage.setBackground(SystemColor.info);
		labelMessage.setFont(new Font("Dialog", Font.BOLD, 20));
		labelMessage.setForeground(Color.white);
		labelMessage.setText("Message Here!");
		this.setLayout(borderLayout1);
		this.add(labelMessage, BorderLayout.CENTER);
	}
}
