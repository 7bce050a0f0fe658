/*
 * Passes every mouse click on the tabbed pane to the panel, which decides whether to show the tab
 * popup.
 */
package employee;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class TabMouseListener extends MouseAdapter {

    final PanelEmployee panel;

    public void mouseClicked(MouseEvent e) {
        panel.tabSearch_mouseClicked(e);
    }

    TabMouseListener(PanelEmployee panel) {
        this.panel = panel;
    }

}
