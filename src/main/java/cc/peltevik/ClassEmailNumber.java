/*
 * A text field that checks its contents each time it loses focus; if the check fails, it warns the
 * user and clears the text.
 */
package cc.peltevik;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class ClassEmailNumber extends JTextField {

	public ClassEmailNumber() {
		this.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				// The text fails if it has no @, has no dot, or is shorter than 8 characters, so
				// leaving an empty field also raises the warning.
				if (getText().indexOf("@") == -1 || getText().indexOf(".") == -1|| getText().length() < 8) {
					JOptionPane.showMessageDialog(null,
							"Please enter a valid email address.",
							"Email Error", JOptionPane.WARNING_MESSAGE);
					setText("");
				}
			}
		});
	}
}
