/*
 * Opens the detail of the selected result row on a double click, or any click counted as two or
 * more.
 */
package employee;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ResultsMouseListener extends MouseAdapter {

						final PanelEmployee panel;

						public void mouseClicked(MouseEvent e) {
										if (e.getClickCount() >= 2) {
														panel.showDetail();
										}
						}

						ResultsMouseListener(PanelEmployee panel) {
										this.panel = panel;
						}

}
