/*
 * Opens the detail of the selected result row when Enter is pressed in the results table.
 */
package employee;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class ResultsKeyListener extends KeyAdapter {
    final PanelEmployee panel;

    public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            panel.showDetail();
        }
    }

    ResultsKeyListener(PanelEmployee panel) {
        this.panel = panel;
    }
}
